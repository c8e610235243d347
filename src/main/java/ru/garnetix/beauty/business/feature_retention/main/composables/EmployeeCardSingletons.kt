/*
 * Holds one spacer lambda for animated content in the employee card; as an object property it is
 * created once and reused across recompositions.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.R

/**
 * Shared composable lambdas of the employee card.
 */
object EmployeeCardSingletons {
	/**
	 * The height comes from the shared margin_12dp dimension resource.
	 */
	internal val animatedContentSpacer: @Composable AnimatedVisibilityScope.() -> Unit = {
		Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_12dp)))
	}
}
