/*
 * Holds shared spacer lambdas for lazy rows of chips. Each lambda uses the LazyItemScope receiver,
 * so it runs as item content and adds a 16dp horizontal gap.
 */
package ru.garnetix.beauty.business.common.compose.chip

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.R

/**
 * Shared composable lambdas of the Chips component
 */
object ChipsSingletons {

    // Row spacer lambdas
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_16dp)))
    }

    /**
     * Draws the same 16dp spacer as lambda_1. Because it is a separate property, it can be passed
     * as its own item independently of lambda_1.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_16dp)))
    }
}
