/*
 * Fills one lazy-list row by handing the require_company_logo_2 drawable and its message string to
 * RequirementItem.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.feature_company_profile.R

/**
 * As an extension on LazyItemScope, it is called from a LazyColumn or LazyRow item block.
 */
@Composable
internal fun LazyItemScope.PictureRequirementsLogo2Item() {
    RequirementItem(
        R.drawable.require_company_logo_2,
        R.string.message_require_logo_2
    )
}
