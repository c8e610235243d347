/*
 * Draws one tappable row of a settings list. On the left are a title and an optional subtitle. On
 * the right are an on/off status label and an arrow. The single isEnabled flag drives three
 * things: whether the subtitle shows, which status text appears, and its colour. Any tap on the
 * row calls the caller's onClick.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary_schemes.R

/**
 * A caller passing subtitle with isEnabled false sees no subtitle, the turn-off text in gray_2,
 * and still gets onClick on tap.
 */
@Composable
fun SchemeSettingItem(
    title: String,
    isEnabled: Boolean,
    subtitle: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // rippleClickable comes before padding, so both the touch area and the ripple include the
    // padded margins.
    Row(
        modifier = modifier
            .rippleClickable(onClick = { onClick() })
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_8dp),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column whatever width the status label and arrow leave, so
        // those two stay pinned to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = textNormal16().copy(
                    color = colorResource(R.color.color_text)
                ),
            )

            // Both conditions must hold, so a subtitle passed for a disabled item is dropped.
            if (isEnabled && subtitle != null) {
                Text(
                    text = subtitle,
                    style = textNormal14().copy(
                        color = colorResource(R.color.gray_2)
                    ),
                )
            }
        }


        // The font size comes from the common module's dimension resources, while colours and
        // strings come from this feature's R.
        Text(
            text = if (isEnabled) stringResource(R.string.title_turn_on) else stringResource(
                R.string.title_turn_off
            ),
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.margin_8dp)
            ),
            style = TextStyle(
                color = if (isEnabled) colorResource(R.color.green) else
                    colorResource(R.color.gray_2),
                fontSize = textSizeResource(id = ru.garnetix.beauty.business.common.R.dimen.text_size_16sp),
                fontWeight = FontWeight.Medium,
                fontFamily = googleSansFamily
            )
        )

        // A null contentDescription marks the arrow as decorative, and the status label carries
        // the meaning.
        Image(
            painter = painterResource(id = R.drawable.ic_grey_arrow_right),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
        )
    }
}

/**
 * The positional arguments map to title, isEnabled = true, subtitle and onClick, so the preview
 * shows the enabled state with its subtitle visible.
 */
@Preview(showBackground = true)
@Composable
fun SchemeSettingItemPreview() {
    Column {
        SchemeSettingItem(
            "fermentum",
            true,
            "eruditi",
            {}
        )
    }
}
