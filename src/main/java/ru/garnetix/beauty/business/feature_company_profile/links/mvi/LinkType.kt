/*
 * Enumerates profile link kinds, each carrying the short code matched against server static data.
 */
package ru.garnetix.beauty.business.feature_company_profile.links.mvi

enum class LinkType(val code: String) {
    SITE("web"),
    VK("vk"),
    TELEGRAM("tg"),
    INSTAGRAM("ig"),
    TIKTOK("tt"),
    TWITTER("tw"),
    YOUTUBE("yt"),
    FACEBOOK("fb")
}
