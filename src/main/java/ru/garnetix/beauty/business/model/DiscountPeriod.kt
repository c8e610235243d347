/*
 * Holds one discount period (a titled cost over a number of days), built from a server JSON
 * object, from a bare title, or from a Parcel so it can be passed between Android components. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package ru.garnetix.beauty.business.model

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.common.utils.FormatUtils

class DiscountPeriod() : Parcelable {

    var id: Int = 0
    lateinit var title : String
    var cost: Float = 0f
    var days: Int = 0
    var currency: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString().toString()
        cost = parcel.readFloat()
        days = parcel.readInt()
        currency = parcel.readString()
    }

    constructor(title : String) : this() {
        // Title-only periods get id -1 and keep cost and days at zero.
        id = -1
        this.title = title
    }

    fun getPrice(): String = FormatUtils.getCost(cost)

    fun getFloatPrice() : Float {
        return cost
    }

    constructor(json: JSON) : this() {
        id = json.getInt("id")
        title = json.getString("title")
        // The cost comes from the summa key, and days come from the value field of the nested
        // interval object; currency is not read here and stays null.
        cost = json.getFloat("summa")
        days = json.getJSONObject("interval").getInt("value")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeFloat(cost)
        parcel.writeInt(days)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountPeriod> {
        override fun createFromParcel(parcel: Parcel): DiscountPeriod {
            return DiscountPeriod(parcel)
        }

        override fun newArray(size: Int): Array<DiscountPeriod?> {
            return arrayOfNulls(size)
        }
    }

}
