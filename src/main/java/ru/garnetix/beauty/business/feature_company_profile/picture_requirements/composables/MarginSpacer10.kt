/*
 * Adds a fixed vertical gap between lazy list items.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.feature_company_profile.R

internal object MarginSpacer10 {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The height comes from the margin_16dp dimension resource, so it scales with screen
        // density and changes wherever that resource changes.
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp))
        )
    }
}
