/*
 * Provides a reusable lazy-list item that draws an empty vertical gap, its height taken from the
 * margin_16dp dimension resource.
 */
package ru.garnetix.beauty.business.feature_company_profile.currency.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.feature_company_profile.R

/**
 * The LazyItemScope receiver lets this lambda be passed straight in as a lazy list item's content.
 */
internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp))
    )
}
