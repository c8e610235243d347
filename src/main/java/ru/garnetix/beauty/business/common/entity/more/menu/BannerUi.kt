/*
 * Banner values for display with non-null fields, usable as a menu block.
 */
package ru.garnetix.beauty.business.common.entity.more.menu

data class BannerUi(
    val id: Int,
    val file: String,
    val link: String,
    val position: String,
    val isClose: Boolean,
    val controller: String,
    val ratio: Float
) : MenuBlock
