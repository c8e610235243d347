/*
 * Renders a list of menu entries as a single rounded card inside a lazy list, with dividers
 * between entries. Each click is routed by entry id: the entry with id 1337 calls the help
 * callback directly, and any other entry sends a menu-click intent carrying its id.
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

/**
 * Draws the utilities menu block inside a lazy-list item: call invoke with the item's
 * LazyItemScope.
 */
internal class MenuBlockItem(

    private val utilsMenuBlock: List<MenuItemUi>,
    private val helpCallback: () -> Unit,
    private val onIntent: (SettingsIntent) -> Unit

) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {

        // Clipping comes before the background, so the card colour is painted only inside the
        // rounded corners.
        Column(
            Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(colorResource(R.color.color_card)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A separator goes before every entry except the first, so n entries get n-1 dividers:
            // three entries give two. An empty list still draws the empty card.
            utilsMenuBlock.forEachIndexed { index, menu ->
                if (index != 0) Separator()
                // The click lambda reads the entry back by index from the same list, which is the
                // same element as menu, so the id used is the clicked entry's.
                ListableMenu(
                    menuItem = menu,
                    onClick = {
                        // Id 1337 marks the help entry, handled outside the intent flow
                        if (utilsMenuBlock[index].id == 1337) {
                            helpCallback.invoke()
                        } else onIntent(
                            SettingsIntent.OnMenuClick(
                                utilsMenuBlock[index].id
                            )
                        )
                    },
                )
            }
        }
    }

}
