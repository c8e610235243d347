package ru.garnetix.beauty.business.feature_certificates.redeemed.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing
import ru.garnetix.beauty.business.feature_certificates.R

/**
 * Composable lambda instances for composables that don't have restart scope parameters. These
 * allow for memoization of composable types within a module.
 */
@Suppress("FunctionName")
internal object `ComposableSingletons$RedeemedCertificatesKt` {
    /**
     * Kept as a single stored lambda so every use shares one instance instead of allocating a new
     * one on each recomposition.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        NavigationBarSpacing(dimensionResource(R.dimen.margin_8dp))
    }
}
