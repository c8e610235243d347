/*
 * MailingStatistic holds a mailing's sent, read, received and error counts, each paired with a
 * percent field, as read by Gson from the annotated JSON keys. All eight Ints are parceled as
 * plain ints in declaration order, and createFromParcel passes them back to the constructor by
 * position, so reordering or adding a field means changing both methods together.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MailingStatistic(
        @SerializedName("sent") val sent: Int = 0,
        @SerializedName("sent_percent") val sentPercent: Int = 0,
        @SerializedName("read") val read: Int = 0,
        @SerializedName("read_percent") val readPercent: Int = 0,
        @SerializedName("received") val received: Int = 0,
        @SerializedName("received_percent") val receivedPercent: Int = 0,
        @SerializedName("error") val error: Int = 0,
        @SerializedName("error_percent") val errorPercent: Int = 0
): Parcelable {

    /**
     * Only appends a percent sign to the given number, so 42 gives 42%; no rounding or range check
     * is done.
     */
    fun getPercentUI(percentValue : Int) : String = "${percentValue}%"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sent)
        dest.writeInt(sentPercent)
        dest.writeInt(read)
        dest.writeInt(readPercent)
        dest.writeInt(received)
        dest.writeInt(receivedPercent)
        dest.writeInt(error)
        dest.writeInt(errorPercent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MailingStatistic> {
        override fun createFromParcel(parcel: Parcel): MailingStatistic {
            return MailingStatistic(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<MailingStatistic?> {
            return arrayOfNulls(size)
        }
    }
}
