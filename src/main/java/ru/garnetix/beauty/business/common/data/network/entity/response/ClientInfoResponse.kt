/*
 * Models the server's reply to a client-card request, with Gson filling Client from JSON and
 * BaseObjectResponse pairing it with an ApiError. Client and its nested Link implement Parcelable
 * by hand. writeToParcel and each Creator.createFromParcel must move the same fields, in the same
 * order and with the same types, because a Parcel is read back purely by position. Nullable lists
 * and nullable Ints carry a leading 0/1 presence flag. Booleans travel as Int 1/0, and list
 * elements are delegated to Link, Image and Entry's own parcel code.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.common.entity.image.Image

/**
 * Ответ на запрос карточки клиента
 */
class ClientInfoResponse(
    error: ApiError,
    data: Client
) : BaseObjectResponse<ClientInfoResponse.Client>(error, data) {
    data class Client(
        @SerializedName("id")
        val id: Int = 0,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("surname")
        val surname: String? = null,

        @SerializedName("sex")
        val sex: String? = null,

        @SerializedName("full_name")
        var fullname: String? = null,

        @SerializedName("birthday")
        val birthday: String? = null,

        @SerializedName("phone")
        val phone: String? = null,

        @SerializedName("email")
        val email: String? = null,

        @SerializedName("comment")
        val comment: String? = null,

        @SerializedName("is_blacklist")
        val isBlacklist: String? = null,

        @SerializedName("appointment_count")
        val appointmentCount: Int = 0,

        @SerializedName("is_delete")
        val isDelete: Boolean = false,

        @SerializedName("lastvizitdate")
        val lastVisitDate: String? = null,

        @SerializedName("average_bill")
        val averageBill: Float = 0F,

        @SerializedName("avg")
        var averageEntries: Int = 0, // средняя частота посещений

        @SerializedName("source")
        var source: Source? = null,

        @SerializedName("spent")
        val spent: Float = 0F,

        @SerializedName("user_id")
        val userId: Int = 0,

        @SerializedName("icon")
        val iconLink: String? = null,

        @SerializedName("icon_id")
        val iconId: String? = null,

        @SerializedName(value = "bonus", alternate = ["bonus_balance"])
        val bonus: Float = 0F,

        @SerializedName("balance")
        val balance: Float = 0F,

        @SerializedName("discount")
        val discount: Int = 0,

        @SerializedName("card")
        val card: String? = null,

        @SerializedName("hide_links")
        val hideLinks: Boolean = false,

        @SerializedName("insert_date")
        val insertDate: String? = null,

        @SerializedName("links")
        val links: ArrayList<Link>? = null,

        @SerializedName("gallery")
        var gallery: ArrayList<Image>? = arrayListOf(),

        @SerializedName("records")
        var entries: ArrayList<Entry>? = arrayListOf(),

        @SerializedName("notification_appointment")
        val notificationAppointment: Int? = null,

        @SerializedName("remind_appointment")
        val remindAppointment: Int? = null,

        @SerializedName("ask_review_appointment")
        val askReviewAppointment: Int? = null,

        @SerializedName("repeat_visit_appointment")
        val repeatVisitAppointment: Int? = null,

        @SerializedName("birthday_greetings")
        val birthdayGreetings: Int? = null,

        @SerializedName("cancelled_visit")
        val cancelledVisit: Int? = null
    ) : Parcelable {
        // Returns 0, declaring no special contents for this object.
        override fun describeContents(): Int = 0

        // Fields are written strictly in constructor order, and Creator.createFromParcel reads
        // them back in that same order. Adding, removing or reordering a field therefore means
        // changing both methods identically; otherwise every later read lands on the wrong value.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            dest.writeString(surname)
            dest.writeString(sex)
            dest.writeString(fullname)
            dest.writeString(birthday)
            dest.writeString(phone)
            dest.writeString(email)
            dest.writeString(comment)
            dest.writeString(isBlacklist)
            dest.writeInt(appointmentCount)
            // Booleans are stored as Int 1 or 0, and the reader turns any non-zero value back into
            // true.
            dest.writeInt(if (isDelete) 1 else 0)
            dest.writeString(lastVisitDate)
            dest.writeFloat(averageBill)
            dest.writeInt(averageEntries)
            // writeParcelable records the class name before the content and accepts null, so a
            // missing source comes back as null.
            dest.writeParcelable(source, flags)
            dest.writeFloat(spent)
            dest.writeInt(userId)
            dest.writeString(iconLink)
            dest.writeString(iconId)
            dest.writeFloat(bonus)
            dest.writeFloat(balance)
            dest.writeInt(discount)
            dest.writeString(card)
            dest.writeInt(if (hideLinks) 1 else 0)
            dest.writeString(insertDate)

            // A null list is written as a single 0. Otherwise the writer puts 1, then the size,
            // then each element. An empty list writes 1, 0, which keeps empty and null distinct.
            // For example, two links produce 1, 2 and then six strings.
            if (links == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(links.size)
                links.forEach { it.writeToParcel(dest, flags) }
            }

            if (gallery == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // gallery is a var, so Kotlin cannot smart-cast it after the null check and needs
                // !!. entries below works the same way.
                dest.writeInt(gallery!!.size)
                gallery!!.forEach { it.writeToParcel(dest, flags) }
            }

            // Each Entry writes itself here and is rebuilt through the parcelize creator in
            // Creator.
            if (entries == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(entries!!.size)
                entries!!.forEach { it.writeToParcel(dest, flags) }
            }

            // Each nullable Int is a flag followed by the value only when present. For example,
            // null writes 0 alone, while 5 writes 1 and then 5. The remaining five nullable Ints
            // follow this pattern.
            if (notificationAppointment == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(notificationAppointment)
            }

            if (remindAppointment == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(remindAppointment)
            }

            if (askReviewAppointment == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(askReviewAppointment)
            }

            if (repeatVisitAppointment == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(repeatVisitAppointment)
            }

            if (birthdayGreetings == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(birthdayGreetings)
            }

            if (cancelledVisit == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(cancelledVisit)
            }
        }

        // This creator is exposed as CREATOR and rebuilds a Client from a Parcel.
        class Creator : Parcelable.Creator<Client> {
            /**
             * Arguments are evaluated left to right, and each read takes the next value from the
             * parcel. Their order must therefore match writeToParcel exactly, and every flag must
             * be read before its payload.
             */
            override fun createFromParcel(parcel: Parcel): Client {
                return Client(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0, // isDelete
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readParcelable(Client::class.java.classLoader),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0, // hideLinks
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // The flag was non-zero, so the size comes next, followed by that many
                        // Link records of three strings each.
                        val size = parcel.readInt()
                        val links = ArrayList<Link>(size)
                        repeat(size) {
                            links.add(Link.CREATOR.createFromParcel(parcel))
                        }
                        links
                    },
                    if (parcel.readInt() == 0) null else {
                        // Each Image is read with Image.CREATOR, matching the image's own
                        // writeToParcel call in the writer.
                        val size = parcel.readInt()
                        val gallery = ArrayList<Image>(size)
                        repeat(size) {
                            gallery.add(Image.CREATOR.createFromParcel(parcel))
                        }
                        gallery
                    },
                    if (parcel.readInt() == 0) null else {
                        // Records were written from the entries field and are passed back into it
                        // by position.
                        val size = parcel.readInt()
                        val records = ArrayList<Entry>(size)
                        repeat(size) {
                            // parcelableCreator looks up Entry's CREATOR at run time, so Entry
                            // must provide one for this read to succeed.
                            records.add(parcelableCreator<Entry>().createFromParcel(parcel))
                        }
                        records
                    },
                    // notification_appointment
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    // remind_appointment
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    // ask_review_appointment
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    // repeat_visit_appointment
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    // birthday_greetings
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    // cancelled_visit
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                )
            }

            /**
             * Parcel calls this when reading a typed array of Client, and its slots start as null.
             */
            override fun newArray(size: Int): Array<Client?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Client> = Creator()
        }
    }

    /**
     * Holds one link on the client card. All three strings are non-null Kotlin types.
     */
    data class Link(
        @SerializedName("code")
        val code: String,

        @SerializedName("link")
        val link: String,

        @SerializedName("value")
        val value: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes three strings in fixed order, and Creator reads them back in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(link)
            dest.writeString(value)
        }

        class Creator : Parcelable.Creator<Link> {
            /**
             * The !! throws a NullPointerException if the parcel holds a null string, since Link's
             * fields cannot hold null.
             */
            override fun createFromParcel(parcel: Parcel): Link {
                return Link(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            /**
             * Returns a Link array of the requested size with every slot null.
             */
            override fun newArray(size: Int): Array<Link?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * Client's reader calls Link.CREATOR directly for each element of its links list.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Link> = Creator()
        }
    }
}
