/*
 * Builds a lazy-list item that shows certificate templates in a horizontal pager over the window
 * background colour, with 16dp side padding and 16dp page spacing. PagerPageContent supplies each
 * page, reading the template at that page index from the paging items.
 */
package ru.garnetix.beauty.business.feature_certificates.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.paging.compose.LazyPagingItems
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi

/**
 * HorizontalPager takes its page count from pagerState, not from templates, so the caller must
 * keep the two in step.
 */
internal fun CertificatePagerItem(
    pagerState: PagerState,
    templates: LazyPagingItems<CertificateTemplateUi>,
): @Composable LazyItemScope.() -> Unit = {
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.background(colorResource(R.color.color_window)),
        contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.margin_16dp)),
        pageSpacing = dimensionResource(R.dimen.margin_16dp),
        pageContent = PagerPageContent(templates),
    )
}
