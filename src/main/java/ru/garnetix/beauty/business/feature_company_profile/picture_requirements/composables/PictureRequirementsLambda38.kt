/*
 * Gives lazy-list item content that leaves a vertical gap as tall as the margin_16dp dimension
 * resource; the LazyItemScope receiver means it runs inside an item block.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import ru.garnetix.beauty.business.feature_company_profile.R

internal val PictureRequirementsLambda38: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
}
