/*
 * Renders one row of the paged sold-certificates list for a given index by wrapping
 * SoldCertificateItem with click handling and per-row padding. The row reads its item from the
 * LazyPagingItems and the currency symbol from the state. A tap becomes an OnSoldCertificateClick
 * intent.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.paging.compose.LazyPagingItems

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateUi
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesIntent
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesState

internal class SoldCertificateItemContent(
    private val soldCertificates: LazyPagingItems<SoldCertificateUi>?,
    private val onIntent: ((SoldCertificatesIntent) -> Unit),
    private val state: SoldCertificatesState,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        SoldCertificateItem(
            modifier = Modifier
                .rippleClickable {
                    // LazyPagingItems.get returns null for a placeholder that has not loaded yet,
                    // so tapping such a row sends no intent.
                    if (soldCertificates?.get(index) != null) {
                        onIntent.invoke(
                            SoldCertificatesIntent.OnSoldCertificateClick(soldCertificates[index]!!)
                        )
                    }
                }
                .padding(
                    if (index != 0) {
                        // Rows after the first get a 16 dp top gap. For example, index 3 gets top,
                        // start and end padding, while index 0 gets only start and end padding.
                        PaddingValues(
                            top = dimensionResource(R.dimen.margin_16dp),
                            start = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                        )
                    } else {
                        PaddingValues(
                            start = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                        )
                    }
                ),
            soldCertificate = soldCertificates?.get(index) ?: SoldCertificateUi(),
            currencySymbol = state.currencySymbol
        )
    }
}
