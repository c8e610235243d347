/*
 * Builds the per-page lambda for a HorizontalPager: page n shows templates[n] as a
 * CertificatePagerCard, or a default CertificateTemplateUi while that item is still null.
 */
package ru.garnetix.beauty.business.feature_certificates.main.composables

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi

internal fun PagerPageContent(
    templates: LazyPagingItems<CertificateTemplateUi>,
): @Composable PagerScope.(Int) -> Unit = { page ->
    CertificatePagerCard(templates[page] ?: CertificateTemplateUi())
}
