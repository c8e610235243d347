package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesBadgeResponse

/**
 * Reads {"count": n, "list": {"<dialog id>": unread, ...}}. An empty list may come as [] instead
 * of {}, which gives no dialog badges rather than a parse error.
 */
class MessageBadgeDeserializer : JsonDeserializer<MessagesBadgeResponse.MessagesBadgeData> {
    override fun deserialize(
        json: JsonElement, typeOfT: Type,
        context: JsonDeserializationContext
    ): MessagesBadgeResponse.MessagesBadgeData {
        val jsonObject = json.asJsonObject
        val count = jsonObject.get("count")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        val dialogBadges = HashMap<Int, Int>()
        val list = jsonObject.get("list")
        if (list != null && list.isJsonObject) {
            for ((key, value) in list.asJsonObject.entrySet()) {
                dialogBadges[key.toInt()] = value.asInt
            }
        }
        return MessagesBadgeResponse.MessagesBadgeData(count, dialogBadges)
    }
}
