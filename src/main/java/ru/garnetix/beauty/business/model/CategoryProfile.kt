/*
 * Holds a category's id, name and selection flag, filled from a Parcel or a JSON object and
 * written back to a Parcel. Parcel reads and writes share the order id, name, used. The flag keeps
 * the raw string from JSON and is exposed as the isChecked boolean.
 */
package ru.garnetix.beauty.business.model

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.utils.json.JSON

class CategoryProfile(): Parcelable {


    var id: String? = null
    var name: String? = null
    /**
     * Holds "1" or "0" once set; isChecked is true only for exactly "1", so null or any other
     * value from JSON reads as unchecked.
     */
    private var used: String? = null
    var isChecked: Boolean
        get() = used == "1"
        set(value) {
            used = (if (value) "1" else "0")
        }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        used = parcel.readString()
    }

    constructor(json: JSON) : this() {
        id = json.getString("id")
        name = json.getString("name")
        used = json.getString("used")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(used)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryProfile> {
        override fun createFromParcel(parcel: Parcel): CategoryProfile {
            return CategoryProfile(parcel)
        }

        override fun newArray(size: Int): Array<CategoryProfile?> {
            return arrayOfNulls(size)
        }
    }
}
