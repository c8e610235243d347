/*
 * Fills one lazy-list row by pairing the require_worker_logo_5 drawable with the
 * message_require_worker_5 string through RequirementItem.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.feature_company_profile.R

/**
 * It needs a LazyItemScope receiver, so it runs only within an item block.
 */
@Composable
internal fun LazyItemScope.PictureRequirementsWorker5Item() {
    RequirementItem(
        R.drawable.require_worker_logo_5,
        R.string.message_require_worker_5
    )
}
