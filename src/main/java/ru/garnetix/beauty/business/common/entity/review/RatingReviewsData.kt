/*
 * Top-level review payload holding the rating summary, read from the JSON key periods, and an
 * optional promo link. It is parcelled as a null flag, then the nested summary if present, then
 * the link.
 */
package ru.garnetix.beauty.business.common.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RatingReviewsData(
        @SerializedName("periods")
        val ratingReviewInfo: RatingReviewInfo? = null,
        @SerializedName("promo_url")
        val url: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (ratingReviewInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            ratingReviewInfo.writeToParcel(dest, flags)
        }
        // url may be null here. writeString accepts null and readString returns it, so unlike the
        // sibling types, the read side uses no !! for this field.
        dest.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RatingReviewsData> = object : Parcelable.Creator<RatingReviewsData> {
            override fun createFromParcel(source: Parcel): RatingReviewsData {
                val ratingReviewInfo: RatingReviewInfo? = if (source.readInt() == 0) null else RatingReviewInfo.CREATOR.createFromParcel(source)
                val promoUrl = source.readString()
                return RatingReviewsData(ratingReviewInfo, promoUrl)
            }

            override fun newArray(size: Int): Array<RatingReviewsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
