/*
 * Lets Room store a User.Email in one text column as Gson JSON and rebuild it from that text.
 */
package ru.garnetix.beauty.business.common.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import ru.garnetix.beauty.business.common.entity.User

class EmailConverter {
    @TypeConverter
    fun fromString(value: String): User.Email {
        return Gson().fromJson(value, User.Email::class.java)
    }

    @TypeConverter
    fun fromObject(email: User.Email): String {
        return Gson().toJson(email)
    }
}
