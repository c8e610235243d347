/*
 * Builds lazy-list item content that shows the template on the pager's current page through
 * PageContent and forwards user intents to onIntent.
 */
package ru.garnetix.beauty.business.feature_certificates.main.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesIntent

/**
 * The item reads pagerState.currentPage, so it recomposes when the page changes. A null paging
 * item falls back to a default CertificateTemplateUi.
 */
internal fun CurrentPageContent(
    templates: LazyPagingItems<CertificateTemplateUi>,
    pagerState: PagerState,
    onIntent: (CertificatesIntent) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    PageContent(
        templates[pagerState.currentPage] ?: CertificateTemplateUi(),
        onIntent,
    )
}
