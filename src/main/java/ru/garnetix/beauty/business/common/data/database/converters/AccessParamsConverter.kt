/*
 * Lets Room keep a list of DefaultParams in one text column as a JSON array, converting both ways
 * with Gson.
 */
package ru.garnetix.beauty.business.common.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.garnetix.beauty.business.common.entity.DefaultParams

class AccessParamsConverter {
    @TypeConverter
    fun listToJson(value: ArrayList<DefaultParams>?): String? = Gson().toJson(value)

    @TypeConverter
    fun jsonToList(value: String?): ArrayList<DefaultParams>? {
        // The TypeToken keeps the element type, which erasure would otherwise drop from ArrayList.
        val listType = object : TypeToken<ArrayList<DefaultParams>>() {}.type
        return Gson().fromJson(value, listType)
    }

}
