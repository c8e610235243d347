/*
 * Holds a fixed lazy-list item that calls RequirementItem with one picture and one message, taking
 * no arguments.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.feature_company_profile.R

internal object RequireExample1ItemLambda {
    /**
     * Both arguments are resource ids passed by position, drawable first and string second.
     */
    val lambda: @Composable LazyItemScope.() -> Unit = { RequirementItem(
                            R.drawable.require_example_1,
                            R.string.message_require_example_1
                        ) }
}
