/*
 * Renders the tips menu entries as a single rounded card in a lazy list. The entries and the
 * intent callback are fixed when the object is built. invoke needs a LazyItemScope receiver,
 * stacks the rows from the top and aligned to the start, and reports every tap through onIntent as
 * SettingsIntent.OnMenuClick.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.composables.items.ListableMenu
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

internal class TipsMenuBlockItem(
    private val tipsMenuBlock: List<MenuItemUi>,
    private val onIntent: (SettingsIntent) -> Unit
) {

    //    Tips menu block item
    @Composable
    operator fun LazyItemScope.invoke() {
        // Modifier order matters here: clipping first keeps the card background inside the rounded
        // corners.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .background(colorResource(id = R.color.color_card)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            tipsMenuBlock.forEachIndexed { index, item ->
                if (index != 0) {
                    // Skipped for index 0, so n entries get n - 1 separators and a single entry
                    // gets none.
                    Separator()
                }
                // The click lambda is built for each row around its item.id, so taps on different
                // rows send different ids.
                ListableMenu(menuItem = item) { onIntent.invoke(SettingsIntent.OnMenuClick(item.id)) }
            }
        }
    }
}
