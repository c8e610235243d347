/*
 * MailingFilterItem holds one filter entry, filled by Gson from the JSON keys id, type, values and
 * value, and parcels itself so it can travel between Android components. writeToParcel and
 * CREATOR.createFromParcel use one shared order: id, type, a presence flag with the list, then a
 * presence flag with the single item, so any change on one side must be made on the other.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.entity.filter.FilterListItem

data class MailingFilterItem (
        @SerializedName("id") val id: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("values") val values: ArrayList<FilterListItem>?,
        @SerializedName("value")  val value: FilterListItem?
): Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeString(type)

                // The 0/1 flag keeps null apart from empty: null writes only 0, while an empty
                // list writes 1 and then a size of 0.
                if(values == null){
                        dest.writeInt(0)
                }else{
                        dest.writeInt(1)
                        dest.writeInt(values.size)

                        values.forEach {
                                // Each item writes its own fields inline, with no type marker, so
                                // the reader must call FilterListItem.CREATOR in the same order.
                                it.writeToParcel(dest, flags)
                        }
                }

            if(value == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                value.writeToParcel(dest, flags)
            }

        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<MailingFilterItem> {
                override fun createFromParcel(parcel: Parcel): MailingFilterItem {
                        return MailingFilterItem(
                                parcel.readString(),
                                parcel.readString(),
                                if(parcel.readInt() != 0){
                                        mutableListOf<FilterListItem>().apply {
                                                // The count is read once when the range is built,
                                                // and each pass then reads one FilterListItem.
                                                for(i in 0 until parcel.readInt()){
                                                        this.add(FilterListItem.CREATOR.createFromParcel(parcel))
                                                }
                                        }.toMutableList() as ArrayList<FilterListItem>
                                }else{
                                        null
                                },
                            if(parcel.readInt() != 0){
                                FilterListItem.CREATOR.createFromParcel(parcel)
                            }else{
                                null
                            }
                        )
                }
                override fun newArray(size: Int): Array<MailingFilterItem?> {
                        return arrayOfNulls(size)
                }
        }
}
