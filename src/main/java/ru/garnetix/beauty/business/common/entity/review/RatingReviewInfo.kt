/*
 * Groups a review summary: the total amount, the overall rating string, two term texts, optional
 * mark labels and the per-month chart data. Its Parcelable form nests the other review types by
 * calling their writeToParcel and CREATOR directly, not through writeParcelable. This class
 * therefore owns the layout of the whole record, and its reads must mirror its writes step for
 * step.
 */
package ru.garnetix.beauty.business.common.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RatingReviewInfo(
        @SerializedName("amount")
        val amount: Int = 0,
        @SerializedName("rating")
        val rating: String = "0.0",
        @SerializedName("rating_term")
        val ratingTerm: String = "",
        @SerializedName("public_term")
        val publicTerm: String = "",
        @SerializedName("rating_marks")
        val ratingMarksData: RatingMarksData? = null,
        @SerializedName("months")
        val months: List<GraphReviewMonthData> = emptyList()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeString(rating)
        dest.writeString(ratingTerm)
        dest.writeString(publicTerm)

        // A leading int flag, 0 or 1, records whether mark labels follow, since an absent object
        // writes nothing else. The reader checks the same flag before it calls
        // RatingMarksData.CREATOR.
        if (ratingMarksData == null) dest.writeInt(0) else {
            dest.writeInt(1)
            ratingMarksData.writeToParcel(dest, flags)
        }

        // The list is prefixed with its size so the reader knows how many month records to parse.
        // Two months write 2 and then two records, while an empty list writes only 0.
        dest.writeInt(months.size)
        for (data in months) data.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RatingReviewInfo> = object : Parcelable.Creator<RatingReviewInfo> {
            override fun createFromParcel(source: Parcel): RatingReviewInfo {
                val amount = source.readInt()
                val rating = source.readString()!!
                val ratingTerm = source.readString()!!
                val publicTerm = source.readString()!!
                val ratingMarksData: RatingMarksData? = if (source.readInt() == 0) null else RatingMarksData.CREATOR.createFromParcel(source)
                val size = source.readInt()

                // Pre-sizes the list with the count and reads each month in sequence. A wrong flag
                // or count on the write side would shift every later read.
                val months = ArrayList<GraphReviewMonthData>(size).apply {
                    for (i in 0 until size) add(GraphReviewMonthData.CREATOR.createFromParcel(source))
                }
                return RatingReviewInfo(amount, rating, ratingTerm, publicTerm, ratingMarksData, months)
            }

            override fun newArray(size: Int): Array<RatingReviewInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
