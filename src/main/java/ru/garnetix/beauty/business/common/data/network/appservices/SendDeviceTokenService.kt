package ru.garnetix.beauty.business.common.data.network.appservices

import ru.garnetix.beauty.business.common.App

/**
 * Registers this device's push token with the backend after a login, through App.sendDeviceToken.
 */
object SendDeviceTokenService {

    @JvmStatic
    fun start() {
        App.sendDeviceToken()
    }
}
