/*
 * Builds a suspend reducer on ProfileViewModel that copies the state, changing only the company's
 * employee notification language and keeping every other field.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun ProfileViewModel.processOnMastersNotificationLangUpdate(
    lang: Lang
): suspend (ProfileState) -> ProfileState = { state ->
    state.copy(company = state.company.copy(employeeNotificationLang = lang))
}
