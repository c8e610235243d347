/*
 * Draws one tappable statistic: a gray title row ending in a small right arrow, then a row with an
 * icon, a sum and an optional percentage. The sum is treated as zero only when it is exactly the
 * string "0". That one check both mutes the sum's color and hides the percentage, so callers must
 * pass zero in that exact form.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * The icon parameter is a drawable resource id, loaded with painterResource. The click callback is
 * wired only to the title row.
 */
@Composable
fun InfoStat(
    textTitle: String,
    textSum: String,
    textPercent: String,
    icon: Int,
    click: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Only this title-and-arrow row gets rippleClickable, so taps on the values row below do
        // nothing.
        Row(
            modifier = Modifier.rippleClickable(onClick = { click() }),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = textTitle,
                style = textNormal12().copy(
                    color = colorResource(id = R.color.gray_2),
                ),
                fontFamily = googleSansFamily
            )
            // The arrow uses the same gray tint as the title, sits 2dp after it and is drawn at
            // 8dp.
            Icon(
                painter = painterResource(id = R.drawable.ic_action_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_2dp))
                    .size(8.dp),
                tint = colorResource(id = R.color.gray_2),
            )
        }
        // The row's default is Top alignment, but each child sets its own alignment: the icon and
        // sum are centered vertically, while the percentage is aligned to the bottom.
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier
                    .size(12.dp)
                    .align(Alignment.CenterVertically)
            )
            Text(
                text = textSum,
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                style = textMedium16().copy(
                    color = if (textSum == "0") {
                        colorResource(id = R.color.gray_3_all_themes)
                    } else colorResource(id = R.color.black_or_white),
                ),
                fontFamily = googleSansFamily
            )

            // The percentage is shown only for a non-zero sum
            if (textSum != "0") {
                // Bottom alignment with 1dp of padding lowers the smaller 12-size text toward the
                // bottom edge of the 16-size sum.
                Text(
                    text = textPercent,
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(bottom = 1.dp),
                    style = textNormal12().copy(
                        color = colorResource(id = R.color.gray_2),
                    ),
                    fontFamily = googleSansFamily
                )
            }
        }
    }
}

@Preview(showBackground = true, locale = "da")
@Composable
fun PreviewInfoStat() {
}
