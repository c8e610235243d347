/*
 * Wraps an API error together with a registration check result that can be parcelled between
 * Android components. Data holds the registration status and three flags read from JSON, and
 * getCurrentMethod reduces the flags to one confirmation method name. The parcel constructor and
 * writeToParcel share one fixed order: a leading Int, then registration, then the three flags as
 * bytes. The method names live in the outer companion, and PUSH also serves as the JSON key for
 * the push flag.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CheckRegistrationResponse(error: ApiError, data: Data) : BaseObjectResponse<CheckRegistrationResponse.Data>(error, data) {

    class Data() : Parcelable {

        @SerializedName("registration")
        var registration: Int = 0

        @SerializedName("change_password")
        var changePassword: Boolean = false

        @SerializedName("mobile_id")
        var mobileId: Boolean = false

        @SerializedName(PUSH)
        var push: Boolean = false
        /**
         * Push outranks mobileId, and SMS is the fallback: with push and mobileId both true the
         * result is "push", and with both false it is "sms".
         */
        fun getCurrentMethod(): String {
            return when {
                push -> {
                    PUSH
                }
                mobileId -> {
                    MOBILE_ID
                }
                else -> {
                    SMS
                }
            }
        }

        constructor(parcel: Parcel) : this() {
            // A marker value is parcelled first, then the fields in writeToParcel order
            parcel.readInt()
            registration = parcel.readInt()
            // Each flag travels as one byte, and any nonzero byte reads back as true.
            changePassword = parcel.readByte() != 0.toByte()
            mobileId = parcel.readByte() != 0.toByte()
            push = parcel.readByte() != 0.toByte()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This must stay matched with the reads in the parcel constructor, or the
            // read and write positions drift.
            parcel.writeInt((1))
            parcel.writeInt(registration)
            parcel.writeByte(if (changePassword) 1 else 0)
            parcel.writeByte(if (mobileId) 1 else 0)
            parcel.writeByte(if (push) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {
        const val SMS = "sms"
        const val MOBILE_ID = "mobile_id"
        const val PUSH = "push"
    }
}
