/*
 * Lets Room keep an Access value in one text column, writing it as JSON with Gson and parsing it
 * back on read.
 */
package ru.garnetix.beauty.business.common.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import ru.garnetix.beauty.business.common.entity.Access

class AccessConverters {
    @TypeConverter
    fun fromString(value: String): Access {
        return Gson().fromJson(value, Access::class.java)
    }

    @TypeConverter
    fun fromObject(accessContainer: Access): String {
        return Gson().toJson(accessContainer)
    }
}
