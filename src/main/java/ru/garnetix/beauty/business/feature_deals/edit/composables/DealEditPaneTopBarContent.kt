/*
 * Supplies the action area of the deal edit top bar: a single save icon that sends OnSaveClick
 * through onIntent.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.top_bars.IconAction
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditIntent

internal class DealEditPaneTopBarContent(
    private val onIntent: (DealEditIntent) -> Unit
) {
    /**
     * Because this is a RowScope extension operator, callers invoke the instance inside the top
     * bar's row scope.
     */
    @Composable
    operator fun RowScope.invoke() {
        // remember keyed on onIntent keeps the same click lambda across recompositions, so
        // IconAction gets a stable onClick. A new onIntent produces a new lambda.
        val onSave = remember(onIntent) { { onIntent(DealEditIntent.OnSaveClick) } }
        IconAction(
            onClick = onSave,
            iconRes = R.drawable.ic_save_day_night
        )
    }
}
