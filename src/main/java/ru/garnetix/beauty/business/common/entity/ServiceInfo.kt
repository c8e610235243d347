/*
 * Holds one service and its masters as parsed from JSON by Gson under the SerializedName keys, and
 * lets it travel between Android components inside a Parcel. writeToParcel and
 * CREATOR.createFromParcel must touch the same fields in the same order, because a Parcel carries
 * no field names. A nullable Int goes as a 0/1 presence flag followed by the value. Each nested
 * Worker is written and read by Worker's own pair of methods, so the two formats must change
 * together.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import ru.garnetix.beauty.business.common.data.network.entity.Data

data class ServiceInfo(
    @SerializedName("id")
    val serviceId: Int? = 0,
    @SerializedName("time")
    var time: String? = null,
    @SerializedName("cost")
    var cost: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("floating")
    var floating: String? = null,
    @SerializedName("online")
    var online: Boolean = false,
    var masters: ArrayList<Worker> = ArrayList(),
    var selectedWorker: Worker? = null

) : Data(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (serviceId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(serviceId)
        }
        dest.writeString(time)
        dest.writeString(cost)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(floating)
        dest.writeInt(if (online) 1 else 0)
        // Masters go as a count followed by one Worker block each: two masters write 2 and then
        // two blocks. createFromParcel reads the count first to know how many blocks follow.
        val size = masters.size
        dest.writeInt(size)
        masters.forEach {
            it.writeToParcel(dest, flags)
        }
        if (selectedWorker == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A selected worker that is also in masters is written a second time here, so it comes
            // back as a separate Worker object.
            selectedWorker?.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceInfo> = object : Parcelable.Creator<ServiceInfo> {
            override fun createFromParcel(source: Parcel): ServiceInfo {
                // The flag is read first, and a second Int is read as the id only when the flag is
                // not 0.
                val id = if (source.readInt() == 0) null else source.readInt()
                val time = source.readString()
                val cost = source.readString()
                val title = source.readString()
                val description = source.readString()
                val floating = source.readString()
                val online = source.readInt() != 0
                // A count of 0 leaves the list empty, and no Worker blocks are read.
                val sizeOfMasters = source.readInt()
                val masters: ArrayList<Worker> =
                    java.util.ArrayList<Worker>().apply {
                        for (i in 0 until sizeOfMasters) {
                            val item = Worker.CREATOR.createFromParcel(source)
                            add(item)
                        }
                    }
                val selected = if (source.readInt() == 0) null else Worker.CREATOR.createFromParcel(source)
                // The arguments are positional and follow the constructor's declaration order.
                return ServiceInfo(id, time, cost, title, description, floating, online, masters, selected)
            }

            override fun newArray(size: Int): Array<ServiceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One master offering the service, with its own time, cost and flags. It has its own parcel
     * format, nested inside the one ServiceInfo writes.
     */
    data class Worker(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("time")
        var time: String? = null,
        @SerializedName("cost")
        var cost: String? = null,
        @SerializedName("floating")
        var floating: Boolean = false,
        @SerializedName("online")
        var online: Boolean = false,
        var serviceId: Int? = 0,
        var isSelected: Boolean = false
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                dest.writeInt(id)
                writeString(time)
                writeString(cost)
                writeInt(if (floating) 1 else 0)
                writeInt(if (online) 1 else 0)
                // The property is a var, so it is copied to a local to allow the smart cast to Int
                // in writeInt.
                val serviceId = serviceId
                if (serviceId == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(serviceId)
                }
                writeInt(if (isSelected) 1 else 0)

            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Worker> = object : Parcelable.Creator<Worker> {
                override fun createFromParcel(source: Parcel): Worker {
                    source.run {
                        val id = readInt()
                        val time = readString()
                        val cost = readString()
                        val floating = readInt() != 0
                        val online = readInt() != 0
                        // Mirrors the presence flag written for serviceId, so a null serviceId
                        // stays null after the round trip instead of becoming 0.
                        val serviceId = if (readInt() == 0) null else readInt()
                        val isSelected = readInt() != 0
                        return Worker(id, time, cost, floating, online, serviceId, isSelected)
                    }

                }

                override fun newArray(size: Int): Array<Worker?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }


}
