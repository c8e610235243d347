/*
 * Inserts an empty vertical gap between rows of the picture-requirements lazy list.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.feature_company_profile.R

@Composable
internal fun LazyItemScope.PictureRequirementsSpacer8() {
    // The height is taken from the margin_16dp dimension resource, resolved through
    // dimensionResource each time this composes rather than hard-coded in dp.
    Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
}
