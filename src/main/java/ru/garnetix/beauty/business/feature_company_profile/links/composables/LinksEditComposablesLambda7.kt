/*
 * Adds a vertical gap to a lazy list: a Spacer whose height is the margin_8dp dimension, laid out
 * the same way as LinksEditComposablesLambda4.
 */
package ru.garnetix.beauty.business.feature_company_profile.links.composables

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.feature_company_profile.R

internal object LinksEditComposablesLambda7 {

    /**
     * The receiver is never used; it exists only so the lambda matches the lazy item body type.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
    }
}
