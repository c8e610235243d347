/*
 * Builds the settings control screen as one lazily laid out scrolling column from lists supplied
 * by the caller. Up to three banners are picked from the banner list by position tag, and each
 * non-empty menu block becomes one list item in a fixed order: top banner, dashboard, client,
 * windows, finance, centre banner, bonus, tips, bottom banner. No state is kept here. Every click
 * or close is sent to the caller as a SettingsIntent through onIntent.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.composables.items.Banner
import ru.garnetix.beauty.business.feature_menu.settings.composables.items.ListableMenu
import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

@Composable
fun ControlScreenComposables(
    bannerList: List<BannerUi>,
    dashboardMenuBlock: List<MenuItemUi>,
    clientMenuBlock: List<MenuItemUi>,
    financeMenuBlock: List<MenuItemUi>,
    windowsMenuBlock: List<MenuItemUi>,
    bonusMenuBlock: List<MenuItemUi>,
    tipsMenuBlock: List<MenuItemUi>,
    onIntent: (SettingsIntent) -> Unit,
    project: Project
) {
    // firstOrNull keeps only the first banner with a given tag, in list order. With two
    // "control_top" banners A then B, only A is shown. With none, the value is null and that slot
    // is left out.
    val bannerControlTop = bannerList.firstOrNull { it.position == "control_top" }
    val bannerControlCenter = bannerList.firstOrNull { it.position == "control_center" }
    val bannerControlBottom = bannerList.firstOrNull { it.position == "control_bottom" }

    // The horizontal padding sits outside the scrolling area. The vertical contentPadding sits
    // inside it, so the 8dp scrolls with the items. spacedBy adds 16dp only between items actually
    // emitted, so a skipped block leaves no gap.
    LazyColumn(
        modifier = Modifier
            .background(colorResource(id = R.color.color_window))
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = 0.dp
            ),
        contentPadding = PaddingValues(vertical = dimensionResource(id = R.dimen.margin_8dp)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_16dp))
    ) {
        // bannerControlTop is a local val, so after this check it is non-null inside the lambdas.
        // Both intents carry the banner object itself, not an id.
        if (bannerControlTop != null) {
            item {
                Banner(
                    banner = bannerControlTop,
                    onClick = { onIntent(SettingsIntent.OnBannerClick(bannerControlTop)) },
                    onDelete = { onIntent(SettingsIntent.OnBannerClose(bannerControlTop)) }
                )
            }
        }


        // Only the first dashboard entry is drawn and any others are ignored. The isNotEmpty guard
        // keeps first() from throwing on an empty list.
        if (dashboardMenuBlock.isNotEmpty()) {
            item {
                // Clipping the Row cuts the menu content to 12dp rounded corners.
                Row(
                    modifier = Modifier.clip(
                        RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    ListableMenu(
                        menuItem = dashboardMenuBlock.first(),
                        onClick = {
                            onIntent(
                                SettingsIntent.OnMenuClick(
                                    dashboardMenuBlock.first().id
                                )
                            )
                        }
                    )
                }
            }
        }

        // The client block is the only one that also receives project.
        if (clientMenuBlock.isNotEmpty()) {
            item {
                ClientMenuItemContent(
                    clientMenuBlock = clientMenuBlock,
                    project = project,
                    onIntent = onIntent
                )
            }
        }

        // Windows is placed before finance, whatever the parameter order suggests.
        if (windowsMenuBlock.isNotEmpty()) {
            item {
                // with makes the newly built object the receiver so Content() is called on it. A
                // new object is built each time this item lambda runs.
                with(WindowsMenuBlockItem(
                    windowsMenuBlock = windowsMenuBlock,
                    onIntent = onIntent
                )) { Content() }
            }
        }

        if (financeMenuBlock.isNotEmpty()) {
            item {
                with(FinanceMenuBlockItem(
                    financeMenuBlock = financeMenuBlock,
                    onIntent = onIntent
                )) { Content() }
            }
        }

        // The centre banner sits between the finance block and the bonus block.
        if (bannerControlCenter != null) {
            item {
                with(MiddleBannerItem(
                    middleBanner = bannerControlCenter,
                    onIntent = onIntent
                )) { Content() }
            }
        }

        if (bonusMenuBlock.isNotEmpty()) {
            item {
                // For this block, and for the tips and bottom banner, the receiver is rendered
                // through invoke() rather than Content().
                with(BonusMenuBlockItem(
                    bonusMenuBlock = bonusMenuBlock,
                    onIntent = onIntent
                )) { invoke() }
            }
        }

        if (tipsMenuBlock.isNotEmpty()) {
            item {
                with(TipsMenuBlockItem(
                    tipsMenuBlock = tipsMenuBlock,
                    onIntent = onIntent
                )) { invoke() }
            }
        }

        if (bannerControlBottom != null) {
            item {
                with(BottomBannerItem(
                    bottomBanner = bannerControlBottom,
                    onIntent = onIntent
                )) { invoke() }
            }
        }
    }
}
