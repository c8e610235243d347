/*
 * Receives the banner row's actions: following a link, opening an in-app screen, or closing a
 * banner.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter

import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi

interface BannerCallback {
    fun onClickTransitionLink(link: String)
    fun onClickTransitionController(banner: BannerUi)
    fun onCloseBannerClick(bannerId: Int)
}
