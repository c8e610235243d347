/*
 * Renders one tappable dashboard row for a client group, with title and subtitle on the left and a
 * colored count badge, a percent label and an arrow on the right, followed by a thin progress bar
 * underneath. The single percent argument drives both the label text and the filled width of the
 * bar, and the whole outer column is the ripple click target that forwards to onClick.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.StringUtils

/**
 * Строка группы клиентов: количество, процент и полоса прогресса
 */
@Composable
fun ClientItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    count: String,
    percent: Float = 0.0f,
    color: Int = R.color.green,
    onClick: () -> Unit = {}
) {
    // The bar fill is always green; the color parameter tints only the count badge, so callers
    // cannot recolor the bar through it.
    val progressColor = colorResource(id = R.color.green)

    // The wrapper lambda is kept across recompositions and rebuilt only when a different onClick
    // instance is passed, so rippleClickable sees a stable callback.
    val clickHandler = remember(onClick) { { onClick() } }

    Column(
        modifier = modifier
            .rippleClickable(onClick = clickHandler)
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the text column all width left over after the badge, percent, spacers
            // and arrow, which pins those items to the right edge and lets long titles shrink
            // instead of pushing them off.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    style = textMedium16()
                )

                Spacer(modifier = Modifier.height(2.dp))

                Text(
                    text = subtitle,
                    style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                )
            }

            // The badge background comes from the color resource id, while the count text on it is
            // always white.
            Box(
                modifier = Modifier
                    .background(
                        color = colorResource(id = color),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_8dp),
                        vertical = dimensionResource(id = R.dimen.margin_4dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = count,
                    style = textNormal16().copy(color = colorResource(id = R.color.white))
                )
            }

            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))

            Text(
                text = "${StringUtils.priceToString(percent.toString().toDoubleOrNull() ?: 0.0)}%",
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )

            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))

            // Decorative arrow with a null contentDescription, so accessibility services skip it.
            Image(painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12), contentDescription = null)
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))

        // Full-width 2dp gray track; the inner box drawn over it from the start edge is the filled
        // part.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(
                    color = colorResource(id = R.color.gray_2),
                    shape = RoundedCornerShape(1.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Percent is read on a 0–100 scale and clamped: 30f fills 0.3 of the track, 150f fills
            // all of it, and -5f fills none.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(fraction = (percent / 100f).coerceIn(0f, 1f))
                    .background(
                        color = progressColor,
                        shape = RoundedCornerShape(1.dp)
                    )
            )
        }

    }
}

/**
 * Preview with sample data; percent 0.3f is taken as 0.3 percent, so the bar fill is barely
 * visible.
 */
@Preview
@Composable
fun ClientItemPreview() {
    ClientItem(
        modifier = Modifier,
        title = "Title",
        subtitle = "Subtitle",
        count = "5",
        percent = 0.3f,
        onClick = {}
    )
}
