/*
 * Renders an editable company description as a single text card inside a vertically scrollable,
 * full-screen column. The text is kept in local state seeded from `description`, and every change
 * is reported upward through `onDescriptionChanged`, so the caller receives updates rather than
 * owning the field's value. Tapping anywhere in the column clears focus, which hides the keyboard.
 * A preview shows the empty state, where the placeholder label is visible.
 */
package ru.garnetix.beauty.business.feature_company_profile.desription.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_company_profile.R

@Composable
fun Description(
    description: String,
    onDescriptionChanged: (String) -> Unit,
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current

    // Local copy of the text that the field edits directly; the caller's `description` is only the
    // starting value passed to the helper, and later edits flow out through the callback, not back
    // in.
    var text by rememberSaveableWithVolatileInitialValue(description)
    var isFocused by remember { mutableStateOf(true) }
    var isPlaceholderVisible by remember { mutableStateOf(true) }


    // Modifier order matters here: the horizontal padding sits outside the scroll, while the
    // navigation-bar padding comes after `verticalScroll`, so it pads the scrolled content. That
    // lets the last lines scroll clear of the system bar instead of being covered.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.color_window))
            .padding(start = dimensionResource(R.dimen.margin_16dp), end = dimensionResource(R.dimen.margin_16dp))
            .verticalScroll(scrollState)
            .pointerInput(Unit) {
                // Keyed on `Unit`, so the tap detector is set up once and not restarted on
                // recomposition. Taps consumed by the text field itself do not reach this handler.
                detectTapGestures(
                    onTap = {
                        // Скрываем клавиатуру при клике в любую область
                        focusManager.clearFocus()
                    }
                )
            }
            .padding(WindowInsets.navigationBars.asPaddingValues())
    ) {

        // Top spacing matches the bottom spacer, so the card sits 16dp from both ends of the
        // scrolled content.
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))

        // The card draws the rounded background and guarantees at least 200dp of height even when
        // the text is empty. The text field inside repeats the same minimum, so the tap target
        // fills the card.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .background(
                    color = colorResource(R.color.color_card),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                )
                .defaultMinSize(minHeight = 200.dp)
        ) {
            // Both border colors are set to transparent, so no outline or indicator shows in
            // either focus state and the card background gives the only visual edge.
            TextField(
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = colorResource(id = R.color.transparent),
                    unfocusedBorderColor = colorResource(id = R.color.transparent)
                ),
                value = text,
                onValueChange = {
                    text = it
                    onDescriptionChanged(text)
                },
                label = {
                    Text(
                        text = if (text.isEmpty()) stringResource(id = R.string.profile_add_description) else "",
                        color = colorResource(
                            id = R.color.gray_2
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxSize()
                    .defaultMinSize(minHeight = 200.dp)
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                        if (focusState.isFocused) {
                            isPlaceholderVisible = false
                        } else if (text.isEmpty()) {
                            isPlaceholderVisible = true
                        }
                    },
                textStyle = TextStyle(
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontWeight = FontWeight.Medium,
                    fontFamily = googleSansFamily,
                    lineHeight = textSizeResource(id = R.dimen.text_size_24sp)
                ),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Default),
                keyboardActions = KeyboardActions(
                    onDone = {
                        text += "\n"
                        onDescriptionChanged(text)
                    }
                )
            )
        }

        // Bottom spacing is inside the scroll, so it appears only after scrolling to the end of a
        // long description.
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
    }
}

/**
 * The preview passes an empty description, so it renders the placeholder label and a no-op
 * callback.
 */
@Preview
@Composable
fun DescriptionInputPreview() {
    // With `description = ""`, the label's `text.isEmpty()` check is true, so the add-description
    // string shows in gray.
    Description(
        description = "",
        onDescriptionChanged = {}
    )
}
