/*
 * Keeps a single lambda that draws the icon for an EmployeeMode, so the switcher reuses one
 * instance instead of building a new lambda on each composition.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.feature_retention.main.mvi.EmployeeMode

/**
 * Shared composable lambdas of the employee mode switcher.
 */
object EmployeeModeSwitcherSingletons {
	/**
	 * The when covers both modes, CLOSED and EXPANDED, each with its own drawable; a null
	 * contentDescription marks the icon as decorative for accessibility.
	 */
	internal val modeIcon: @Composable (EmployeeMode) -> Unit = { segment: EmployeeMode ->
		when (segment) {
            EmployeeMode.CLOSED -> {
                Image(
                    painter = painterResource(R.drawable.radio_states_return_list),
                    contentDescription = null
                )
            }

            EmployeeMode.EXPANDED -> {
                Image(
                    painter = painterResource(R.drawable.radio_states_return_item),
                    contentDescription = null
                )
            }
        }
	}
}
