/*
 * Lazy-list item content that passes the require_interior_4 drawable and the
 * message_require_interior_4 string to RequirementItem, which does all the rendering.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.garnetix.beauty.business.feature_company_profile.R

internal val RequireInterior4Item: @Composable LazyItemScope.() -> Unit = {
    RequirementItem(R.drawable.require_interior_4, R.string.message_require_interior_4)
}
