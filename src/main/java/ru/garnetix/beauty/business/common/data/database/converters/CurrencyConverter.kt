/*
 * Lets Room keep a Currency in one text column by storing it as Gson JSON and parsing it back.
 */
package ru.garnetix.beauty.business.common.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import ru.garnetix.beauty.business.common.entity.Currency

class CurrencyConverter {

    @TypeConverter
    fun fromString(value: String): Currency {
        return Gson().fromJson(value, Currency::class.java)
    }

    @TypeConverter
    fun fromObject(currency: Currency): String {
        return Gson().toJson(currency).toString()
    }
}
