/*
 * Immutable screen state holding the phone entries, empty by default.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change.mvi

import ru.garnetix.beauty.business.common.entity.PhoneUi

data class PhoneChangeState(
    val phonesList: List<PhoneUi> = listOf(),
)
