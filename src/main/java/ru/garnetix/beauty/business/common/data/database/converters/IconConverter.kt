/*
 * Lets Room store a User.Icon in one text column as Gson JSON and rebuild it from that text.
 */
package ru.garnetix.beauty.business.common.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import ru.garnetix.beauty.business.common.entity.User

class IconConverter {
    @TypeConverter
    fun fromString(value: String): User.Icon {
        return Gson().fromJson(value, User.Icon::class.java)
    }

    @TypeConverter
    fun fromObject(email: User.Icon): String {
        return Gson().toJson(email)
    }
}
