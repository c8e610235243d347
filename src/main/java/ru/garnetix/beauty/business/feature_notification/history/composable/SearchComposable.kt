/*
 * Draws a rounded search bar: a search icon followed by a text field holding the query. Typed text
 * is kept in a local state holder and passed to the caller on every change. Pressing the
 * keyboard's Search action calls the caller's search callback and then clears focus. A preview
 * shows the bar with a sample query.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.getGoogleSansFamily
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.SimpleTextField
import ru.garnetix.beauty.business.common.compose.textSizeResource

/**
 * The caller supplies the starting query and callbacks. focusManager defaults to the one from the
 * current composition, so a caller only passes it to redirect the clear-focus step.
 */
@Composable
fun SearchInputHistory(
    modifier: Modifier = Modifier,
    searchQuery: String,
    onSearchQueryChanged: (String) -> Unit,
    onSearch: () -> Unit,
    hint: String,
    focusManager: FocusManager = LocalFocusManager.current
) {

    // The field reads and writes this holder instead of searchQuery, so typed text shows at once
    // without waiting for the caller to pass a new value back; searchQuery only seeds it.
    val searchQueryField = rememberSaveableWithVolatileInitialValue(searchQuery)

    // Modifier order matters here. The outer padding insets the card from the screen edges, clip
    // comes before background so the colour keeps the rounded corners, and the inner padding keeps
    // the icon and text off the card's curved edge.
    Row(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
            .clip(
                RoundedCornerShape(
                    CornerSize(
                        dimensionResource(R.dimen.card_corner_radius_12dp)
                    )
                )
            )
            .background(colorResource(R.color.color_card))
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The icon is purely decorative, so contentDescription is null and accessibility services
        // skip it.
        Image(
            painter = painterResource(R.drawable.ic_search_grey),
            contentDescription = null
        )
        // onValueChange stores the new text locally first and then forwards that same value, so
        // the caller sees each keystroke. Container and indicator colours are transparent so the
        // card background shows through and no underline is drawn.
        SimpleTextField(
            value = searchQueryField.value,
            onValueChange = { query ->
                searchQueryField.value = query
                onSearchQueryChanged.invoke(searchQueryField.value)
            },
            modifier = Modifier
                .height(44.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
            textStyle = TextStyle(
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontWeight = FontWeight.Normal,
                fontFamily = getGoogleSansFamily(),
                lineHeight = textSizeResource(R.dimen.text_size_24sp),
            ),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = {
                    onSearch.invoke()
                    focusManager.clearFocus()
                }
            ),
            placeholder = {
                if (searchQueryField.value.isEmpty()) {
                    // The hint appears only while the local text is empty. For example, typing "a"
                    // hides it, and deleting that character brings it back.
                    Text(
                        text = hint,
                        color = colorResource(R.color.gray_2)
                    )
                }
            },
            brush = SolidColor(colorResource(R.color.gray_3)),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = colorResource(R.color.transparent),
                unfocusedContainerColor = colorResource(R.color.transparent),
                unfocusedIndicatorColor = colorResource(R.color.transparent),
                focusedIndicatorColor = colorResource(R.color.transparent),
                cursorColor = colorResource(R.color.cursor_color),
                errorCursorColor = colorResource(R.color.cursor_color),
            )
        )
    }
}

/**
 * Preview that renders the bar with a fixed sample query and callbacks that do nothing.
 */
@Preview(showBackground = true)
@Composable
fun SearchInputHistoryPreview() {
    // focusManager is omitted here, so the default taken from the composition is used.
    SearchInputHistory(
        searchQuery = "ocurreret",
        onSearchQueryChanged = { },
        onSearch = { },
        hint = "hint"
    )
}
