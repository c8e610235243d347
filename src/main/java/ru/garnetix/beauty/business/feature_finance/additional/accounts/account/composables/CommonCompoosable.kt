/*
 * Builds Compose pieces for account forms: a rounded, bordered text field with a hint and an
 * optional leading slot, plus two red error captions shown under fields. TextFieldAccount keeps
 * its own focus flag, sets it from the inner BasicTextField's focus events and reads it to colour
 * the outer border. The caller owns the text: the field only shows `text` and forwards accepted
 * edits through onChange, so the caller must write them back into state for typing to appear.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.feature_finance.R

/**
 * The default maxLength of Int.MAX_VALUE means no length limit in practice. trailingContent is
 * drawn before the input inside the Row, so it appears at the row's start.
 */
@Composable
fun TextFieldAccount(
    modifier: Modifier,
    text: String,
    onChange: (String) -> Unit,
    maxLength: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textHint: String,
    textAlign: TextAlign = TextAlign.Start,
    trailingContent: @Composable (RowScope.() -> Unit)? = null
) {
    // Starts false for each new composition of this field. Only onFocusEvent on the inner field
    // changes it, so the border is blue exactly while the input holds focus.
    var isFocused by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .background(
                color = colorResource(R.color.white_or_gray_06),
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 2.dp,
                color = if (isFocused) {
                    colorResource(R.color.blue)
                } else {
                    // When unfocused, the border takes the background colour, so it is invisible
                    // but still takes up its 2dp.
                    colorResource(R.color.white_or_gray_06)
                },
                shape = RoundedCornerShape(dimensionResource(R.dimen.margin_12dp))
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Invoked with the Row as receiver, so the slot can use RowScope modifiers such as
            // weight.
            trailingContent?.invoke(this)
            // The field and the hint share this Box and the same padding, so the hint sits over
            // the empty input like a placeholder.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Input longer than maxLength is dropped
                val onChangeHandler = remember(maxLength, onChange) {
                    { newValue: String ->
                        if (newValue.length <= maxLength) {
                            // An edit is accepted or rejected whole, never cut down. With
                            // maxLength 10, a paste giving 11 characters is ignored and the old
                            // text stays. The handler is remembered per maxLength and onChange, so
                            // changing either rebuilds it.
                            onChange(newValue)
                        }
                    }
                }

                BasicTextField(
                    value = text,
                    onValueChange = onChangeHandler,
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_12dp),
                            vertical = dimensionResource(R.dimen.margin_20dp)
                        )
                        .onFocusEvent { state ->
                            isFocused = state.isFocused
                        }
                        .background(
                            color = colorResource(R.color.white_or_gray_06),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .fillMaxWidth(),
                    textStyle = TextStyle(
                        color = colorResource(R.color.color_text),
                        textAlign = textAlign
                    ),
                    keyboardOptions = keyboardOptions,
                )
                // isBlank rather than isEmpty, so text made only of spaces still shows the hint,
                // drawn on top of those spaces.
                if (text.isBlank()) {
                    Text(
                        text = textHint,
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(R.dimen.margin_12dp),
                                vertical = dimensionResource(R.dimen.margin_20dp)
                            )
                            .fillMaxWidth(),
                        color = colorResource(R.color.color_text),
                        fontFamily = googleSansFamily,
                        textAlign = textAlign
                    )
                }
            }
        }
    }
}

/**
 * Shows the empty-field message in red with a 4dp top gap. The caller decides when to place it
 * below a field.
 */
@Composable
fun ErrorTextField() {
    Text(
        text = stringResource(R.string.error_empty),
        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
        color = colorResource(R.color.red),
        fontFamily = googleSansFamily,
    )
}

/**
 * Same styling as ErrorTextField, but with the incorrect-email message.
 */
@Composable
fun ErrorEmailInput() {
    Text(
        text = stringResource(R.string.error_incorrect_email_input),
        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
        color = colorResource(R.color.red),
        fontFamily = googleSansFamily,
    )
}

/**
 * The preview passes non-blank text, so the hint stays hidden, and an empty leading slot.
 */
@Preview
@Composable
fun PreviewTextField() {
    TextFieldAccount(
        modifier = Modifier.fillMaxWidth(),
        text = "ldfg",
        onChange = {},
        textHint = "ewf",
        trailingContent = {},
    )
}
