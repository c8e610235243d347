package ru.garnetix.beauty.business.feature_pickers.employees.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import ru.garnetix.beauty.business.common.R

/**
 * Trailing list space so the last row is not hidden behind the bottom panel.
 */
@Composable
internal fun LazyItemScope.SmartSelectablePaneBottomSpacer(
    bottomPanelHeight: Dp,
) {
    // Total height is the panel height plus the margin below, so the last row ends a margin above
    // the panel.
    Spacer(modifier = Modifier.height(bottomPanelHeight))
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
}
