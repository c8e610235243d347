/*
 * Returns a state copy with the company currency's iso replaced; when the company has no currency,
 * it stays null and the iso is dropped.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun ProfileState.withCurrencyIso(
    currencyIso: String
): ProfileState = copy(
    company = company.copy(
        currency = company.currency?.copy(iso = currencyIso)
    )
)
