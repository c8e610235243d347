/*
 * Draws a rounded, clickable card that shows two date periods side by side, one for visits and one
 * for returns, followed by a calendar icon. Tapping anywhere on the card calls the single onClick
 * callback. Each period's uiDate text is reformatted so that a range breaks onto a second line
 * after its dash. Both columns share the row width equally, so long dates wrap instead of pushing
 * the icon out of view.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.gray2
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.period.Period

@Composable
fun PeriodSelectionBlock(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    visitPeriod: Period,
    comparisonPeriod: Period,
) {
    // The caller's modifier comes first, so its own settings sit outside the horizontal margin.
    // The clip comes before rippleClickable, so the ripple is drawn inside the rounded corners.
    // Because the padding comes before the clip, the margin strip is not part of the ripple or the
    // tap area. The Surface shape repeats the same radius, so its background matches the clip.
    Surface(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .rippleClickable(onClick = { onClick() }),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        color = colorResource(R.color.color_card),
    ) {
        // Both columns have weight 4f, so each takes half of the width left after the divider, the
        // spacer and the icon are measured.
        Row(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.margin_14dp),
                vertical = dimensionResource(R.dimen.margin_12dp)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Visit Period
            Column(modifier = Modifier.weight(4f)) {
                Text(
                    text = stringResource(R.string.filter_settings_visit_period),
                    style = textNormal14().gray2()
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_4dp)))
                // Only a dash followed by a space is replaced. For example, "01.02 - 05.02"
                // becomes "01.02 -" on one line and "05.02" on the next. A dash with no space
                // after it is left as it is.
                Text(
                    text = visitPeriod.uiDate().replace("- ", "-\n"),
                    style = textMedium16()
                )
            }
            // Vertical Divider
            VerticalDivider(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.size_36dp))
                    .padding(horizontal = dimensionResource(R.dimen.margin_12dp)),
                thickness = dimensionResource(R.dimen.line_separator_1dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.25f)
            )
            // Return Period
            Column(modifier = Modifier.weight(4f)) {
                Text(
                    text = stringResource(R.string.return_period),
                    style = textNormal14().gray2()
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_4dp)))
                // This uses the same line-break rule as the visit period, so both columns wrap in
                // the same way.
                Text(
                    text = comparisonPeriod.uiDate().replace("- ", "-\n"),
                    style = textMedium16()
                )
            }
            // Calendar Icon
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_12dp)))
            // The content description is null, so accessibility services do not announce the icon.
            // The tap is handled by the surrounding Surface.
            Icon(
                painter = painterResource(R.drawable.ic_calendar),
                contentDescription = null,
                modifier = Modifier.padding(dimensionResource(R.dimen.margin_10dp)),
                tint = colorResource(R.color.blue)
            )
        }
    }
}

@Preview
@Composable
fun PeriodSelectionBlockPreview() {
    MaterialTheme {
    }
}
