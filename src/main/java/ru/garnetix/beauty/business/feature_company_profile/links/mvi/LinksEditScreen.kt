package ru.garnetix.beauty.business.feature_company_profile.links.mvi

import ru.garnetix.beauty.business.common.utils.GlobalScope

// Only link types that the server's static data lists as profile links are offered
val AVAILABLE_LINKS = listOf(
    ProfileLinkUi(type = LinkType.SITE, link = ""),
    ProfileLinkUi(type = LinkType.VK, link = ""),
    ProfileLinkUi(type = LinkType.TELEGRAM, link = ""),
    ProfileLinkUi(type = LinkType.INSTAGRAM, link = ""),
    ProfileLinkUi(type = LinkType.TIKTOK, link = ""),
    ProfileLinkUi(type = LinkType.TWITTER, link = ""),
    ProfileLinkUi(type = LinkType.YOUTUBE, link = ""),
    ProfileLinkUi(type = LinkType.FACEBOOK, link = ""),
).filter { ui ->
    GlobalScope.static?.profileLinks?.map { it.code }
        ?.contains(ui.type.code) == true
}
