/*
 * Holds a list of consent records parsed from JSON by Gson and lets each record pass between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order with the same presence flags, because the parcel carries no field
 * names. Adding or reordering a field means changing both methods together.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.ConsentsFile
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class ConsentsResponse(
    error: ApiError,
    data: ArrayList<ConsentsData>
) : BaseObjectResponse<ArrayList<ConsentsResponse.ConsentsData>>(error, data) {

    /**
     * Every field is nullable with a null default, so a key absent from the JSON stays null;
     * isActive and isOnline stay raw Ints rather than Booleans.
     */
    data class ConsentsData(
        @SerializedName("code")
        val code: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("is_active")
        val isActive: Int? = null,

        @SerializedName("is_online")
        val isOnline: Int? = null,

        @SerializedName("update_username")
        val updateUsername: String? = null,

        @SerializedName("updated_at")
        val updateAt: String? = null,

        @SerializedName("create_username")
        val createUsername: String? = null,

        @SerializedName("created_at")
        val createdAt: String? = null,

        @SerializedName("files")
        val files: List<ConsentsFile>? = null,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

        /**
         * Zero, because the record holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(title)
            // Each nullable Int is written as a presence flag followed by its value: isActive = 5
            // writes 1 then 5, while null writes only 0.
            if (isActive == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(isActive)
            }
            if (isOnline == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(isOnline)
            }
            dest.writeString(updateUsername)
            dest.writeString(updateAt)
            dest.writeString(createUsername)
            dest.writeString(createdAt)
            // A null list writes only 0, while an empty list writes 1 then 0, so the reader can
            // tell null from empty.
            if (files != null) {
                dest.writeInt(1)
                dest.writeInt(files.size)
                // Each file writes itself in place, which relies on ConsentsFile.CREATOR reading
                // back exactly what ConsentsFile's writeToParcel writes.
                files.forEach { it.writeToParcel(dest, flags) }
            } else {
                dest.writeInt(0)
            }
        }

        class Creator : Parcelable.Creator<ConsentsData> {
            override fun createFromParcel(parcel: Parcel): ConsentsData {
                val code = parcel.readString()
                val title = parcel.readString()
                // Any nonzero flag counts as present, which matches the 1 written for a non-null
                // value.
                val hasIsActive = parcel.readInt() != 0
                val isActive = if (hasIsActive) parcel.readInt() else null
                val hasIsOnline = parcel.readInt() != 0
                val isOnline = if (hasIsOnline) parcel.readInt() else null
                val updateUsername = parcel.readString()
                val updateAt = parcel.readString()
                val createUsername = parcel.readString()
                val createdAt = parcel.readString()
                val hasFiles = parcel.readInt() != 0
                // Files come back as an ArrayList presized from the stored count, whatever List
                // type was written.
                val files = if (hasFiles) {
                    val size = parcel.readInt()
                    ArrayList<ConsentsFile>(size).apply {
                        repeat(size) { add(ConsentsFile.CREATOR.createFromParcel(parcel)) }
                    }
                } else null
                return ConsentsData(code, title, isActive, isOnline, updateUsername, updateAt, createUsername, createdAt, files)
            }

            /**
             * Arrays start filled with nulls, as Parcelable.Creator expects.
             */
            override fun newArray(size: Int): Array<ConsentsData?> = arrayOfNulls(size)
        }
    }
}
