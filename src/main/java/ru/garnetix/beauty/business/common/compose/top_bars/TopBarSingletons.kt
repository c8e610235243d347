package ru.garnetix.beauty.business.common.compose.top_bars

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.common.R

/**
 * Holder for singleton instances of ComposableLambda to prevent unnecessary recompositions.
 */
object TopBarSingletons {
    /**
     * An empty row block that emits nothing.
     */
    internal val noActions: @Composable RowScope.() -> Unit = {}

    /**
     * Shows a single save icon whose click handler does nothing.
     */
    internal val saveAction: @Composable RowScope.() -> Unit = {
        IconAction(iconRes = R.drawable.ic_save_day_night,
            onClick ={})
    }
}
