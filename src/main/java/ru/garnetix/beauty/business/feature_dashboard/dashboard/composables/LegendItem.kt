/*
 * Draws one legend entry: a large value with an optional coloured percentage beside it, and a
 * description on the line below. Only the outer column gets the caller's modifier, and the percent
 * defaults to 0, which hides the badge.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14

@Composable
fun LegendItem(
    modifier: Modifier = Modifier,
    value: String,
    percent: Int = 0,
    description: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = value, style = textMedium20())
            // A zero change is not shown; positive values are green, negative red
            if (percent != 0) {
                Text(
                    text = "${percent}%",
                    style = textNormal12().copy(color = if (percent >= 0)
                        colorResource(R.color.green) else colorResource(R.color.red))
                )
            }
        }
        Text(text = description, style = textNormal14())
    }
}

@Preview
@Composable
fun LegendItemPreview() {
    // A non-zero percent is used so the preview shows the green percentage badge.
    LegendItem(value = "12.13", percent = 14, description = "volumus")
}
