/*
 * Builds a ServerFile from a two-element JSON array. Element 0 is a type string, and element 1 is
 * a string containing a JSON array of strings. The inner array is parsed with org.json, re-read by
 * Gson into a List<String>, and read by position for id, path, name, extension and size. Links are
 * made from the CDN host template formatted with Api.default, plus the path and the extension.
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.json.JSONArray
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.ServerFile

class ServerImageDeserializer: JsonDeserializer<ServerFile> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): ServerFile {
        val jsonString = json.asJsonArray.get(0).asString

        // The second element must itself be JSON text; if it is not, JSONArray throws
        // JSONException.
        val array = JSONArray(json.asJsonArray.get(1).asString)

        val arrayType: Type = object : TypeToken<List<String?>?>() {}.type
        val gson = Gson()
        val intArray = gson.fromJson<List<String>>(array.toString(), arrayType)

        val type = json.asJsonArray.get(0)
        // Images are always served as jpg; other files carry their own extension
        val mime = if(jsonString == "image") "jpg" else intArray[5]

        // For "image", size is 0.0, the name is empty and only indices 1 and 2 are read, so three
        // entries suffice; other types also read indices 3, 5 and 6 and need at least seven.
        val size = if(type.asString == "image") "0".toDouble() else intArray[6].toDouble()
        val name = if(type.asString == "image") "" else intArray[3]

        var cdnServer = "https://f2.%s/"
        cdnServer = String.format(cdnServer, Api.default)

        // With path "ab/cd" and mime "pdf", link ends in "ab/cd.pdf" and linkWithoutExt ends in
        // "ab/cd".
        val link = "$cdnServer${intArray[2]}.$mime"
        val linkWithoutExt = "$cdnServer${intArray[2]}"

        return ServerFile(id = intArray[1].toLong(), link = link, linkWithoutExt = linkWithoutExt, type = type.asString, name = name, size = size, extension = mime)
    }

}
