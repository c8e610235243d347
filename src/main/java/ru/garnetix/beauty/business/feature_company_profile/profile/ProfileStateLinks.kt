/*
 * Returns a copy of the state whose company holds the given links, replacing the previous list
 * whole rather than merging with it.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.feature_company_profile.links.mvi.ProfileLinkUi
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun ProfileState.withLinks(
    links: List<ProfileLinkUi>
): ProfileState = copy(
    company = company.copy(
        links = links
    )
)
