/*
 * Draws a settings screen as a scrolling list of up to two rounded cards, promotion items first,
 * then partner items. Each item becomes a menu row, and tapping it sends a menu-click intent with
 * that item's id through onIntent, so the screen keeps no state of its own.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.composables.items.ListableMenu
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

@Composable
internal fun PromotionScreenComposable(
    promoBlock: List<MenuItemUi>,
    partnersBlock: List<MenuItemUi>,
    onIntent: (SettingsIntent) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .background(colorResource(R.color.color_window))
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
        contentPadding = PaddingValues(
            vertical = dimensionResource(R.dimen.margin_8dp)
        ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
    ) {
        // An empty list adds no item at all, so no empty card is drawn and no gap is left for it.
        if (promoBlock.isNotEmpty()) item {
            Column(
                Modifier
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .background(colorResource(R.color.color_card))
            ) {
                promoBlock.forEachIndexed { i, ui ->
                    if (i != 0) Separator()
                    // promoBlock[i] is the same element as ui, so the click sends this row's own
                    // id.
                    ListableMenu(menuItem = ui, onClick = { onIntent(SettingsIntent.OnMenuClick(promoBlock[i].id)) })
                }
            }
        }

        if (partnersBlock.isNotEmpty()) item {
            Column(
                Modifier
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .background(colorResource(R.color.color_card))
            ) {
                partnersBlock.forEachIndexed { i, ui ->
                    if (i != 0) Separator()
                    ListableMenu(menuItem = ui, onClick = { onIntent(SettingsIntent.OnMenuClick(partnersBlock[i].id)) })
                }
            }
        }
    }
}
