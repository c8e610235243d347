/*
 * Renders a list of MenuItemUi entries as one rounded card inside a lazy list item. Each row's
 * click is sent to onIntent as an OnMenuClick intent carrying that item's id. The class holds no
 * state of its own beyond the list and callback it was given.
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

class FinanceMenuBlockItem(
    private val financeMenuBlock: List<MenuItemUi>,
    private val onIntent: (SettingsIntent) -> Unit,
) {

    @Composable
    fun LazyItemScope.Content() {

        // Clip is applied before background so the card colour fills only the rounded
        // card_corner_radius_12dp shape; swapping them would paint the square bounds.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(colorResource(R.color.color_card)),
        ) {
            // A Separator goes before every row but the first, so three items give two separators;
            // an empty list yields an empty card.
            financeMenuBlock.forEachIndexed { index, ui ->
                if (index != 0) Separator()
                // Each lambda captures its own ui, so a click reports the id of the pressed row.
                ListableMenu(menuItem = ui, onClick = { onIntent(SettingsIntent.OnMenuClick(ui.id)) })
            }
        }
    }
}
