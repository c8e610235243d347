/*
 * Adds blank space inside a lazy list item: a spacer exactly bottomPanelHeight tall, then a second
 * spacer sized by the margin_16dp dimension resource.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

import ru.garnetix.beauty.business.common.R

@Composable
internal fun LazyItemScope.BottomSpacers(
    bottomPanelHeight: Dp,
) {
    // Passing 0.dp leaves only the resource margin.
    Spacer(modifier = Modifier.height(bottomPanelHeight))
    Spacer(
        modifier = Modifier.height(
            height = dimensionResource(R.dimen.margin_16dp)
        )
    )
}
