/*
 * Holds the banner link, image URL and support URL as plain strings.
 */
package ru.garnetix.beauty.business.feature_retention.main.mvi

data class RetentionBannerUi(
    val link: String = "",
    val imageUrl: String = "",
    val supportUrl: String = "",
)
