/*
 * Draws the body of a dialog for editing one text value. It shows an optional header and
 * description, then a single-line outlined text field with a clear icon, then a bar with a cancel
 * button and a confirm button. All inputs are fixed constructor values and are drawn each time the
 * instance is invoked. The field keeps no text of its own: it displays textValue and sends each
 * edit, after the optional formatter, to onTextChange, so the caller must pass the new value back
 * in a fresh instance for typed text to appear. Taps on the two buttons go straight to the
 * supplied callbacks.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R

/**
 * A null header, description or hint leaves that element out. cancelButtonColor is a color
 * resource id, since it is resolved with colorResource when the cancel label is drawn.
 */
internal class EditValueDialogContent(
        private val header: String?,
        private val headerAlign: TextAlign,
        private val description: String?,
        private val descriptionAlign: TextAlign,
        private val textValue: String?,
        private val formatter: ((String)->String)?,
        private val onTextChange: (String) -> Unit,
        private val keyboardOptions: KeyboardOptions,
        private val hint: String?,
        private val onCancelButtonClick: (()->Unit)?,
        private val onConfirmClick: () -> Unit,
        private val cancelButtonColor: Int,
        private val cancelButtonText: String,
        private val confirmButtonText: String,
) {
    /**
     * Being an operator invoke, an instance is called like a function. Each call emits the header,
     * description, field row, separator and button bar in that top-to-bottom order into the
     * caller's layout.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The check is for null only, so an empty header string still emits an empty Text and its
        // spacer.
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
            // The spacer sits inside the let so that no gap is left when the header is null; the
            // description's spacer below follows the same rule.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        }
        // The description gets less top padding than the header (4dp against 12dp) and a smaller
        // text style.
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
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        }
        // Only the text field carries a weight in this row, so it takes all the width left after
        // the 16dp horizontal padding on each side.
        Row(
                modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp)
                ),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // A null textValue is shown as an empty field. The change lambda is remembered with
            // formatter and onTextChange as keys, so it is rebuilt only when one of those two
            // changes.
            OutlinedTextField(
                    value = textValue ?: "",
                    onValueChange = remember(formatter, onTextChange) {{ value: String ->
                            formatter?.let{
                                // With a formatter, the raw input is transformed before it reaches
                                // the caller. For example, a formatter that uppercases text turns
                                // a typed "ab" into "AB" in onTextChange. The let yields Unit,
                                // which is non-null, so the run branch below never also fires.
                                onTextChange(it(value))
                            } ?: run {
                                // This branch runs only when formatter is null and passes the raw
                                // text through unchanged.
                                onTextChange(value)
                            }
                    }},
                    modifier = Modifier.weight(9f),
                    textStyle = textNormal16(),
                    label = {
                        hint?.let {
                            // The label slot is always given a lambda, so with a null hint the
                            // label is simply empty.
                            Text(text = it)
                        }
                    },
                    trailingIcon = {
                        // Clear button, shown while the field has text
                        AnimatedVisibility(visible = !textValue.isNullOrEmpty()) {
                            // Clearing sends "" straight to onTextChange and does not pass through
                            // the formatter. The icon's visibility depends on textValue, so it
                            // hides only after the caller passes back an empty or null value.
                            IconButton(onClick = { onTextChange("") }) {
                                Icon(imageVector = Icons.Default.Close, contentDescription = null)
                            }
                        }
                    },
                    keyboardOptions = keyboardOptions,
                    maxLines = 1,
                    shape = RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))),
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
                                    backgroundColor = colorResource(R.color.blue),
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
                            errorSuffixColor = colorResource(R.color.red),
                    )
            )
        }
        // The spacer and separator set the input area apart from the button bar below.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Separator()
        // The bar has the fixed height min_height_48dp. Its two boxes each have weight 1f, so they
        // split the width equally on either side of the vertical separator.
        Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.min_height_48dp)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The click lambda is remembered with onCancelButtonClick as its key. Its tap target
            // is the whole left half of the bar.
            Box(modifier = Modifier.rippleClickable(
                    onClick = remember(onCancelButtonClick) {{
                        // When onCancelButtonClick is null, a tap is still received but nothing is
                        // called.
                        onCancelButtonClick?.invoke()
                    }}
            ).fillMaxSize().weight(1f), contentAlignment = Alignment.TopStart) {
                // The label is centered with align inside a box whose default content alignment is
                // TopStart. Its color comes from the cancelButtonColor resource id applied over
                // the shared 16 text style.
                Text(
                        modifier = Modifier.align(Alignment.Center),
                        textAlign = TextAlign.Center,
                        text = cancelButtonText,
                        style = textNormal16().copy(
                                color = colorResource(id = cancelButtonColor)
                        )
                )
            }
            // This separator divides the two equal-width button areas.
            VerticalSeparator()
            // The confirm button mirrors the cancel button, but its callback is non-null and its
            // label color is fixed to blue.
            Box(modifier = Modifier.rippleClickable(
                    onClick = remember(onConfirmClick) {{
                        // The call happens on every tap, with no check of the field's current
                        // text; any validation of the edited value is up to the callback.
                        onConfirmClick.invoke()
                    }}
            ).fillMaxSize().weight(1f), contentAlignment = Alignment.TopStart) {
                Text(
                        modifier = Modifier.align(Alignment.Center),
                        textAlign = TextAlign.Center,
                        text = confirmButtonText,
                        style = textNormal16().copy(
                                color = colorResource(id = R.color.blue)
                        )
                )
            }
        }
    }

}
