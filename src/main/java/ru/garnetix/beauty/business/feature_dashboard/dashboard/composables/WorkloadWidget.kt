/*
 * Renders a dashboard workload block: an uppercase caption above a rounded card that centers a
 * WorkloadGauge fed from a WorkloadDataUi. The caller's modifier is applied only to the outer
 * column, while the caption and card build their own modifiers from dimension and color resources.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.WorkloadDataUi

@Composable
fun WorkloadWidget(
    modifier: Modifier = Modifier, data: WorkloadDataUi
) {
    Column(
        modifier
    ) {
        // The caption resource is uppercased when drawn, and Kotlin's uppercase() ignores the
        // device locale.
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                bottom = dimensionResource(R.dimen.margin_8dp)
            ),
            text = stringResource(ru.garnetix.beauty.business.common.R.string.company_loading)
                .uppercase(),
            style = textNormal16().copy(color = colorResource(R.color.gray_2))
        )
        // Clip runs before background so the card fill takes the rounded corners, and the vertical
        // padding sits inside that fill.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(colorResource(R.color.color_card))
                .padding(vertical = dimensionResource(R.dimen.margin_12dp))
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // A load string that does not parse as a float, such as an empty or non-numeric one,
            // becomes 0f instead of throwing, while "35" becomes 35f.
            WorkloadGauge(value = data.load.toFloatOrNull() ?: 0f, percentRaw = data.loadGrowth, showValue = data.growthEnabled)
        }
    }
}

@Preview
@Composable
fun WorkloadWidgetPreview() {
    // Preview sample whose load "35" reaches the gauge as 35f.
    WorkloadWidget(data = WorkloadDataUi("35", 12))
}
