/*
 * Shows the tariff entries as one rounded card in a lazy list, with dividers between rows and each
 * tap reported to the caller as OnMenuClick with that entry's id. The layout and click handling
 * match the integration block, and only the list they read from differs.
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

@JvmInline
internal value class TariffMenuBlock(
    val tariffMenuBlock: List<MenuItemUi>
) {

    @Composable
    fun LazyItemScope.Content(onIntent: (SettingsIntent) -> Unit) {
        // The corner radius comes from a dimension resource, so both blocks share the same card
        // shape.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(colorResource(R.color.color_card)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A separator is drawn before every row except the first, so dividers appear only
            // between entries. A single tariff shows no divider.
            tariffMenuBlock.forEachIndexed { index, tariff ->
                if (index != 0) {
                    Separator()
                }

                // The lambda captures index, and tariffMenuBlock[index] is the same element as
                // tariff, so the intent names the row that was tapped.
                ListableMenu(menuItem = tariff,
                    onClick = { onIntent(SettingsIntent.OnMenuClick(tariffMenuBlock[index].id)) })
            }
        }
    }
}
