/*
 * Holds one client review, with an optional owner answer, that Gson fills from JSON using the
 * SerializedName keys and that is passed between Android components as a Parcelable. writeToParcel
 * and the parcel constructor share one fixed field order. The nullable answer and the nullable
 * image list are each preceded by an int presence flag. The getters below turn the raw fields into
 * display values: a formatted date, a shortened reviewer name, a background drawable chosen from
 * the id, a float rating and a numeric client id.
 */
package ru.garnetix.beauty.business.common.entity

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils

data class Review(
    @SerializedName("answer") var answer: ReviewAnswer? = null,
    @SerializedName("username") var reviewerName: String? = null,
    @SerializedName("rating") var rating: Int = 0,
    @SerializedName("text") var reviewText: String? = null,
    @SerializedName("gallery") var images: ArrayList<Image>? = null,
    @SerializedName("id") var id: Int = 0,
    @SerializedName("date") var date: String? = null,
    @SerializedName("public") var isPublic: Boolean = false,
    @SerializedName("client_id") var clientID: String? = null,
    @SerializedName("icon") var icon: String? = null
): Parcelable {

    /**
     * No presence flags are written for the two strings, because readString gives back null for a
     * string written as null, so nulls survive the round trip.
     */
    data class ReviewAnswer(
        @SerializedName("text") var answerText: String? = "",
        @SerializedName("date") var answerDate: String? = ""
    ): Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReviewAnswer> = object : Parcelable.Creator<ReviewAnswer> {
                override fun createFromParcel(parcel: Parcel): ReviewAnswer {
                    return ReviewAnswer(parcel)
                }

                override fun newArray(size: Int): Array<ReviewAnswer?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads text and then date, in the order writeToParcel writes them. Review's parcel
         * constructor calls this right after its flag, so these two strings sit inline in the
         * outer parcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString())

        fun getUIDate(): String {
            return DateUtil.createUiDigitDateFromString(answerDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(answerText)
            dest.writeString(answerDate)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = object : Parcelable.Creator<Review> {
            override fun createFromParcel(parcel: Parcel): Review {
                return Review(parcel)
            }

            override fun newArray(size: Int): Array<Review?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Nullable fields are preceded by a presence flag; the image list is written as size followed by items
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) ReviewAnswer(parcel) else null,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) ArrayList<Image>().apply {
            // Each Image is read from the same stream through its CREATOR, so every Image must
            // read exactly what its writeToParcel wrote, or every later Review field shifts.
            repeat(parcel.readInt()) { add(Image.CREATOR.createFromParcel(parcel)) }
        } else null,
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString())

    /**
     * The background is chosen from id alone, passed as a Long.
     */
    fun getUIBackground(): Drawable {
        return ColorUtils.createFixedBackground(id.toLong())
    }

    fun getUIReviewerName(): String {
        return FormatUtils.getShortName(reviewerName, 2)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format, and any change must be mirrored in the parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 means there is no answer; flag 1 is followed by the answer's two strings.
        if (answer == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            answer!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(reviewerName)
        parcel.writeInt(rating)
        parcel.writeString(reviewText)

        // A null list writes only 0, while an empty list writes 1 and then size 0, so null and
        // empty stay distinct after unparceling.
        if (images == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(images!!.size)
            images!!.forEach { it.writeToParcel(parcel, flags) }
        }

        parcel.writeInt(id)
        parcel.writeString(date)
        // The Boolean is stored as an int, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (isPublic) 1 else 0)
        parcel.writeString(clientID)
        parcel.writeString(icon)
    }

    fun getUIDate(): String {
        // The stored date string is first converted to milliseconds, and the result is then
        // formatted by DateUtil.Period.detailedHours.
        return DateUtil.Period.detailedHours(DateUtil.getMillisWithTime(date))
    }

    /**
     * Widens the integer rating, so 4 becomes 4.0f.
     */
    fun getRatingFloat(): Float = rating.toFloat()

    /**
     * A null clientID gives 0 and "17" gives 17. A non-numeric string makes toInt throw
     * NumberFormatException.
     */
    fun getClientId(): Int =  clientID?.toInt() ?: 0
}
