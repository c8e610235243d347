/*
 * Holds an SMS event's id, name and value, built either from JSON or from a Parcel so it can
 * travel between Android components.
 */
package ru.garnetix.beauty.business.model.sms

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.utils.json.JSON

class SmsEvent() : Parcelable {
    var id = 0
    lateinit var name: String
    lateinit var value: String

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // toString turns a null read into the text "null", so the lateinit fields are always
        // assigned.
        name = parcel.readString().toString()
        value = parcel.readString().toString()
    }

    constructor(json: JSON) : this() {
        id = json.getInt("id")
        name = json.getString("name")
        value = json.getString("value")
    }

    /**
     * The write order id, name, value must match the read order in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<SmsEvent> {
        override fun createFromParcel(parcel: Parcel): SmsEvent {
            return SmsEvent(parcel)
        }

        override fun newArray(size: Int): Array<SmsEvent?> {
            return arrayOfNulls(size)
        }
    }
}
