/*
 * Draws thin divider lines in Compose: a full-width horizontal line and a full-height vertical
 * line. Both use the separator thickness dimension and the separator color resource, and each has
 * a night-mode preview.
 */
package ru.garnetix.beauty.business.common.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R

/**
 * Only this variant lets the caller change the color. A modifier passed in is applied before the
 * width, background and height, so caller padding sits outside the line.
 */
@Composable
fun Separator(
        modifier: Modifier = Modifier,
        color: Color = colorResource(id = R.color.color_separator)
) {
    Box(
            modifier = modifier
                    .fillMaxWidth()
                    .background(color = color)
                    .height(dimensionResource(id = R.dimen.line_separator_07dp))
    )
}

/**
 * The color is fixed here. The line only shows when the parent gives a bounded height for
 * fillMaxHeight to fill.
 */
@Composable
fun VerticalSeparator(modifier: Modifier = Modifier) {
    Box(
            modifier = modifier
                    .fillMaxHeight()
                    .background(color = colorResource(id = R.color.color_separator))
                    .width(dimensionResource(id = R.dimen.line_separator_07dp))
    )
}

/**
 * Both previews render in night UI mode on a background.
 */
@Preview(
        uiMode = Configuration.UI_MODE_NIGHT_YES,
        showBackground = true
)
@Composable
fun SeparatorPreview() {
    Separator()
}

@Preview(
        uiMode = Configuration.UI_MODE_NIGHT_YES,
        showBackground = true
)
@Composable
fun VerticalSeparatorPreview() {
    VerticalSeparator()
}
