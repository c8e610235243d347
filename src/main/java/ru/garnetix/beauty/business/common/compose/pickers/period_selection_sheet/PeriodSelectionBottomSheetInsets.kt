/*
 * Returns window insets of zero on all four edges, packaged as a composable function object for
 * callers that expect insets.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable

internal class PeriodSelectionBottomSheetInsets :  @Composable () -> WindowInsets
{
    @Composable
    override fun invoke(): WindowInsets {
        return WindowInsets(0, 0, 0, 0)
    }
}
