/*
 * Turns a JSON object keyed by numeric strings into a BadgesResponse.BadgesData whose badgesData
 * maps each key, parsed as an int, to a Badges decoded by a fresh Gson. deserialize creates the
 * holder and hands the map building to readServiceUrlMap. A JsonSyntaxException while decoding any
 * value makes the whole result null, so no partial map is returned.
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type
import java.util.HashMap
import ru.garnetix.beauty.business.common.data.network.entity.response.BadgesResponse
import ru.garnetix.beauty.business.common.entity.Badges

class BadgesDeserializer : JsonDeserializer<BadgesResponse.BadgesData> {
    override fun deserialize(
        json: JsonElement, typeOfT: Type,
        context: JsonDeserializationContext
    ): BadgesResponse.BadgesData? {
        val data = BadgesResponse.BadgesData()
        try {
            data.badgesData = readServiceUrlMap(json.asJsonObject)
        } catch (e: JsonSyntaxException) {
            return null
        }
        return data
    }

    /**
     * A non-numeric key such as "a" makes toInt throw NumberFormatException, which deserialize
     * does not catch, so it propagates to the Gson caller.
     */
    private fun readServiceUrlMap(jsonObject: JsonObject?): HashMap<Int, Badges> {
        if (jsonObject == null) {
            return HashMap()
        }
        val gson = Gson()

       val serviceUrlMap = HashMap<Int, Badges>()
         for((key, value) in jsonObject.entrySet()) {
             val badges = gson.fromJson(value, Badges::class.java)
             // Keys that parse to the same int collide, so "01" and "1" both land on 1 and the
             // later entry wins.
             serviceUrlMap[key.toInt()] = badges
         }

        return serviceUrlMap
    }


}
