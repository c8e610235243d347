/*
 * Builds a Time the same way Cost is built: an object is decoded by a plain Gson, and any other
 * element is read as an int into Time(value, false).
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.garnetix.beauty.business.common.entity.Time

class TimeDeserializer : JsonDeserializer<Time?> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): Time {
        if(json.isJsonObject) {
            // A fresh Gson keeps this decode from re-entering this adapter.
            var songs = Gson().fromJson(json.toString(), Time::class.java)
            return songs
        }
        // For example, 90 becomes Time(90, false).
        return Time(json.asInt, false)
    }
}
