/*
 * Shows one requirement row in a lazy list by passing a fixed drawable and message string id to
 * the shared RequirementItem composable.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.feature_company_profile.R

internal object RequireCompanyLogo3Item {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Both ids are fixed here, so this row always shows the same image and text.
        RequirementItem(
            imageRes = R.drawable.require_company_logo_3,
            textRes = R.string.message_require_logo_3
        )
    }
}
