/*
 * Models one permission record that Gson fills from JSON keys and that can be passed as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order, so the two must change together. The optional access parameter
 * list is encoded as a presence flag, then its size, then each element's own parcel data.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.base.Phoneable

data class Permission(
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("status_id")
        var statusId: Int = 0,

        @SerializedName("roles_id")
        var roleId: Int = 0,

        @SerializedName("master_id")
        var employeeId: Int = 0,

        @SerializedName("number")
        override var phone: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("icon")
        var icon: String? = null,

        @SerializedName("source_visited")
        var sourceVisited: String? = null,

        @SerializedName("time_visited")
        var timeVisited: Long = 0,

        @SerializedName("access_params")
        var accessParams: ArrayList<DefaultParams>? = null
) : Phoneable(), Parcelable {

    /**
     * Multiplies timeVisited by 1000, so a stored 1500 yields 1500000; the raw value is treated as
     * seconds.
     */
    val timeVisitedInMillis: Long
        get() = timeVisited * 1000L

    /**
     * Copies each field by assignment, so accessParams refers to the same list instance as the
     * source and changes to its contents show in both objects.
     */
    constructor(another: Permission) : this() {
        id = another.id
        statusId = another.statusId
        roleId = another.roleId
        employeeId = another.employeeId
        phone = another.phone
        name = another.name
        icon = another.icon
        sourceVisited = another.sourceVisited
        timeVisited = another.timeVisited
        accessParams = another.accessParams
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(statusId)
        dest.writeInt(roleId)
        dest.writeInt(employeeId)
        dest.writeString(phone)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeString(sourceVisited)
        dest.writeLong(timeVisited)

        // A 0 flag marks a null list; a 1 is followed by the size and then each DefaultParams
        // written by its own writeToParcel, which DefaultParams.CREATOR must read in step.
        if (accessParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(accessParams!!.size)
            accessParams!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Permission> {
        override fun createFromParcel(parcel: Parcel): Permission {
            val id = parcel.readInt()
            val statusId = parcel.readInt()
            val roleId = parcel.readInt()
            val employeeId = parcel.readInt()
            val phone = parcel.readString()
            val name = parcel.readString()
            val icon = parcel.readString()
            val sourceVisited = parcel.readString()
            val timeVisited = parcel.readLong()

            // Mirrors the writer's flag: 0 gives null, otherwise it reads the size and then that
            // many elements, so an empty list comes back empty rather than null.
            val accessParams: ArrayList<DefaultParams>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<DefaultParams>(size).apply {
                    repeat(size) {
                        add(DefaultParams.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            // Passes values positionally, so the order must match the primary constructor's
            // parameter order.
            return Permission(
                    id, statusId, roleId, employeeId,
                    phone, name, icon,
                    sourceVisited, timeVisited, accessParams
            )
        }

        override fun newArray(size: Int): Array<Permission?> {
            return arrayOfNulls(size)
        }
    }
}
