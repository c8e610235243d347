/*
 * Returns a copy of the state whose company's clients language is set to the given lang, all else
 * unchanged.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun ProfileState.withClientsNotificationLang(
    lang: Lang
): ProfileState = copy(
    company = company.copy(
        languageForClients = lang
    )
)
