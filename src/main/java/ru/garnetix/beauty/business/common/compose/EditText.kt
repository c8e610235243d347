/*
 * Renders a single text field built on BasicTextField with an outlined decoration, a hint, a
 * length limit and an optional filter, and formats phone numbers against a '#' mask. The field
 * shows and edits its own remembered state, seeded from s. Each edit goes through onValueChange,
 * which checks the length, applies the filter, stores the result and then reports it to the
 * caller. The decoration draws the hint and a transparent container only while that state is
 * empty. applyMask asks getCode for the calling-code prefix, strips those digits from the number
 * and places the remaining digits into the mask.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.phoneformat.PhoneFormat

/**
 * The caller gets only the text that passes the length check and the filter, and onTextChanged is
 * never called for a rejected edit, so the caller's copy always matches what the field shows.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    s: String = "",
    onTextChanged: (String) -> Unit,
    manager: FocusManager = LocalFocusManager.current,
    hint: String = "",
    transformation: VisualTransformation = VisualTransformation.None,
    options: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle = DefaultTextStyle(),
    maxLines: Int = Int.MAX_VALUE,
    filter: ((String) -> String)? = null,
    maxLength: Int = Int.MAX_VALUE,
) {
    // The field displays this state rather than s directly, and the edit callback writes to it
    // before notifying the caller.
    val state = rememberSaveableWithVolatileInitialValue(s)
    // One interaction source is passed to both the decoration box and the container, so both react
    // to the same focus and press events.
    val source = remember { MutableInteractionSource() }
    // The callback is remembered with onTextChanged, filter, maxLength and state as keys, so a
    // change to any of them builds a new lambda rather than reusing stale values.
    BasicTextField(
        value = state.value,
        onValueChange = remember(onTextChanged, filter, maxLength, state) {
            { newText: String ->
                // Deletions are always accepted, even when the text is already over the limit
                if (newText.length <= maxLength || newText.length < state.value.length) {
                    // The limit is checked on the raw input before filtering. For example, with
                    // maxLength 5 and "abcde" shown, "abcdef" (6 characters, not shorter) is
                    // rejected and nothing changes, while "abcd" is accepted because it is
                    // shorter.
                    state.value = filter?.invoke(newText) ?: newText
                    // The filter is run again here, so the caller receives the same text that was
                    // just stored, provided the filter returns the same result for the same input.
                    onTextChanged.invoke(filter?.invoke(newText) ?: newText)
                }
            }
        },
        modifier = modifier,
        textStyle = style.copy(textAlign = textAlign),
        keyboardOptions = options,
        keyboardActions = remember(manager) {
            // Pressing the Done action, which is the default IME action in options, clears focus
            // through the given manager. The manager defaults to the composition's
            // LocalFocusManager.
            KeyboardActions(
                onDone = { manager.clearFocus() }
            )
        },
        maxLines = maxLines,
        visualTransformation = transformation,
        cursorBrush = SolidColor(
            colorResource(id = R.color.blue)
        ),
        decorationBox = {
            OutlinedTextFieldDefaults.DecorationBox(
                value = "",
                innerTextField = it,
                enabled = true,
                singleLine = false,
                visualTransformation = transformation,
                interactionSource = source,
                isError = false,
                placeholder = {
                    if (state.value.isEmpty()
                    ) {
                        // The decoration box receives an empty value, so it treats the field as
                        // empty at all times. This check on state is what hides the hint once text
                        // exists. The hint uses textNormal16 in gray with the field's alignment.
                        Text(
                            text = hint,
                            modifier = Modifier.fillMaxWidth(),
                            style = textNormal16().copy(
                                color = colorResource(R.color.gray_4),
                                textAlign = textAlign
                            ),
                        )
                    }
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = colorResource(id = R.color.transparent),
                    unfocusedContainerColor = colorResource(id = R.color.transparent),

                    cursorColor = colorResource(id = R.color.blue),
                    errorCursorColor = colorResource(id = R.color.blue),

                    focusedIndicatorColor = colorResource(id = R.color.transparent),
                    unfocusedIndicatorColor = colorResource(id = R.color.transparent),
                ),
                contentPadding = OutlinedTextFieldDefaults.contentPadding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                container = {
                    if (state.value.isEmpty()
                    ) {
                        // The container is drawn only while the text is empty, with enabled false
                        // and every colour role set to the transparent resource.
                        TextFieldDefaults.Container(
                            enabled = false,
                            isError = false,
                            interactionSource = source,
                            colors = TextFieldDefaults.colors(
                                focusedTextColor = colorResource(id = R.color.transparent),
                                unfocusedTextColor = colorResource(id = R.color.transparent),
                                disabledTextColor = colorResource(id = R.color.transparent),
                                errorTextColor = colorResource(id = R.color.transparent),

                                focusedContainerColor = colorResource(id = R.color.transparent),
                                unfocusedContainerColor = colorResource(id = R.color.transparent),
                                disabledContainerColor = colorResource(id = R.color.transparent),
                                errorContainerColor = colorResource(id = R.color.transparent),

                                cursorColor = colorResource(id = R.color.transparent),
                                errorCursorColor = colorResource(id = R.color.transparent),

                                focusedIndicatorColor = colorResource(id = R.color.transparent),
                                unfocusedIndicatorColor = colorResource(id = R.color.transparent),
                                disabledIndicatorColor = colorResource(id = R.color.transparent),
                                errorIndicatorColor = colorResource(id = R.color.transparent),

                                focusedLeadingIconColor = colorResource(id = R.color.transparent),
                                unfocusedLeadingIconColor = colorResource(id = R.color.transparent),
                                disabledLeadingIconColor = colorResource(id = R.color.transparent),
                                errorLeadingIconColor = colorResource(id = R.color.transparent),

                                focusedTrailingIconColor = colorResource(id = R.color.transparent),
                                unfocusedTrailingIconColor = colorResource(id = R.color.transparent),
                                disabledTrailingIconColor = colorResource(id = R.color.transparent),
                                errorTrailingIconColor = colorResource(id = R.color.transparent),

                                focusedLabelColor = colorResource(id = R.color.transparent),
                                unfocusedLabelColor = colorResource(id = R.color.transparent),
                                disabledLabelColor = colorResource(id = R.color.transparent),
                                errorLabelColor = colorResource(id = R.color.transparent),

                                focusedPlaceholderColor = colorResource(id = R.color.transparent),
                                unfocusedPlaceholderColor = colorResource(id = R.color.transparent),
                                disabledPlaceholderColor = colorResource(id = R.color.transparent),
                                errorPlaceholderColor = colorResource(id = R.color.transparent),

                                focusedSupportingTextColor = colorResource(id = R.color.transparent),
                                unfocusedSupportingTextColor = colorResource(id = R.color.transparent),
                                disabledSupportingTextColor = colorResource(id = R.color.transparent),
                                errorSupportingTextColor = colorResource(id = R.color.transparent),

                                focusedPrefixColor = colorResource(id = R.color.transparent),
                                unfocusedPrefixColor = colorResource(id = R.color.transparent),
                                disabledPrefixColor = colorResource(id = R.color.transparent),
                                errorPrefixColor = colorResource(id = R.color.transparent),
                                focusedSuffixColor = colorResource(id = R.color.transparent),
                                unfocusedSuffixColor = colorResource(id = R.color.transparent),
                                disabledSuffixColor = colorResource(id = R.color.transparent),
                                errorSuffixColor = colorResource(id = R.color.transparent),
                            ),
                        )
                    }
                }
            )
        })
}

/**
 * Text colour, 16sp size and 24sp line height come from resources, with googleSansFamily at Medium
 * weight. EditText passes this style to the field after overriding its alignment.
 */
@Composable
fun DefaultTextStyle(): TextStyle = TextStyle(
    color = colorResource(R.color.color_text),
    fontSize = textSizeResource(R.dimen.text_size_16sp),
    fontFamily = googleSansFamily,
    fontWeight = FontWeight.Medium,
    lineHeight = textSizeResource(R.dimen.text_size_24sp),
)

@Composable
@Preview
fun EditTextPreview() {
    // Starts with text, so the state is not empty and the hint stays hidden.
    EditText(
        s = "ET with no Hint",
        onTextChanged = {},
        hint = "hidden hint"
    )
}

@Composable
@Preview
fun EditTextHintPreview() {
    // Starts empty, so the placeholder branch shows the hint.
    EditText(
        s = "",
        onTextChanged = {},
        hint = "Showed hint"
    )
}

@Composable
@Preview
fun EditTextEndAlignedPreview() {
    // Both the text and the hint use End alignment, because textAlign is applied to the field
    // style and to the placeholder style.
    EditText(
        s = "test text",
        onTextChanged = {},
        hint = "Showed hint",
        textAlign = TextAlign.End,
    )
}

@Composable
@Preview
fun EditTextPhoneMaskPreview() {
    // The initial value is produced by applyMask, so the preview shows the masked result as plain
    // text with no VisualTransformation.
    EditText(
        s = applyMask("+79000000000", "(###) ### ##-##"),
        onTextChanged = {},
        hint = "Showed hint",
        textAlign = TextAlign.End,
    )
}

/**
 * For example, if getCode returns "+7" for "+79000000000", the digits "79000000000" lose the
 * prefix "7", leaving "9000000000". The mask "(###) ### ##-##" then yields "+7 (900) 000 00-00".
 */
fun applyMask(number: String, mask: String): String {
    val code = getCode(number)
    // removePrefix drops the code digits only when the digit string starts with them. Otherwise it
    // leaves the string unchanged, and with an empty code nothing is removed.
    val phone = number.filter { it.isDigit() }
        .removePrefix(
            code.filter { it.isDigit() }
        )
    return buildString {
        append(code)
        // The space is appended even when the code is empty, so the result then starts with " ".
        append(" ")
        var phoneIndex = 0
        // Literal mask characters are always copied, while '#' slots with no digit left are
        // skipped, so "12" with "(###)" gives "(12)". Digits beyond the mask's '#' count are
        // dropped.
        for (char in mask) {
            if (char == '#' && phoneIndex < phone.length) {
                append(phone[phoneIndex])
                phoneIndex++
            } else if (char != '#') {
                append(char)
            }
        }
    }
}

/**
 * Returns the calling code with a leading "+", or "" when none is found.
 */
private fun getCode(text: String): String {
    val number = FormatUtils.normalizeOldFormat(text)
    // The check runs on the normalised number. A "+77" or "77" prefix short-circuits to "77"
    // without the PhoneFormat lookup.
    val code = if (number.startsWith("+77") || number.startsWith("77")) {
        "77"
    } else {
        // The lookup gets only the digits of the normalised number. A null result from either
        // findCallingCodeInfo or its callingCode falls through to the null branch below.
        PhoneFormat.getInstance().findCallingCodeInfo(FormatUtils.getDigits(number))?.callingCode
    }
    // An empty code lets applyMask keep every digit and start its output with just the separating
    // space.
    return if (code == null) {
        ""
    } else {
        "+$code"
    }
}
