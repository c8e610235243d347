/*
 * Holds the certificates screen state: loading and access flags, the paged template flow, a
 * mutable cached template list, the currency symbol and pager mode.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

data class CertificatesState(
    val isLoading: Boolean = true,
    val accessGranted: Boolean = false,
    val templatesList: Flow<PagingData<CertificateTemplateUi>>? = null,
    var templatesListCache: List<CertificateTemplateUi> = listOf(),
    val currencySymbol: String = "",
    val pagerMode: Boolean = false
)
