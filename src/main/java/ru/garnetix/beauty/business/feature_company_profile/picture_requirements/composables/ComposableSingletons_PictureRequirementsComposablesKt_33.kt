/*
 * Holds one reusable lazy-list item that draws only blank vertical space, sized by the margin_16dp
 * dimension resource, to separate neighbouring list entries.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.feature_company_profile.R

internal object ComposableSingletons_PictureRequirementsComposablesKt_33 {

	/**
	 * Kept in an object so every caller shares this one lambda instance.
	 */
	val Lambda_1: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp))) }
}
