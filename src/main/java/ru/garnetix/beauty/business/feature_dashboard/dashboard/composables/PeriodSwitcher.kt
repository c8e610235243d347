/*
 * Shows the date label of the current period, an optional gray label for a comparison period
 * beneath it, and two circular arrow buttons that report taps for the previous or next period. The
 * composable keeps no state of its own. The caller owns both periods and must pass new values in
 * answer to the callbacks before the labels change. The preview builds one from the current
 * calendar and that period's prev() result.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import java.util.Calendar

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_dashboard.R

/**
 * Both labels come straight from each period's uiDate(), so their wording is set by the Period
 * implementation.
 */
@Composable
fun PeriodSwitcher(
    modifier: Modifier = Modifier,
    period: Period,
    comparedPeriod: Period?,
    onPrevClick: () -> Unit,
    onNextClick: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the labels all width the buttons don't use, which pushes both arrows to
        // the row's right end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = period.uiDate(),
                style = textMedium16()
            )
            // A null comparedPeriod leaves a single label; the parameter is a val, so the smart
            // cast inside let is valid.
            comparedPeriod?.let {
                Text(
                    text = comparedPeriod.uiDate(),
                    style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                )
            }

        }
        // clip comes before rippleClickable so the ripple stays inside the circle. The 8dp start
        // padding lies outside the tap area, while the 4dp padding around the 24dp size makes a
        // 32dp circular target.
        Box(
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                .clip(CircleShape)
                .rippleClickable(onClick = onPrevClick)
                .padding(dimensionResource(id = R.dimen.margin_4dp))
                .size(dimensionResource(id = R.dimen.size_24dp)),
            contentAlignment = Alignment.Center
        ){
            Image(
                painterResource(R.drawable.ic_arrow_blue_small),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_24dp))
            )
        }
        Box(
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                .clip(CircleShape)
                .rippleClickable(onClick = onNextClick)
                .padding(dimensionResource(id = R.dimen.margin_4dp))
                .size(dimensionResource(id = R.dimen.size_24dp)),
            contentAlignment = Alignment.Center
        ){
            // Both buttons use the same drawable; rotate(180f) turns this copy to point the other
            // way.
            Image(
                painterResource(R.drawable.ic_arrow_blue_small),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_24dp)).rotate(180f)
            )
        }
    }
}

@Preview
@Composable
fun PeriodSwitcherPreview(){
    // Callbacks are empty here, so tapping the arrows in the preview changes nothing.
    PeriodSwitcher(
        period = NowPeriod(Calendar.getInstance()),
        comparedPeriod = NowPeriod(Calendar.getInstance()).prev(),
        onPrevClick = {  },
        onNextClick = {  })
}
