/*
 * Declares the phone view model's actions: setup, a registration check for a number, and
 * continuing with its result.
 */
package ru.garnetix.beauty.business.feature_auth.phone

import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse

interface PhoneVMInterface {

    fun init()

    fun checkRegistration(phone: String?)

    fun onContinueClick(phone: String?, data: CheckRegistrationResponse.Data)
}
