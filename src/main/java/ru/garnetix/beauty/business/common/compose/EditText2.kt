/*
 * Wraps BasicTextField into a single-text input that keeps its own TextFieldValue, so cursor and
 * selection survive, while reporting only plain strings through onTextChanged. Text from the
 * caller flows into that state through an effect keyed on text. User edits go back out after the
 * optional transform has rewritten them. Focus handling is spread over several pieces: one
 * FocusRequester serves both the modifier and the autofocus effect, and select-all-on-focus works
 * through a flag that the focus callback sets and a later effect clears. The decoration box has
 * transparent colours, no container and zero padding, so only the text and the hint are drawn.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.coerceIn
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import ru.garnetix.beauty.business.common.R

/**
 * Новый [EditText] на базе [BasicTextField].
 */
@Composable
fun EditText2(
    modifier: Modifier = Modifier,
    text: String = "",
    onTextChanged: (String) -> Unit,
    focusManager: FocusManager = LocalFocusManager.current,
    hint: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
    keyboardActions: KeyboardActions = KeyboardActions(onDone = {
        focusManager.clearFocus()
    }),
    textAlign: TextAlign = TextAlign.Start,
    textStyle: TextStyle = DefaultTextStyle(),
    maxLines: Int = Integer.MAX_VALUE,
    transform: ((String) -> String)? = null,
    autoFocus: Boolean = false,
    selectAllOnFocus: Boolean = false,
    focusRequester: FocusRequester = remember {
        // The default is remembered so that one instance survives recomposition; a caller can pass
        // its own to move focus from outside.
        FocusRequester()
    }
) {
    /**
     * Текущее значение поля вместе с выделением
     */
    var singleTextValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        // The saver keeps both the text and the selection across configuration changes, and the
        // text parameter seeds this value only once; later changes arrive through the effect
        // below.
        mutableStateOf(TextFieldValue(text = text))
    }
    // This flag is plain remember and is not saved, so a pending select-all is lost if the state
    // is recreated.
    var shouldSelectAll by remember { mutableStateOf(false) }

    /**
     * Подхватываем внешний текст, удерживая выделение в пределах новой длины
     */
    LaunchedEffect(text) {
        // The guard stops the parent's echo of onTextChanged from rewriting the value and its
        // selection. When the text really differs, the selection is clamped: a cursor at 8..8
        // becomes 3..3 for the new text "abc".
        if (text != singleTextValue.text) {
            singleTextValue = singleTextValue.copy(
                text = text,
                selection = singleTextValue.selection.coerceIn(0, text.length)
            )
        }
    }
    val interactionSource = remember { MutableInteractionSource() }
    val keyboardController = LocalSoftwareKeyboardController.current

    /**
     * Автоматически фокусируем если задано
     */
    LaunchedEffect(autoFocus) {
        if (!autoFocus) return@LaunchedEffect
        // Focus is requested after a 50 ms pause instead of at once inside the effect.
        delay(50)
        focusRequester.requestFocus()
        // The controller may be null, and then no keyboard is shown.
        keyboardController?.show()
    }
    /**
     * При наведение focus на поле выделяем весь текст
     */
    LaunchedEffect(shouldSelectAll, singleTextValue.text) {
        // Because the effect is also keyed on the text, it reruns on every edit, but it acts only
        // while the flag is set. For "hello" the selection becomes 0..5, and clearing the flag
        // stops later edits from selecting everything again.
        if (shouldSelectAll) {
            singleTextValue = singleTextValue.copy(
                selection = TextRange(0, singleTextValue.text.length)
            )
            shouldSelectAll = false // Сбрасываем флаг после выполнения
        }
    }

    // Every edit passes through transform, and onTextChanged always receives the transformed
    // string, even if it equals the old text. singleLine for the decoration is derived from
    // maxLines == 1.
    BasicTextField(
            value = singleTextValue,
            onValueChange = {
                val transformedToken = transform?.invoke(it.text) ?: it.text
                singleTextValue =  if (transformedToken == it.text) {
                    // Keeping the incoming value as it is preserves its selection and its IME
                    // composition.
                    it
                } else {
                    // A rewritten value puts a bare cursor at the smaller of the new length and
                    // the old selection end. If the transform keeps only digits, "12a" with the
                    // cursor at 3 becomes "12" with the cursor at 2.
                    TextFieldValue(
                        text = transformedToken,
                        selection = TextRange(transformedToken.length.coerceAtMost(it.selection.end))
                    )
                }
                return@BasicTextField onTextChanged(transformedToken)
            },
            modifier = modifier
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused && selectAllOnFocus) {
                        // The callback only raises the flag; the selection itself is changed in
                        // the effect keyed on it.
                        shouldSelectAll = true
                    }
                },
            textStyle = textStyle.copy(
                textAlign = textAlign
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            maxLines = maxLines,
            cursorBrush = SolidColor(colorResource(R.color.blue)),
            decorationBox = { innerTextField ->

                OutlinedTextFieldDefaults.DecorationBox(
                    value = singleTextValue.text,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = maxLines == 1,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    placeholder = {
                        if (singleTextValue.text.isEmpty()) {
                            // The hint uses textNormal16 rather than textStyle, and it takes only
                            // textAlign from the field's settings.
                            Text(
                                text = hint,
                                style = textNormal16().copy(
                                    color = colorResource(R.color.gray_4),
                                    textAlign = textAlign
                                )
                            )
                        }
                    },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = colorResource(R.color.transparent),
                        unfocusedContainerColor = colorResource(R.color.transparent),
                        cursorColor = colorResource(R.color.blue),
                        errorCursorColor = colorResource(R.color.blue),
                        focusedIndicatorColor = colorResource(R.color.transparent),
                        unfocusedIndicatorColor = colorResource(R.color.transparent),
                    ),
                    contentPadding = OutlinedTextFieldDefaults.contentPadding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                    container = {}
                )
            }
        )
}


/**
 * The text is not empty, so this preview hides its hint.
 */
@Preview
@Composable
fun EditText2Preview() {
    EditText2(
        text = "ET with no Hint",
        onTextChanged = {},
        hint = "hidden hint"
    )
}

@Preview
@Composable
fun EditText2HintPreview() {
    // The empty text makes the placeholder branch show the hint.
    EditText2(
        text = "",
        onTextChanged = {},
        hint = "Showed hint"
    )
}

@Preview
@Composable
fun EditText2EndAlignedPreview() {
    // End alignment is applied both to the entered text and to the hint.
    EditText2(
        text = "test text",
        onTextChanged = {},
        hint = "Showed hint",
        textAlign = TextAlign.End
    )
}
