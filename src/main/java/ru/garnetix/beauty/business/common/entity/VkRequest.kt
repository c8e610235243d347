/*
 * Builds the form-parameter map for a VK code exchange: the three constructor values plus fixed
 * app, device and platform entries, with the app id read from string resources.
 */
package ru.garnetix.beauty.business.common.entity

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class VkRequest(code: String, deviceId: String, codeVerifier: String) : HashMap<String, String>() {
    init {
        this["code"] = code
        this["device_id"] = deviceId
        this["code_verifier"] = codeVerifier
        this["app"] = "db"
        this["app_id"] = App.getStr(R.string.vk_app_id)
        this["device"] = "1"
        this["platform"] = "android"
    }
}
