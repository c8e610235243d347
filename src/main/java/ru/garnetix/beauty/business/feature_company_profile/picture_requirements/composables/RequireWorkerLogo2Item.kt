/*
 * Lazy-list item content that passes the require_worker_logo_2 drawable and the
 * message_require_worker_2 string to RequirementItem, which does all the rendering.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.garnetix.beauty.business.feature_company_profile.R

internal val RequireWorkerLogo2Item: @Composable LazyItemScope.() -> Unit = {
    RequirementItem(R.drawable.require_worker_logo_2, R.string.message_require_worker_2)
}
