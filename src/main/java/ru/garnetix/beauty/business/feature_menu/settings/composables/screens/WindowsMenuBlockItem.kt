/*
 * Draws the windows menu entries as a single rounded card within a lazy list item. Every row is a
 * ListableMenu whose press reaches onIntent as OnMenuClick with that entry's id. Nothing is stored
 * beyond the constructor's list and callback.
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

class WindowsMenuBlockItem(
    private val windowsMenuBlock: List<MenuItemUi>,
    private val onIntent: (SettingsIntent) -> Unit,
) {

    @Composable
    fun LazyItemScope.Content() {

        // Clipping must precede background, or the card colour would spill past the rounded
        // card_corner_radius_12dp corners.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(colorResource(R.color.color_card)),
        ) {
            // Separators sit only between rows: index 0 gets none, so four entries produce three
            // dividers, and an empty list produces a bare card.
            windowsMenuBlock.forEachIndexed { index, ui ->
                if (index != 0) Separator()
                // The click lambda closes over this iteration's ui, so each row sends its own id.
                ListableMenu(menuItem = ui, onClick = { onIntent(SettingsIntent.OnMenuClick(ui.id)) })
            }
        }
    }
}
