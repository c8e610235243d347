/*
 * Renders one client menu block inside a lazy list and picks its layout from how many items the
 * block holds. In every layout a tap on an item calls onIntent with SettingsIntent.OnMenuClick
 * carrying that item's id. Two items become equal-width square tiles side by side. Three items put
 * one square tile beside a column of two list rows, and the tile copies the column's measured
 * height. Any other count stacks list rows in one rounded card.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.composables.items.ListableMenu
import ru.garnetix.beauty.business.feature_menu.settings.composables.items.SquareMenu
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

/**
 * Содержимое блока меню клиента в списке: раскладка по количеству пунктов (2, 3 или список).
 */
@Composable
internal fun LazyItemScope.ClientMenuItemContent(
    clientMenuBlock: List<MenuItemUi>,
    project: Project,
    onIntent: (SettingsIntent) -> Unit,
) {
    when (clientMenuBlock.size) {
        // Both tiles take weight 1f, so they split the row width equally after the 16dp gap.
        2 -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_16dp)),
                verticalAlignment = Alignment.Top
            ) {
                // Only the first tile shows its number bold and large. The second keeps
                // the defaults.
                SquareMenu(
                    modifier = Modifier.weight(1f),
                    menuItem = clientMenuBlock[0],
                    project = project,
                    onClick = { onIntent(SettingsIntent.OnMenuClick(clientMenuBlock[0].id)) },
                    isBold = true,
                    isLarge = true,
                )
                SquareMenu(
                    modifier = Modifier.weight(1f),
                    menuItem = clientMenuBlock[1],
                    project = project,
                    onClick = { onIntent(SettingsIntent.OnMenuClick(clientMenuBlock[1].id)) },
                )
            }
        }
        // The spacing here is 8dp both across the row and down the right column, narrower than the
        // two-item gap.
        3 -> {
            // Holds the right column's measured height in pixels; it starts at 0 and survives
            // recomposition of this item.
            val desiredHeight = remember { mutableIntStateOf(0) }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
                verticalAlignment = Alignment.Top
            ) {
                // The height comes from desiredHeight, so on the first pass it is derived from 0
                // and changes only once the column reports its size. The weight only fixes the
                // width.
                SquareMenu(
                    modifier = Modifier
                        .height(desiredHeight.intValue.toDp())
                        .weight(1f),
                    menuItem = clientMenuBlock[0],
                    project = project,
                    onClick = { onIntent(SettingsIntent.OnMenuClick(clientMenuBlock[0].id)) },
                    isBold = true,
                    isLarge = true,
                )
                // The column's own height is set by its two rows plus the 8dp gap, and it is the
                // reference the left tile follows.
                Column(
                    Modifier
                        .onGloballyPositioned {
                            // Writing the pixel height here recomposes the row. For example, a
                            // column laid out at 240 px gives the tile a height of 240.toDp().
                            desiredHeight.intValue = it.size.height
                        }
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(id = R.dimen.margin_8dp)
                    ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each row is clipped to its own rounded shape, with no shared card
                    // background.
                    ListableMenu(
                        modifier = Modifier.clip(
                            RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                        ),
                        menuItem = clientMenuBlock[1],
                        onClick = { onIntent(SettingsIntent.OnMenuClick(clientMenuBlock[1].id)) },
                    )
                    ListableMenu(
                        modifier = Modifier.clip(
                            RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                        ),
                        menuItem = clientMenuBlock[2],
                        onClick = { onIntent(SettingsIntent.OnMenuClick(clientMenuBlock[2].id)) },
                    )
                }
            }
        }
        else -> {
            // Covers zero, one and four or more items. With zero items it is an empty rounded
            // card.
            Column(
                modifier = Modifier
                    .clip(
                        shape = RoundedCornerShape(
                            dimensionResource(R.dimen.card_corner_radius_12dp)
                        )
                    )
                    .background(colorResource(R.color.color_card)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A separator is drawn before every item except the first, so n items get n − 1
                // separators; four items get three.
                clientMenuBlock.indices.forEach { index ->
                    if (index != 0) Separator()
                    // The trailing lambda reads the item at the same index again, so it sends the
                    // id of the row that was tapped.
                    ListableMenu(menuItem = clientMenuBlock[index]) {
                        onIntent(SettingsIntent.OnMenuClick(clientMenuBlock[index].id))
                    }
                }
            }
        }
    }
}
