/*
 * Fills an insertion-ordered string map with platform, app, version, device token, uuid and two
 * language codes, taken from Preferences and the default Locale. A blank stored uuid is replaced
 * by a random one and saved back, so later instances reuse it.
 */
package ru.garnetix.beauty.business.common.entity

import java.util.Locale
import java.util.UUID

import ru.garnetix.beauty.business.common.preferences.Preferences

class DeviceRequest : LinkedHashMap<String, String>() {
    init {
        val deviceToken = Preferences.getInstance().deviceToken
        var uuid = Preferences.getInstance().uuid

        if(uuid.isBlank()) {
            uuid = UUID.randomUUID().toString()
            Preferences.getInstance().uuid = uuid
        }
        put("source", "android")
        put("app", "beauty.admin")
        put("version", "441")
        put("device_token", deviceToken)
        put("uuid", uuid)
        put("country", Preferences.getInstance().appLocale.language)
        put("default_country", Locale.getDefault().language)
    }
}
