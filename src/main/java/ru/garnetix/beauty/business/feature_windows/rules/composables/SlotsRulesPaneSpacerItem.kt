/*
 * Renders a blank lazy-list item that leaves empty space at the end of the list, sized from the
 * bottomPanelHeight passed in.
 */
package ru.garnetix.beauty.business.feature_windows.rules.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

import ru.garnetix.beauty.business.common.R

internal class SlotsRulesPaneSpacerItem(
    private val bottomPanelHeight: Dp
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Padding is applied before height, so the spacer takes bottomPanelHeight plus a 16dp
        // bottom margin. For example, a 56dp panel gives 72dp in total.
        Spacer(
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(R.dimen.margin_16dp)
                )
                .height(bottomPanelHeight)
        )
    }
}
