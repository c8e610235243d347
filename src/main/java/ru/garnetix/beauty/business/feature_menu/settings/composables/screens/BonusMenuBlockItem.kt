/*
 * Renders the bonus menu entries as one rounded card in a lazy list and turns each tap into a
 * SettingsIntent. The class holds the entries and the callback. Its invoke composable needs a
 * LazyItemScope receiver, stacks the rows top to bottom and passes every click to onIntent.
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

internal class BonusMenuBlockItem(
    private val bonusMenuBlock: List<MenuItemUi>,
    private val onIntent: (SettingsIntent) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // clip comes before background so the card colour fills only the rounded shape; with the
        // order swapped the corners would be painted square.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .background(colorResource(id = R.color.color_card)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            bonusMenuBlock.forEachIndexed { index, item ->
                if (index != 0) {
                    // Separators go only between rows: three items give two separators, and an
                    // empty list gives an empty card.
                    Separator()
                }
                // Each row's lambda captures its own item.id, so the intent names the entry that
                // was tapped.
                ListableMenu(menuItem = item) { onIntent.invoke(SettingsIntent.OnMenuClick(item.id)) }
            }
        }
    }
}
