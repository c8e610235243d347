/*
 * Adds a vertical gap to a lazy list: a Spacer whose height is the margin_16dp dimension, with no
 * width and no content.
 */
package ru.garnetix.beauty.business.feature_company_profile.links.composables

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.feature_company_profile.R

internal object LinksEditComposablesLambda2 {

    /**
     * The LazyItemScope receiver is never used and only lets the lambda act as an item body.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
    }
}
