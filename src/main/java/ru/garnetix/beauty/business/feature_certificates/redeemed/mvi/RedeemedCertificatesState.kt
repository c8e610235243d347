/*
 * Immutable state for the redeemed certificates screen: a nullable paged flow of rows, the chosen
 * period, whether that period is applied, and a currency symbol.
 */
package ru.garnetix.beauty.business.feature_certificates.redeemed.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.FilterPeriod

data class RedeemedCertificatesState(
    val redeemedCertificatesList: Flow<PagingData<RedeemedCertificateUi>>? = null,
    val filterPeriod: FilterPeriod = FilterPeriod(),
    val usePeriodFilter: Boolean = false,
    val currencySymbol: String = "",
)
