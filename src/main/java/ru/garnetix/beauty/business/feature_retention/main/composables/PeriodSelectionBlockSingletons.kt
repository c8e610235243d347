/*
 * Draws a PeriodSelectionBlock fixed to defaultPeriod and its previous period, with a no-op period
 * callback, so selections made in it have no effect.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.feature_retention.main.mvi.defaultPeriod

/**
 * Shared composable lambdas of the period selection block.
 */
object PeriodSelectionBlockSingletons {
	internal val defaultPeriodBlock: @Composable () -> Unit = {
		PeriodSelectionBlock(
            onPeriod = { },
            period = defaultPeriod,
            prevPeriod = defaultPeriod.prev(),
        )
	}
}
