/*
 * Builds a User by hand from a possibly null JSON object, reading each field with safe calls.
 * Missing fields default to 0, "" or false, so a null json yields a User of defaults with a null
 * code. Several fields accept other shapes: number falls back to "phone", email and icon may be
 * objects, strings or JSON null, and icon may also come under "ico". The constructor call is
 * positional, so its argument order must match User's.
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import ru.garnetix.beauty.business.common.entity.User

class UserDeserializer : JsonDeserializer<User?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): User {
        // Only a Kotlin null is tolerated here; an array or primitive makes asJsonObject throw.
        val jsonObject: JsonObject? = json?.asJsonObject
        // Defaults apply only to absent keys; a key present as JSON null reaches asInt or asString
        // on JsonNull, which throws, so email and icon test isJsonNull explicitly.
        val id = jsonObject?.get("id")?.asInt ?: 0

        val name = jsonObject?.get("name")?.asString ?: ""

        // "phone" is consulted only when "number" is absent.
        val number = jsonObject?.get("number")?.asString ?: jsonObject?.get("phone")?.asString ?: ""

        val token = jsonObject?.get("token")?.asString ?: ""

        val fileServer = jsonObject?.get("fileServer")?.asString ?: ""

        // {"value":"x","confirmed":1} gives Email("x", 1), JSON null gives Email("", 0), and the
        // plain string "x" gives Email("x", 0).
        val email = if (jsonObject?.get("email")?.isJsonObject == true) {
            val emailConfirmed = jsonObject.get("email")?.asJsonObject?.get("confirmed")?.asInt ?: 0
            val emailValue = jsonObject.get("email")?.asJsonObject?.get("value")?.let {
                if (it.isJsonNull) "" else it.asString
            } ?: ""

            User.Email(emailValue, emailConfirmed)
        } else {
            if (jsonObject?.get("email")?.isJsonNull == true) {
                User.Email("", 0)
            } else {
                User.Email(jsonObject?.get("email")?.asString ?: "", 0)
            }
        }

        val telegramUserId = jsonObject?.get("telegramUserId")?.asLong ?: 0
        val botUrl = jsonObject?.get("botUrl")?.asString ?: ""
        val messageText = jsonObject?.get("messageText")?.asString ?: ""
        val message = jsonObject?.get("message")?.asString ?: ""
        val isWait = jsonObject?.get("isWait")?.asBoolean ?: false

        val icon = if (jsonObject?.get("icon")?.isJsonObject == true) {
            val iconId = jsonObject.get("icon")?.asJsonObject?.get("id")?.asInt ?: 0
            val iconLink = jsonObject.get("icon")?.asJsonObject?.get("link")?.let {
                if (it.isJsonNull) "" else it.asString
            } ?: ""

            User.Icon(iconId, iconLink)
        } else {
            // The null check also covers "ico", so a missing "icon" with "ico" set to JSON null
            // gives Icon(0, ""), while {"ico":"p.png"} gives Icon(0, "p.png").
            if ((jsonObject != null && jsonObject.get("icon")?.isJsonNull == true) || (jsonObject != null
                        && jsonObject.get("ico")?.isJsonNull == true)
            ) {
                User.Icon(0, "")
            } else {
                User.Icon(0, jsonObject?.get("icon")?.asString ?: jsonObject?.get("ico")?.asString ?: "")
            }
        }

        // Unlike the other strings, code stays null when it is absent.
        val code = jsonObject?.get("code")?.asString

        return User(
            id, name, number, token,
            email, icon, code, fileServer,
            telegramUserId, botUrl, messageText,
            isWait, message
        )
    }
}
