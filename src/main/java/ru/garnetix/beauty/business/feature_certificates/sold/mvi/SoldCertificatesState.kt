/*
 * Holds the sold-certificates screen state: a paged list flow that is null until set, plus
 * filters, summary stats and the currency symbol.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

data class SoldCertificatesState(
    val soldCertificatesList: Flow<PagingData<SoldCertificateUi>>? = null,
    val filterValues: SoldCertificateFilterValues = SoldCertificateFilterValues(),
    val stats: SoldCertificatesStats = SoldCertificatesStats(),
    val currencySymbol: String = ""
) {

}
