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
internal fun LazyItemScope.PictureRequirementsSpacer5() {
    // The height is read from the margin_16dp dimension resource at composition time, so changing
    // that resource resizes this gap and the other spacers that share it.
    Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
}
