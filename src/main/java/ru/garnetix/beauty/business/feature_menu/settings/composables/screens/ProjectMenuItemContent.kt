/*
 * Renders the project menu block inside a lazy list item as one card with rounded corners and the
 * card background colour. The card stacks one row per item, with a separator between rows. A tap
 * on a row sends SettingsIntent.OnMenuClick with that row's id to onIntent. An empty list gives an
 * empty card.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.composables.items.ListableMenu
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

/** Лайаут блока меню проекта. */
@Composable
internal fun LazyItemScope.ProjectMenuItemContent(
    projectMenuBlock: List<MenuItemUi>,
    onIntent: (SettingsIntent) -> Unit
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .background(colorResource(id = R.color.color_card)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The separator is skipped for index 0, so n items give n-1 separators: four items give
        // three.
        for (i in projectMenuBlock.indices) {
            if (i != 0) {
                Separator()
            }
            // The remember keys are onIntent, the list and the index, so a row's lambda is rebuilt
            // only when one of them changes.
            ListableMenu(
                menuItem = projectMenuBlock[i],
                onClick = remember(onIntent, projectMenuBlock, i) { { onIntent(SettingsIntent.OnMenuClick(projectMenuBlock[i].id)) } }
            )
        }
    }
}
