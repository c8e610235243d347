/*
 * Renders the online services block inside a lazy list item and picks one of two layouts by item
 * count. Exactly two items become side-by-side tiles of equal width. Any other count becomes a
 * rounded card with rows divided by separators. A tap on any item sends SettingsIntent.OnMenuClick
 * with that item's id to onIntent. Nothing is kept here except the remembered click lambdas.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.composables.items.ListableMenu
import ru.garnetix.beauty.business.feature_menu.settings.composables.items.SquareMenu
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

/** Лайаут блока онлайн-сервисов. */
@Composable
internal fun LazyItemScope.OnlineMenuItemContent(
    onlineMenuBlock: List<MenuItemUi>,
    project: Project,
    onIntent: (SettingsIntent) -> Unit
) {
    // Ровно два сервиса показываются плитками в ряд, иначе — списком в карточке
    if (onlineMenuBlock.size == 2) {
        // Spacing between tiles comes from the margin_8dp dimension, and weight(1f) on both tiles
        // splits the rest of the width equally. Top alignment keeps tiles of different heights
        // flush at their top edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.margin_8dp)
            ),
            verticalAlignment = Alignment.Top
        ) {
            // Only this first tile passes isBold = true; the second uses whatever
            // SquareMenu defaults to.
            SquareMenu(
                modifier = Modifier.weight(1f),
                menuItem = onlineMenuBlock[0],
                project = project,
                onClick = remember(onIntent, onlineMenuBlock) { { onIntent(SettingsIntent.OnMenuClick(onlineMenuBlock[0].id)) } },
                isBold = true
            )
            // Index 1 exists because this branch runs only when the list holds two items. The
            // click lambda is remembered by onIntent and the list, so it is rebuilt only when one
            // of them changes.
            SquareMenu(
                modifier = Modifier.weight(1f),
                menuItem = onlineMenuBlock[1],
                project = project,
                onClick = remember(onIntent, onlineMenuBlock) { { onIntent(SettingsIntent.OnMenuClick(onlineMenuBlock[1].id)) } }
            )
        }
    } else {
        // Every count except two lands here, including zero, which gives an empty card with no
        // rows, and one, which gives a single row.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .background(colorResource(id = R.color.color_card)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (i in onlineMenuBlock.indices) {
                // A separator goes before every row except the first, so n rows get n-1
                // separators: three items give two.
                if (i != 0) {
                    Separator()
                }
                // The index is a remember key, so each row keeps its own lambda and reports the id
                // of its own item.
                ListableMenu(
                    menuItem = onlineMenuBlock[i],
                    onClick = remember(onIntent, onlineMenuBlock, i) { { onIntent(SettingsIntent.OnMenuClick(onlineMenuBlock[i].id)) } }
                )
            }
        }
    }
}
