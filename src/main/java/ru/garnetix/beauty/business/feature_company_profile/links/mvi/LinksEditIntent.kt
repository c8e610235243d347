/*
 * Models the link editing screen's events: picking or removing a link type, editing its text,
 * confirming with ready, and replacing the whole active link list.
 */
package ru.garnetix.beauty.business.feature_company_profile.links.mvi

sealed class LinksEditIntent {
    data class OnActiveLinkClick(val clickedLinkType: LinkType) : LinksEditIntent()
    data class OnAvailableLinkClick(val clickedLinkType: LinkType) : LinksEditIntent()
    data class OnLinkTextChanged(val linkType: LinkType, val text: String) : LinksEditIntent()
    data object OnReadyClick : LinksEditIntent()
    data class OnRemoveLink(val linkType: LinkType) : LinksEditIntent()
    data class UpdateActiveLinks(val activeLinks: List<ProfileLinkUi>) : LinksEditIntent()
}
