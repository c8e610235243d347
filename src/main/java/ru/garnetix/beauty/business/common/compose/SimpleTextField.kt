/*
 * Builds a single-line input on BasicTextField with a Material 3 decoration box, so it has
 * placeholder and container colors but not the minimum height of TextField. One remembered
 * interaction source is shared by the field and the decoration, which lets focus drive the colors.
 * The value and the change callback pass straight through, so the caller holds the text.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * A one-line text field without the material minimum height, outlined with [brush] in [shape].
 */
@Composable
fun SimpleTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(12.dp),
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeholder: (@Composable () -> Unit)? = null,
    brush: Brush = SolidColor(androidx.compose.ui.graphics.Color.Gray),
    colors: TextFieldColors = TextFieldDefaults.colors(),
) {
    // Remembered so the same source survives recomposition; a new one each time would lose the
    // focused state that the decoration reads.
    val interactionSource = remember { MutableInteractionSource() }
    // The border is added to the caller's modifier, and the decoration uses the same shape. Zero
    // vertical content padding keeps the height to the text line, while enabled is fixed to true
    // and no visual transformation is applied.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.border(1.dp, brush, shape),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = placeholder,
                shape = shape,
                colors = colors,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
            )
        },
    )
}
