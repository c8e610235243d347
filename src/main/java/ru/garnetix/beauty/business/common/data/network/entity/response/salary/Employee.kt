/*
 * Holds an employee record that Gson parses and that Android components pass to each other as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must write and read the same fields in
 * the same order, because a Parcel carries no field names, so adding a field means changing both.
 * The nullable salarySchemeID is stored as an int flag, followed by the value only when it is
 * present.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Employee(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("fullname")
    val name: String? = null,

    @SerializedName("status_id")
    val statusId: Int = 0,

    @SerializedName("status_title")
    val statusName: String? = null,

    @SerializedName("category_id")
    val categoryId: Int = 0,

    @SerializedName("category_title")
    val categoryName: String? = null,

    @SerializedName("salary_scheme_id")
    val salarySchemeID: Int? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeInt(statusId)
        parcel.writeString(statusName)
        parcel.writeInt(categoryId)
        parcel.writeString(categoryName)
        // Presence flag, followed by the value when it is set
        if (salarySchemeID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(salarySchemeID)
        }
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the static creator field of the class.
     */
    companion object CREATOR : Parcelable.Creator<Employee> {
        override fun createFromParcel(parcel: Parcel): Employee {
            val id = parcel.readInt()
            val icon = parcel.readString()
            val name = parcel.readString()
            val statusId = parcel.readInt()
            val statusTitle = parcel.readString()
            val categoryId = parcel.readInt()
            val categoryTitle = parcel.readString()
            // Reads the presence flag first and reads the value only when the flag is nonzero,
            // which matches the write side.
            val salarySchemeID = if (parcel.readInt() == 0) null else parcel.readInt()
            return Employee(
                id, icon, name, statusId, statusTitle, categoryId, categoryTitle,
                salarySchemeID
            )
        }

        override fun newArray(size: Int): Array<Employee?> {
            return arrayOfNulls(size)
        }
    }
}
