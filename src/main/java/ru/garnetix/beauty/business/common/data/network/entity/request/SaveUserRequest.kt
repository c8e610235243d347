/*
 * Builds profile-update parameter maps for an icon change, a name and email change, or a password
 * change. Each factory adds the token read from Preferences when it runs, so the map holds the
 * token current at build time.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import kotlin.jvm.JvmStatic
import ru.garnetix.beauty.business.common.preferences.Preferences

class SaveUserRequest : HashMap<String, String?>() {

    companion object {

        @JvmStatic
        fun createIconChange(image: String): SaveUserRequest {

            return SaveUserRequest().also {
                it["icon"] = image
                it["token"] = Preferences.getInstance().token
            }
        }

        @JvmStatic
        fun createDataChange(name: String?, email: String?): SaveUserRequest {

            return SaveUserRequest().also {
                // A null name or email stays in the map as a null value rather than being left
                // out.
                it["name"] = name
                it["email"] = email
                it["token"] = Preferences.getInstance().token
            }
        }

        @JvmStatic
        fun createPasswordChange(password: String?, passwordConfirm: String?): SaveUserRequest {

            return SaveUserRequest().also {
                it["password"] = password
                it["password_repeat"] = passwordConfirm
                it["token"] = Preferences.getInstance().token
            }
        }
    }
}
