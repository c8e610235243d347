/*
 * Holds a notification dashboard that Gson fills from the @SerializedName keys, and passes it
 * between Android components as a Parcelable. The parcel constructor must read fields in the same
 * order writeToParcel writes them: graph, stats, channels, settings, links. Except for graph and
 * links, each field starts with an int flag, 0 for null and 1 for present.
 */
package ru.garnetix.beauty.business.common.entity.notification

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * graph defaults to an empty Graph, so it is never null and is written with no presence flag.
 */
data class NotificationDashboard(
    @SerializedName("graph")
    val graph: Graph = Graph(),
    @SerializedName("stats")
    val stats: NotificationStatusDashboard? = null,
    @SerializedName("channels")
    var channels: ArrayList<NotificationChannel>? = null,
    @SerializedName("notification_settings")
    val settings: NotificationSettings? = null,
    @SerializedName("links")
    val links: NotificationLinks? = null,
) : Parcelable {

    /**
     * Joins each channel's channelValue with a comma and a space, so values A and B give "A, B". A
     * null list gives an empty string.
     */
    fun getChannelNames(): String {
        return channels?.map { it.channelValue }?.joinToString(", ") ?: ""
    }

    /**
     * Adds up the counter of every entry in stats.statusList, so counters 3 and 5 give 8. The
     * result is 0 when stats or its list is null.
     */
    fun getUINotificationsListCount(): Int {
        return stats?.statusList?.sumOf { it.counter } ?: 0
    }

    /**
     * channels must be non-null, or the !! throws. A channel whose isActive is null counts as
     * inactive.
     */
    fun getActiveChannels(): ArrayList<NotificationChannel> {
        return channels!!.filter { it.isActive == true }.toCollection(arrayListOf())
    }

    /**
     * A null list returns true, while an empty list returns false.
     */
    fun hasActiveChannels(): Boolean {
        return channels?.any { it.isActive == true } ?: true
    }

    constructor(parcel: Parcel) : this(
        graph = parcelableCreator<Graph>().createFromParcel(parcel),
        stats = if (parcel.readInt() == 0) null else NotificationStatusDashboard.CREATOR.createFromParcel(parcel),
        channels = if (parcel.readInt() == 0) null else ArrayList<NotificationChannel>().apply {
            // Entries that come back null are skipped, so the list can be shorter than size.
            val size = parcel.readInt()
            for (i in 0 until size) {
                parcel.readParcelable<NotificationChannel>(NotificationDashboard::class.java.classLoader)
                    ?.let { add(it) }
            }
        },
        settings = if (parcel.readInt() == 0) null else NotificationSettings.CREATOR.createFromParcel(parcel),
        links = parcel.readParcelable(NotificationDashboard::class.java.classLoader)
    )


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            graph.writeToParcel(this, flags)
            if (stats == null) {
                writeInt(0)
            } else {
                writeInt(1)
                stats.writeToParcel(this, flags)
            }
            if (channels == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(channels!!.size)
                channels!!.forEach {
                    writeParcelable(it, flags)
                }
            }
            if (settings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                settings.writeToParcel(this, flags)
            }
            // writeParcelable records null on its own, so links needs no flag.
            writeParcelable(links, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationDashboard> {
        override fun createFromParcel(parcel: Parcel): NotificationDashboard {
            return NotificationDashboard(parcel)
        }

        override fun newArray(size: Int): Array<NotificationDashboard?> {
            return arrayOfNulls(size)
        }
    }
}
