/*
 * Immutable holder for one banner's display fields, compared field by field as a data class.
 */
package ru.garnetix.beauty.business.feature_menu.settings.mvi

data class BannerUi(
    val id: Int,
    val backgroundLink: String,
    val link: String,
    val position: String,
    val isClose: Boolean,
    val controller: String,
    val ratio: Float
)
