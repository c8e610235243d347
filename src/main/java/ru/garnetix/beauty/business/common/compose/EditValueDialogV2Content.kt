/*
 * Draws the body of an edit-value dialog inside a caller's Column: an optional header and
 * description, one outlined text field, a separator, and a row with cancel and confirm actions.
 * Each keystroke passes through the optional formatter before it is written into the shared
 * textValue state. The clear icon empties that same state, and the confirm action reads it.
 * Because the caller owns textValue, what the user typed stays in the caller's hands after any
 * button is pressed.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R

/**
 * Holds the dialog's text, alignments, colours and callbacks. textValue is the one piece of
 * mutable state, shared by the field, the clear icon and the confirm action, so all three always
 * see the same string.
 */
internal class EditValueDialogV2Content(
    private val header: String?,
    private val headerAlign: TextAlign,
    private val description: String?,
    private val descriptionAlign: TextAlign,
    private val formatter: ((String) -> String)?,
    private val keyboardOptions: KeyboardOptions,
    private val textValue: MutableState<String>,
    private val hint: String?,
    private val onDismissRequest: () -> Unit,
    private val onConfirmClick: (String) -> Unit,
    @ColorRes private val cancelButtonColor: Int,
    private val cancelButtonText: String,
    private val confirmButtonText: String
) {

    /**
     * Declared as a ColumnScope extension, so it can only be called from inside a Column receiver.
     * Its children stack vertically in the order written here. Reading textValue.value during
     * composition makes each edit redraw the field and the clear icon.
     */
    @Composable
    fun ColumnScope.Content() {
        // When header is null, neither the text nor its trailing spacer is emitted, so no empty
        // gap is left above the description.
        header?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_12dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = 0.dp
                    ),
                textAlign = headerAlign,
                style = textNormal18()
            )

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        R.dimen.margin_8dp
                    )
                )
            )
        }

        // Same rule as the header: a null description removes both the text and its spacer. Its
        // top padding is smaller than the header's, so a header and description shown together sit
        // closer to each other.
        description?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_4dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = 0.dp
                    ),
                textAlign = descriptionAlign,
                style = textNormal16()
            )

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        R.dimen.margin_8dp
                    )
                )
            )
        }


        // Insets the field 16dp on each side to match the header and description text above it.
        Row(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = 0.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // onValueChange stores formatter(raw) when a formatter is set, and the raw text
            // otherwise, so the field always shows the formatted result. For example, with a
            // formatter that removes spaces, typing "1 2" stores and shows "12". singleLine is
            // false, so the field itself does not stop a newline from being entered. minLines and
            // maxLines of 1 keep its visible height at one line.
            OutlinedTextField(
                value = textValue.value,
                onValueChange = {
                    textValue.value = formatter?.invoke(it) ?: it
                },
                singleLine = false,
                maxLines = 1,
                minLines = 1,
                textStyle = textNormal16(),
                keyboardOptions = keyboardOptions,
                label = {
                    EditValueDialogV2HintLabel(hint)
                },
                trailingIcon = {
                    EditValueDialogV2TrailingIcon(this, textValue = textValue)
                },
                modifier = Modifier.weight(9f),
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.card_corner_radius_12dp)
                ),
                colors = TextFieldColors(
                    focusedTextColor = colorResource(R.color.color_text),
                    unfocusedTextColor = colorResource(R.color.color_text),
                    disabledTextColor = colorResource(R.color.color_text),
                    errorTextColor = colorResource(R.color.red),
                    focusedContainerColor = colorResource(R.color.transparent),
                    unfocusedContainerColor = colorResource(R.color.transparent),
                    disabledContainerColor = colorResource(R.color.transparent),
                    errorContainerColor = colorResource(R.color.transparent),
                    cursorColor = colorResource(R.color.blue),
                    errorCursorColor = colorResource(R.color.red),
                    textSelectionColors = TextSelectionColors(
                        handleColor = colorResource(R.color.blue),
                        backgroundColor = colorResource(R.color.blue)
                    ),
                    focusedIndicatorColor = colorResource(R.color.blue),
                    unfocusedIndicatorColor = colorResource(R.color.gray_2),
                    disabledIndicatorColor = colorResource(R.color.gray_2),
                    errorIndicatorColor = colorResource(R.color.red),
                    focusedLeadingIconColor = colorResource(R.color.blue),
                    unfocusedLeadingIconColor = colorResource(R.color.gray_2),
                    disabledLeadingIconColor = colorResource(R.color.gray_2),
                    errorLeadingIconColor = colorResource(R.color.red),
                    focusedTrailingIconColor = colorResource(R.color.blue),
                    unfocusedTrailingIconColor = colorResource(R.color.gray_2),
                    disabledTrailingIconColor = colorResource(R.color.gray_2),
                    errorTrailingIconColor = colorResource(R.color.red),
                    focusedLabelColor = colorResource(R.color.blue),
                    unfocusedLabelColor = colorResource(R.color.gray_2),
                    disabledLabelColor = colorResource(R.color.gray_2),
                    errorLabelColor = colorResource(R.color.red),
                    focusedPlaceholderColor = colorResource(R.color.blue),
                    unfocusedPlaceholderColor = colorResource(R.color.gray_2),
                    disabledPlaceholderColor = colorResource(R.color.gray_2),
                    errorPlaceholderColor = colorResource(R.color.red),
                    focusedSupportingTextColor = colorResource(R.color.blue),
                    unfocusedSupportingTextColor = colorResource(R.color.gray_2),
                    disabledSupportingTextColor = colorResource(R.color.gray_2),
                    errorSupportingTextColor = colorResource(R.color.red),
                    focusedPrefixColor = colorResource(R.color.blue),
                    unfocusedPrefixColor = colorResource(R.color.gray_2),
                    disabledPrefixColor = colorResource(R.color.gray_2),
                    errorPrefixColor = colorResource(R.color.red),
                    focusedSuffixColor = colorResource(R.color.blue),
                    unfocusedSuffixColor = colorResource(R.color.gray_2),
                    disabledSuffixColor = colorResource(R.color.gray_2),
                    errorSuffixColor = colorResource(R.color.red)
                )
            )
        }

        // Keeps an 8dp gap between the field and the separator that tops the button row.
        Spacer(
            modifier = Modifier.height(
                dimensionResource(
                    R.dimen.margin_8dp
                )
            )
        )

        Separator()

        // The height is fixed, not minimum, so both halves fill exactly that band. Each Box has
        // weight 1, which splits the width evenly on either side of VerticalSeparator.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.min_height_48dp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // Tapping anywhere in this half calls onDismissRequest only. textValue is not reset
            // here, so the typed text remains in the caller's state.
            Box(
                modifier = Modifier
                    .rippleClickable { onDismissRequest() }
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // align(Center) overrides the Box's TopStart contentAlignment, so the label sits
                // in the middle of the tap area.
                Text(
                    text = cancelButtonText,
                    modifier = Modifier
                        .align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    style = textNormal16().copy(color = colorResource(cancelButtonColor))
                )
            }

            VerticalSeparator()

            Box(
                modifier = Modifier
                    .rippleClickable {
                        // Hands the current stored value, already formatted, to the callback.
                        // Nothing here closes the dialog; dismissing after confirm is left to
                        // onConfirmClick.
                        onConfirmClick(textValue.value)
                    }
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The confirm label is always blue, while the cancel label takes its colour from
                // cancelButtonColor.
                Text(
                    text = confirmButtonText,
                    modifier = Modifier
                        .align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    style = textNormal16().copy(color = colorResource(R.color.blue))
                )
            }
        }

    }
}

/** The field's label: the hint, if there is one. */
@Composable
private fun EditValueDialogV2HintLabel(hint: String?) {
    // A null hint becomes an empty string, so the label slot is still filled but shows no text.
    Text(text = hint.orEmpty(), style = textNormal14().gray2())
}

/** A button that clears the field, shown while it has text. */
@Composable
private fun EditValueDialogV2TrailingIcon(scope: RowScope, textValue: MutableState<String>) {
    // The clear button appears only while the field holds text, and it disappears as soon as the
    // value becomes empty.
    if (textValue.value.isNotEmpty()) {
        // Writes "" straight into the state, bypassing the formatter, so clearing gives an empty
        // value even if the formatter would map "" to something else.
        IconButton(onClick = { textValue.value = "" }) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = colorResource(R.color.gray_2),
            )
        }
    }
}
