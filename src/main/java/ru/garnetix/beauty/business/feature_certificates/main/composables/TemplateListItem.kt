/*
 * Builds the row content for a lazy list of certificate templates. Each index renders a
 * CertificateListCard with 16dp side padding, the template, the state's currency symbol and four
 * callbacks. Every callback reads templates[index] again when it fires and wraps the result in a
 * CertificatesIntent for onIntent, so each action uses whatever the paging items hold at click
 * time.
 */
package ru.garnetix.beauty.business.feature_certificates.main.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.paging.compose.LazyPagingItems
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesIntent
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesState

internal fun TemplateListItem(
    templates: LazyPagingItems<CertificateTemplateUi>,
    state: CertificatesState,
    onIntent: (CertificatesIntent) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    CertificateListCard(
        Modifier.padding(
            // The first item has no top padding
            if (index != 0) {
                // Rows after the first get 16dp top spacing to separate them from the row above;
                // for example, index 2 gets 16dp top, start and end padding.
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
        templates[index] ?: CertificateTemplateUi(),
        state.currencySymbol,
        {
            // Edit and sell pass the whole template. A null item becomes a default
            // CertificateTemplateUi.
            onIntent(
                CertificatesIntent.OnEditCertificate(
                    templates[index] ?: CertificateTemplateUi()
                )
            )
        },
        {
            // The callback's new value is sent with the template id, and the id falls back to 0
            // when the item is null.
            onIntent(
                CertificatesIntent.OnlineSaleSwitchChange(
                    it,
                    templates[index]?.id ?: 0,
                )
            )
        },
        {
            onIntent(
                CertificatesIntent.OnSalesClick(
                    templates[index]?.id ?: 0
                )
            )
        },
        {
            onIntent(
                CertificatesIntent.OnSellClick(
                    templates[index] ?: CertificateTemplateUi()
                )
            )
        }
    )
}
