/*
 * Draws a phone-number input field on top of BasicTextField, with an outlined decoration box that
 * has zero padding and transparent colors. The typed text lives in local saved state, seeded from
 * value. Every edit goes through onValueChange. There, input that starts with "+" is parsed with
 * toPhoneUi, the text is cut to maxLength, and the optional textTransform is applied. The result
 * is stored and then reported to onTextChanged together with the parsed PhoneUi, or null. The Done
 * action clears focus through the given FocusManager, and the hint and container are drawn only
 * while the text is empty.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.entity.PhoneUi

/**
 * Callers get the edited digits back through onTextChanged rather than by changing value. The text
 * is reported after truncation and transform. The second argument is non-null only when the input
 * began with "+" and toPhoneUi returned a result. maxLength and maxLines default to Int.MAX_VALUE,
 * which leaves length and line count effectively unbounded.
 */
@Composable
fun EditTextPhone(
    modifier: Modifier = Modifier,
    value: String = "",
    onTextChanged: (number: String, countryCode: PhoneUi?) -> Unit,
    focusManager: FocusManager = LocalFocusManager.current,
    hint: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
    textAlign: TextAlign = TextAlign.Start,
    textStyle: TextStyle = DefaultTextStyle(),
    maxLines: Int = Int.MAX_VALUE,
    textTransform: ((String) -> String)? = null,
    maxLength: Int = Int.MAX_VALUE,
) {
    // Holds the string the field actually shows and is written only inside onValueChange. Because
    // of that, the field displays the processed text rather than the raw keystrokes. For example,
    // with maxLength 3, typing "12345" leaves "123" on screen.
    var text by rememberSaveableWithVolatileInitialValue(value)
    // A single remembered source is passed to both DecorationBox and Container, so both react to
    // the same focus and press state. Recreating it on every recomposition would drop that state.
    val interactionSource = remember { MutableInteractionSource() }
    // Sets the cursor to the same blue as cursorColor in the decoration colors, so the caret looks
    // the same whichever path draws it.
    val cursorBrush = SolidColor(colorResource(R.color.blue))

    // The remember is keyed on focusManager, so a different manager rebuilds the actions. Without
    // the key, onDone would keep clearing focus on the first manager it captured.
    val keyboardActions = remember(focusManager) {
        // Only onDone is handled. With the default keyboardOptions, whose imeAction is Done,
        // pressing that key clears focus. Any other imeAction a caller passes has no handler here.
        KeyboardActions(
            onDone = {
                focusManager.clearFocus()
            },
        )
    }

    // Each edit resolves in order: a "+" prefix picks the PhoneUi number, or an empty string when
    // that number is null; otherwise the raw input is used as is. For example, with maxLength 10,
    // typing "12345678901" yields "1234567890" with a null PhoneUi. The cut happens before
    // textTransform, so a transform that adds characters can exceed maxLength. The transform runs
    // twice per edit on the same input, once for state and once for the callback. The two results
    // therefore match only if it returns equal output for equal input.
    BasicTextField(
        value = text,
        onValueChange = {
            // Input starting with "+" is parsed as a full international number
            val phoneUi = if (it.startsWith("+")) it.toPhoneUi() else null
            val textValue = (if (phoneUi != null) phoneUi.number ?: "" else it).take(maxLength)
            text = textTransform?.invoke(textValue) ?: textValue

            onTextChanged(textTransform?.invoke(textValue) ?: textValue, phoneUi)
        },
        modifier = modifier,
        textStyle = textStyle.copy(
            textAlign = textAlign,
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = cursorBrush,
        decorationBox = @Composable { innerTextField ->
            OutlinedTextFieldDefaults.DecorationBox(
                value = "",
                innerTextField = innerTextField,
                enabled = true,
                singleLine = false,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = false,
                contentPadding = OutlinedTextFieldDefaults.contentPadding(
                    start = 0.dp,
                    end = 0.dp,
                    top = 0.dp,
                    bottom = 0.dp,
                ),
                placeholder = {
                    if (text.isEmpty()) {
                        // The placeholder tests text itself because DecorationBox is always given
                        // value = "". The box therefore always treats the field as empty and
                        // cannot decide this on its own. The hint uses the gray_4 color and the
                        // caller's textAlign, and fillMaxWidth lets that alignment take effect
                        // across the full width.
                        Text(
                            text = hint,
                            style = textNormal16().copy(
                                color = colorResource(R.color.gray_4),
                                textAlign = textAlign,
                            ),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = colorResource(R.color.transparent),
                    unfocusedContainerColor = colorResource(R.color.transparent),
                    focusedIndicatorColor = colorResource(R.color.transparent),
                    unfocusedIndicatorColor = colorResource(R.color.transparent),
                    cursorColor = colorResource(R.color.blue),
                    errorCursorColor = colorResource(R.color.blue),
                ),
                container = {
                    if (text.isEmpty()) {
                        // Composed only while text is empty, and then as a disabled container
                        // whose every color is transparent. Once the user types anything, no
                        // container is drawn at all.
                        TextFieldDefaults.Container(
                            enabled = false,
                            isError = false,
                            interactionSource = interactionSource,
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = colorResource(R.color.transparent),
                                unfocusedContainerColor = colorResource(R.color.transparent),
                                disabledContainerColor = colorResource(R.color.transparent),
                                errorContainerColor = colorResource(R.color.transparent),
                                focusedIndicatorColor = colorResource(R.color.transparent),
                                unfocusedIndicatorColor = colorResource(R.color.transparent),
                                focusedTextColor = colorResource(R.color.transparent),
                                unfocusedTextColor = colorResource(R.color.transparent),
                                disabledTextColor = colorResource(R.color.transparent),
                                errorTextColor = colorResource(R.color.transparent),
                                cursorColor = colorResource(R.color.transparent),
                                errorCursorColor = colorResource(R.color.transparent),
                                disabledIndicatorColor = colorResource(R.color.transparent),
                                errorIndicatorColor = colorResource(R.color.transparent),
                                focusedLeadingIconColor = colorResource(R.color.transparent),
                                unfocusedLeadingIconColor = colorResource(R.color.transparent),
                                disabledLeadingIconColor = colorResource(R.color.transparent),
                                errorLeadingIconColor = colorResource(R.color.transparent),
                                focusedTrailingIconColor = colorResource(R.color.transparent),
                                unfocusedTrailingIconColor = colorResource(R.color.transparent),
                                disabledTrailingIconColor = colorResource(R.color.transparent),
                                errorTrailingIconColor = colorResource(R.color.transparent),
                                focusedLabelColor = colorResource(R.color.transparent),
                                unfocusedLabelColor = colorResource(R.color.transparent),
                                disabledLabelColor = colorResource(R.color.transparent),
                                errorLabelColor = colorResource(R.color.transparent),
                                focusedPlaceholderColor = colorResource(R.color.transparent),
                                unfocusedPlaceholderColor = colorResource(R.color.transparent),
                                disabledPlaceholderColor = colorResource(R.color.transparent),
                                errorPlaceholderColor = colorResource(R.color.transparent),
                                focusedSupportingTextColor = colorResource(R.color.transparent),
                                unfocusedSupportingTextColor = colorResource(R.color.transparent),
                                disabledSupportingTextColor = colorResource(R.color.transparent),
                                errorSupportingTextColor = colorResource(R.color.transparent),
                                focusedPrefixColor = colorResource(R.color.transparent),
                                unfocusedPrefixColor = colorResource(R.color.transparent),
                                disabledPrefixColor = colorResource(R.color.transparent),
                                errorPrefixColor = colorResource(R.color.transparent),
                                focusedSuffixColor = colorResource(R.color.transparent),
                                unfocusedSuffixColor = colorResource(R.color.transparent),
                                disabledSuffixColor = colorResource(R.color.transparent),
                                errorSuffixColor = colorResource(R.color.transparent),
                            ),
                        )
                    }
                },
            )
        },
    )
}
