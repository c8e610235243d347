/*
 * Builds a Cost from either a full JSON object or a bare number, which is wrapped as Cost(value,
 * false).
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.garnetix.beauty.business.common.entity.Cost

class CostDeserializer : JsonDeserializer<Cost> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): Cost {
        if(json.isJsonObject) {
            // A plain Gson is used rather than context, so decoding Cost here does not call back
            // into this adapter.
            val costs = Gson().fromJson(json.toString(), Cost::class.java)
            return costs
        }
        // For example, 150.5 becomes Cost(150.5f, false).
        return Cost(json.asFloat, false)
    }
}
