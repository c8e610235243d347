/*
 * Maps each Banner to a BannerUi in the same order, turning null strings into empty ones and a
 * null ratio into 1.
 */
package ru.garnetix.beauty.business.common.entity.more.menu

import ru.garnetix.beauty.business.common.entity.banner.Banner

fun List<Banner>.toBannerUi() = map { banner ->
    BannerUi(banner.id, banner.file ?: "", banner.link ?: "", banner.position ?: "", banner.close, banner.controller ?: "",banner.ratio ?: 1F)
}
