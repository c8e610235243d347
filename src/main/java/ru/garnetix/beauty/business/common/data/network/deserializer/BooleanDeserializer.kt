/*
 * Checks the primitive's kind before converting, so true and false pass straight through and any
 * number other than 1, such as 0 or 2, becomes false.
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

// Accepts both JSON booleans and numeric flags where 1 means true
class BooleanDeserializer : JsonDeserializer<Boolean> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Boolean {
        val code = false
        try {
            // The cast needs a primitive; a JSON object or array raises ClassCastException, which
            // the catch below does not handle.
            if ((json as JsonPrimitive).isBoolean)
                return json.asBoolean
            // asInt also parses numeric strings, so the string "1" yields true as well.
            return json.asInt == 1
        } catch (e: UnsupportedOperationException) {
            val a = json.asInt
            if (a == 1) {
                return true
            }
            return code
        }

    }
}
