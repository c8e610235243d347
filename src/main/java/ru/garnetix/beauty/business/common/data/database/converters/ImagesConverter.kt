/*
 * Lets Room keep Project.Images in one text column as Gson JSON, converting both ways.
 */
package ru.garnetix.beauty.business.common.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import ru.garnetix.beauty.business.common.entity.Project

class ImagesConverter {
    @TypeConverter
    fun fromString(value: String): Project.Images {
        return Gson().fromJson(value, Project.Images::class.java)
    }

    @TypeConverter
    fun fromObject(images: Project.Images): String {
        return Gson().toJson(images)
    }
}
