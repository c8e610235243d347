/*
 * Holds a reusable lazy-list item that inserts a blank vertical gap, with no content and no input
 * from the caller.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.feature_company_profile.R

internal object PictureRequirementsComposablesLambda26 {
    /**
     * The height comes from the margin_16dp dimension resource when composed, so editing that
     * resource resizes this gap; no width modifier is set.
     */
    val lambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp))) }
}
