package ru.garnetix.beauty.business.feature_menu.settings.mvi

import ru.garnetix.beauty.business.common.entity.Project

/** Settings State. */
data class SettingsState(

    val factory: MenuFactory = MenuFactory.NO_FACTORY,
    val menuItemList: List<MenuItemUi> = emptyList(),
    val bannerList: List<BannerUi> = emptyList(),
    val project: Project,
    val popupBanner: PopupBannerState = PopupBannerState()
)
