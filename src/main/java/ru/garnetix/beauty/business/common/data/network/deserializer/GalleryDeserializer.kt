/*
 * Builds a Gallery from a JSON object that maps keys to strings, creating one ServerFile(key,
 * value) per entry in key order.
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.garnetix.beauty.business.common.entity.ServerFile

class GalleryDeserializer : JsonDeserializer<Gallery> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): Gallery {
        val images = ArrayList<ServerFile>()
        try {
            for (item in json.asJsonObject.keySet()) {
                val image = ServerFile(item, json.asJsonObject[item].asString)
                images.add(image)
            }
        } catch (e: Exception) {
            return Gallery(images)
        }


        return Gallery(images)
    }
}
