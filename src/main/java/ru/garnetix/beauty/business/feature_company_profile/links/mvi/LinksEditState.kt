/*
 * Holds edited links and offered types; offered types default to the server-filtered list, which
 * is empty without static data.
 */
package ru.garnetix.beauty.business.feature_company_profile.links.mvi

data class LinksEditState(
    val activeLinks: List<ProfileLinkUi> = emptyList(),
    val availableLinks: List<ProfileLinkUi> = AVAILABLE_LINKS,
)
