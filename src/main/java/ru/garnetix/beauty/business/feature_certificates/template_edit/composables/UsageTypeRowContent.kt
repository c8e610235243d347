/*
 * Builds a vertical list of three tappable rows, one per certificate usage type, separated by
 * dividers. The loop index picks both a row's label and the CertificateUseType it reports through
 * onChangeUsageType, so the two when blocks must keep the same index order. Tapping a row only
 * reports the choice; no selection state is held or drawn here.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType

@Composable
internal fun ColumnScope.UsageTypeRowContent(
    onChangeUsageType: (type: CertificateUseType) -> Unit
) {
    // Three rows: services only, goods only, services and goods
    repeat(3) { index ->
        if (index != 0) {
            // Separator is emitted before every row except the first, giving two dividers between
            // the three rows and none at the top or bottom.
            Separator()
        }
        // rippleClickable is applied before padding, so the tap area and ripple cover the padded
        // region as well as the text.
        Row(
            modifier = Modifier
                .rippleClickable {
                    when (index) {
                        0 -> {
                            onChangeUsageType(CertificateUseType.ONLY_SERVICES)
                        }
                        1 -> {
                            onChangeUsageType(CertificateUseType.ONLY_GOODS)
                        }
                        else -> {
                            // Index 2, the last value repeat produces, falls into else and reports
                            // SERVICES_AND_GOODS; index 1 above reports ONLY_GOODS.
                            onChangeUsageType(CertificateUseType.SERVICES_AND_GOODS)
                        }
                    }
                }
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_8dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = dimensionResource(id = R.dimen.margin_8dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all remaining row width, and the fixed min_height_48dp
            // height combined with wrapContentHeight centers the text vertically within that
            // height.
            Text(
                text = when (index) {
                    0 -> stringResource(id = R.string.services_only)
                    1 -> stringResource(id = R.string.goods_only)
                    else -> stringResource(id = R.string.goods_and_services)
                },
                modifier = Modifier
                    .weight(1f)
                    .height(dimensionResource(id = R.dimen.min_height_48dp))
                    .wrapContentHeight(),
                style = textNormal16()
            )
        }
    }
}
