/*
 * Holds a category option whose selection is stored as the integer used, with 1 meaning checked;
 * toCategoryUi keeps only id and name.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.entity.category.CategoryUi

@Parcelize
class CategoryProfile(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("used") var used: Int,
) : Parcelable {

    fun isChecked(): Boolean {
        // Only 1 counts as checked, so 0, 2 or any other server value reads as unchecked until
        // setChecked overwrites it.
        return used == 1
    }

    fun setChecked(checked: Boolean) {
        used = if (checked) 1 else 0
    }

    fun toCategoryUi(): CategoryUi {
        return CategoryUi(
            id = id,
            name = name
        )
    }
}
