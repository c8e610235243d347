/*
 * Holds a user record that Gson fills from JSON by the SerializedName keys and that Android passes
 * between components as a Parcelable. writeToParcel and the CREATOR companion mirror each other,
 * writing and reading the same fields in one fixed sequence. The nested Email and Icon types
 * follow the same pattern and are written inline into the parent's parcel. getCountry looks up the
 * country of the phone number against the country list kept in Preferences.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.preferences.Preferences

data class User(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("number") val number: String,
        @SerializedName("token") val token: String,
        @SerializedName("email") val email: Email?,
        @SerializedName("icon") val icon: Icon?,
        @SerializedName("code") var code: String? = null,
        @SerializedName("fileServer") var fileServer: String? = null,
        @SerializedName("telegramUserId") var telegramUserId: Long = 0,
        @SerializedName("botUrl") var tgBotUrl: String? = null,
        @SerializedName("messageText") var tgMessage: String? = null,
        @SerializedName("isWait") var isWait: Boolean = false,
        @SerializedName("message") var message: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here must match a read in CREATOR.createFromParcel at the same position. A field
     * added to only one side shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(name)
            writeString(number)
            writeString(token)
            // Nullable nested objects are preceded by an int flag. For example, a null email
            // writes only 0, and the reader then returns null without consuming anything else. A
            // present email writes 1 followed by its own fields.
            if (email == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Email's fields go straight into this parcel with no class name, so the reader
                // must call Email.CREATOR itself.
                email.writeToParcel(this, flags)
            }
            if (icon == null) {
                writeInt(0)
            } else {
                writeInt(1)
                icon.writeToParcel(this, flags)
            }
            writeString(code)
            writeString(fileServer)
            writeLong(telegramUserId)
            writeString(tgBotUrl)
            writeString(tgMessage)
            // Booleans are stored as ints, and the reader treats any non-zero value as true.
            writeInt(if (isWait) 1 else 0)
            writeString(message)
        }
    }

    data class Email(
            @SerializedName("value") val value: String,
            @SerializedName("confirmed") val confirmed: Int
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(value)
                writeInt(confirmed)
            }
        }

        companion object CREATOR : Parcelable.Creator<Email> {
            override fun createFromParcel(parcel: Parcel): Email {
                // readString()!! throws if a null string was written. A non-null value field
                // always writes a string here.
                return Email(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<Email?> {
                return arrayOfNulls(size = size)
            }
        }
    }

    data class Icon(
            @SerializedName("id") val id: Int,
            @SerializedName(value = "link", alternate = ["url"]) val link: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(id)
                writeString(link)
            }
        }

        companion object CREATOR : Parcelable.Creator<Icon> {
            override fun createFromParcel(parcel: Parcel): Icon {
                return Icon(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Icon?> {
                return arrayOfNulls(size = size)
            }
        }
    }

    /**
     * Returns the iso of the first stored country whose code equals the code parsed from number,
     * or null when none matches.
     */
    fun getCountry() = number.toPhoneUi().let { ui ->
        Preferences.getInstance().getCountries().find { c ->
            c.code == ui.code
        }?.iso
    }

    companion object CREATOR : Parcelable.Creator<User> {
        /**
         * Kotlin evaluates arguments left to right, which is what keeps these reads in the same
         * sequence as writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = User(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    Email.CREATOR.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    Icon.CREATOR.createFromParcel(parcel)
                } else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
        )

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }
}
