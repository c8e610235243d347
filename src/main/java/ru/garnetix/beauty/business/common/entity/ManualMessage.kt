package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.utils.FormatUtils

/**
 * A message waiting to be sent by hand: its text, the client it goes to and the channels (links)
 * it can be sent through.
 */
class ManualMessage(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("event_name") val eventName: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("client") val client: Client? = null,
    @SerializedName("links") val links: ArrayList<Link>? = null,
    @SerializedName("company") val company: Company? = null
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes: id, eventName, text, client, links, company.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Client::class.java.classLoader),
        parcel.createTypedArrayList(Link.CREATOR),
        parcel.readParcelable(Company::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(eventName)
        dest.writeString(text)
        dest.writeParcelable(client, flags)
        dest.writeTypedList(links)
        dest.writeParcelable(company, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ManualMessage> {
            override fun createFromParcel(parcel: Parcel) = ManualMessage(parcel)
            override fun newArray(size: Int): Array<ManualMessage?> = arrayOfNulls(size)
        }
    }

    /**
     * The company the message is sent from, shown above the message.
     */
    @Parcelize
    class Company(
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("address") val address: String? = null
    ) : Parcelable

    /**
     * The client the message goes to.
     */
    class Client(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("phone") val phone: String? = null,
        @SerializedName("icon") val icon: String? = null
    ) : Parcelable {

        /** Up to two initials of the name, shown when there is no icon. */
        val initials: String
            get() = FormatUtils.getShortName(name, 2)

        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            dest.writeString(phone)
            dest.writeString(icon)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Client> {
                override fun createFromParcel(parcel: Parcel) = Client(parcel)
                override fun newArray(size: Int): Array<Client?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A channel the message can be sent through (sms, whatsapp, viber, telegram...). name is the
     * channel key, title its display name, link the address to open. showHint is changed on the
     * client once the hint has been seen.
     */
    class Link(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("link") val link: String? = null,
        @SerializedName("show_hint") var showHint: Boolean = false
    ) : Parcelable {

        /** The address the channel opens; the same as link. */
        val url: String?
            get() = link

        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            dest.writeString(title)
            dest.writeString(icon)
            dest.writeString(link)
            dest.writeInt(if (showHint) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Link> {
                override fun createFromParcel(parcel: Parcel) = Link(parcel)
                override fun newArray(size: Int): Array<Link?> = arrayOfNulls(size)
            }
        }
    }
}
