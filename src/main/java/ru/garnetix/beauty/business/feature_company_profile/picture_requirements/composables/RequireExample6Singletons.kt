/*
 * Wraps one requirement entry as a shared lazy-list item lambda.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.feature_company_profile.R

internal object RequireExample6Singletons {

	/**
	 * Passes the require_example_6 drawable and its matching message string to RequirementItem as
	 * resource ids.
	 */
	val content: @Composable LazyItemScope.() -> Unit =
		{ RequirementItem(R.drawable.require_example_6, R.string.message_require_example_6) }
}
