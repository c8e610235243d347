/*
 * Builds the settings screen as one vertically scrolling list. Up to three banners are picked from
 * the banner list by position key and placed between five menu blocks. Each block becomes its own
 * list item only when it has entries. User actions leave through the single onIntent callback as
 * SettingsIntent values, except help, which goes to helpCallback. The order of the item calls
 * below sets the on-screen order, and the function keeps no state of its own.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.composables.items.Banner
import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

@Composable
fun SettingsScreenComposable(
    bannerList: List<BannerUi>,
    onlineMenuBlock: List<MenuItemUi>,
    projectMenuBlock: List<MenuItemUi>,
    integrationMenuBlock: List<MenuItemUi>,
    tariffMenuBlock: List<MenuItemUi>,
    utilsMenuBlock: List<MenuItemUi>,
    onIntent: (SettingsIntent) -> Unit,
    project: Project,
    helpCallback: () -> Unit,
) {

    // Only the first banner matching each key is used; later duplicates and unknown keys are
    // dropped, and a missing key gives null so that slot is skipped. With two "settings_top"
    // banners, only the earlier one appears.
    val topBanner = bannerList.firstOrNull { it.position == "settings_top" }
    val centerBanner = bannerList.firstOrNull { it.position == "settings_center" }
    val bottomBanner = bannerList.firstOrNull { it.position == "settings_bottom" }

    // The same 16dp margin resource gives the side padding, the top and bottom content padding and
    // the gap between items, so spacing stays uniform.
    LazyColumn(
        modifier = Modifier
            .background(colorResource(R.color.color_window))
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp), vertical = 0.dp),
        contentPadding = PaddingValues(
            0.dp,
            dimensionResource(id = R.dimen.margin_16dp)
        ),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.margin_16dp)
        ),
    ) {

        // Both callbacks ignore their argument and send the captured banner, so each intent
        // carries the banner matched above.
        topBanner?.let {
            item {
                Banner(
                    banner = it,
                    onClick = { _ ->
                        onIntent.invoke(SettingsIntent.OnBannerClick(it))
                    },
                    onDelete = { _ ->
                        onIntent.invoke(SettingsIntent.OnBannerClose(it))
                    },
                )
            }
        }

        // An empty block adds no item, so it also adds no spacedBy gap.
        if (onlineMenuBlock.isNotEmpty()) {
            item {
                OnlineMenuItemContent(onlineMenuBlock = onlineMenuBlock, project = project, onIntent = onIntent)
            }
        }

        if (projectMenuBlock.isNotEmpty()) {
            item {
                ProjectMenuItemContent(projectMenuBlock = projectMenuBlock, onIntent = onIntent)
            }
        }

        centerBanner?.let {
            item {
                with(MiddleBannerItem(it, onIntent)) { Content() }
            }
        }

        if (integrationMenuBlock.isNotEmpty()) {
            item {
                with(IntegrationMenuBlock(integrationMenuBlock)) { Content(onIntent) }
            }
        }

        if (tariffMenuBlock.isNotEmpty()) {
            item {
                with(TariffMenuBlock(tariffMenuBlock)) { Content(onIntent) }
            }
        }

        if (utilsMenuBlock.isNotEmpty()) {
            item {
                // Unlike the other blocks, this one is called with the item's LazyItemScope passed
                // explicitly as its argument.
                MenuBlockItem(
                    utilsMenuBlock = utilsMenuBlock,
                    helpCallback = helpCallback,
                    onIntent = onIntent
                ).invoke(this)
            }
        }

        bottomBanner?.let {
            item {
                with(BottomBannerItem(it, onIntent)) { invoke() }
            }
        }

    }

}
