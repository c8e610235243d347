/*
 * Adds blank space at the end of a lazy list item: the given panel height plus the margin_16dp
 * dimension. For example, a 56dp panel yields 56dp plus that margin.
 */
package ru.garnetix.beauty.business.feature_windows.time.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import ru.garnetix.beauty.business.common.R

@Composable
internal fun LazyItemScope.TimePaneBottomSpacer(
    bottomPanelHeight: Dp,
) {
    Spacer(modifier = Modifier.height(bottomPanelHeight))
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
}
