/*
 * Fills one lazy-list row by handing the require_company_logo_1 drawable and its message string to
 * RequirementItem.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.feature_company_profile.R

/**
 * The LazyItemScope receiver means it can only be called inside a lazy list item block.
 */
@Composable
internal fun LazyItemScope.PictureRequirementsLogo1Item() {
    RequirementItem(
        R.drawable.require_company_logo_1,
        R.string.message_require_logo_1
    )
}
