/*
 * Holds one month's review statistics, read from JSON through the Gson names, and turns them into
 * chart points for the MPAndroidChart library. toEntry gives a line point for the average rating,
 * and toBarEntry gives a stacked bar of low, middle and high marks. Both points take their x
 * position from minutes. As a Parcelable, the class writes its fields in declaration order, and
 * CREATOR reads them back in that same order.
 */
package ru.garnetix.beauty.business.common.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.utils.DateUtil

data class GraphReviewMonthData(
        @SerializedName("rating1")
        val ratingFirst: Int = 0,
        @SerializedName("rating2")
        val ratingSecond: Int = 0,
        @SerializedName("rating3")
        val ratingThird: Int = 0,
        @SerializedName("rating4")
        val ratingFourth: Int = 0,
        @SerializedName("rating5")
        val ratingFifth: Int = 0,
        @SerializedName("amount")
        val amount: Int = 0,
        @SerializedName("month")
        val date: String = "",
        @SerializedName("rating")
        val averageRating: String = "0.0") : Parcelable {

    // Chart x value: the month's timestamp scaled down to roughly whole months
    val minutes: Float
        get() = (DateUtil.getMillis(date) / COEFFICIENT_VALUE).toFloat()

    /**
     * Places a line point at the month's x position. averageRating is parsed with String.toFloat,
     * so the default "0.0" gives 0f, while a non-numeric string throws NumberFormatException.
     */
    fun toEntry(): Entry {
        return Entry(minutes, averageRating.toFloat())
    }

    /**
     * Builds a stacked bar whose segments are always in the order low, middle, high. For example,
     * ratings 2, 1, 4, 0 and 5 give segments 3, 4 and 5. The amount field plays no part in it.
     */
    fun toBarEntry(): BarEntry {
        return BarEntry(minutes, floatArrayOf(lowMarks, middleMarks, highMarks))
    }

    private val lowMarks: Float
        get() = (ratingFirst + ratingSecond).toFloat()

    private val middleMarks: Float
        get() = (ratingThird).toFloat()

    private val highMarks: Float
        get() = (ratingFourth + ratingFifth).toFloat()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the parcel layout. createFromParcel reads the six ints and two strings
     * back in exactly this sequence, so the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(ratingFirst)
        parcel.writeInt(ratingSecond)
        parcel.writeInt(ratingThird)
        parcel.writeInt(ratingFourth)
        parcel.writeInt(ratingFifth)
        parcel.writeInt(amount)
        parcel.writeString(date)
        parcel.writeString(averageRating)
    }

    companion object {
        /**
         * Divisor used by minutes. Changing it rescales every x value that toEntry and toBarEntry
         * produce.
         */
        private const val COEFFICIENT_VALUE = 2600000000L

        @JvmField val CREATOR: Parcelable.Creator<GraphReviewMonthData> = object : Parcelable.Creator<GraphReviewMonthData> {
            override fun createFromParcel(parcel: Parcel): GraphReviewMonthData {
                return GraphReviewMonthData(parcel.readInt(), parcel.readInt(), parcel.readInt(),
                        parcel.readInt(), parcel.readInt(), parcel.readInt(),
                        parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<GraphReviewMonthData?> {
                return arrayOfNulls(i)
            }
        }
    }
}
