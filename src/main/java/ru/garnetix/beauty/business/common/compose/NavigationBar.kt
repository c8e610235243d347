/*
 * Draws a screen header as a Material 3 centered top app bar, with a single-line title and a
 * back-arrow button that calls the supplied callback. Colors are passed as resource ids and
 * resolved inside the composable.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R

/**
 * The three color parameters are resource ids, not Color values, so callers pass entries such as
 * R.color.* and colorResource turns them into colors each time the bar recomposes.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun NavigationBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    header: String,
    backgroundColor: Int = R.color.white_or_black,
    textColor: Int = R.color.color_text,
    arrowColor: Int = R.color.color_text
) {
    // The background is applied before statusBarsPadding, so the color also fills the status bar
    // area. The bar's own windowInsets are zeroed so the status bar inset is not applied a second
    // time.
    CenterAlignedTopAppBar(
        modifier = modifier
            .background(color = colorResource(id = backgroundColor))
            .statusBarsPadding(),
        title = {
            Text(
                text = header,
                style = textMedium20().copy(
                    color = colorResource(id = textColor)
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        },
        navigationIcon = {
            IconButton(
                onClick = onBackClick
            ) {
                // The arrow drawable is always the same; only its tint changes, through
                // arrowColor.
                Icon(
                    contentDescription = null,
                    painter = painterResource(id = R.drawable.ic_arrow_navigation),
                    tint = colorResource(id = arrowColor)
                )
            }
        },
        expandedHeight = dimensionResource(id = R.dimen.min_height_56dp),
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = colorResource(id = backgroundColor)
        ),
        scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    )
}

@Preview(showBackground = true)
@Composable
fun NavigationBarPreview() {
    // Renders the bar with the default color resources and a back action that does nothing.
    NavigationBar(
        onBackClick = { },
        header = "himenaeos"
    )
}
