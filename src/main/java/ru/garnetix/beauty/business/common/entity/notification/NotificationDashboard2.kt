/*
 * Holds an extended notification dashboard with per-type statistics, channel settings and banners.
 * Gson fills it from the @SerializedName keys, and it is passed between Android components as a
 * Parcelable. The parcel constructor reads fields in the same order writeToParcel writes them:
 * graph, statsByType, channels, notificationSettings, channelSettings, links, banners. A change on
 * either side must be made on the other side too. Every field except links carries a leading int
 * flag, 0 for null and 1 for present.
 */
package ru.garnetix.beauty.business.common.entity.notification

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationDashboard2(
    @SerializedName("graph")
    val graph: Graph? = null,
    @SerializedName("statistics")
    val statsByType: ArrayList<StatsByTypeItem>? = null,
    @SerializedName("channels")
    var channels: ArrayList<NotificationChannel>? = null,
    @SerializedName("notification_settings")
    val notificationSettings: NotificationSettings? = null,
    @SerializedName("channel_settings")
    val channelSettings: ChannelSettings? = null,
    @SerializedName("links")
    val links: NotificationLinks? = null,
    @SerializedName("banners")
    val banners: ArrayList<BannersSms>? = null,
) : Parcelable {

    /**
     * Joins each channel's channelValue with ", ". A null channel list gives an empty string.
     */
    fun getChannelNames(): String {
        return channels?.map { it.channelValue }?.joinToString(", ") ?: ""
    }

    /**
     * Throws NullPointerException when channels is null. Entries whose isActive is null or false
     * are left out.
     */
    fun getActiveChannels(): ArrayList<NotificationChannel> {
        return channels!!.filter { it.isActive == true }.toCollection(arrayListOf())
    }

    /**
     * A null channel list counts as having active channels, while an empty list gives false.
     */
    fun hasActiveChannels(): Boolean {
        return channels?.any { it.isActive == true } ?: true
    }

    constructor(parcel: Parcel) : this(
        graph = if (parcel.readInt() == 0) null else parcelableCreator<Graph>().createFromParcel(parcel),
        statsByType = if (parcel.readInt() == 0) null else arrayListOf<StatsByTypeItem>().apply {
            // Items written with their own writeToParcel carry no class name, so each one is
            // rebuilt through its CREATOR after the count. Two items are stored as 1, 2, item,
            // item.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(StatsByTypeItem.CREATOR.createFromParcel(parcel))
            }
        },
        channels = if (parcel.readInt() == 0) null else arrayListOf<NotificationChannel>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                // An entry that readParcelable returns as null is dropped, so the list may hold
                // fewer items than size.
                parcel.readParcelable<NotificationChannel>(NotificationDashboard2::class.java.classLoader)
                    ?.let { add(it) }
            }
        },
        notificationSettings = if (parcel.readInt() == 0) null else NotificationSettings.CREATOR.createFromParcel(
            parcel
        ),
        channelSettings = if (parcel.readInt() == 0) null else ChannelSettings.CREATOR.createFromParcel(
            parcel
        ),
        links = parcel.readParcelable(NotificationDashboard2::class.java.classLoader),
        banners = if (parcel.readInt() == 0) null else arrayListOf<BannersSms>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(BannersSms.CREATOR.createFromParcel(parcel))
            }
        },
    )


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (graph == null) {
                writeInt(0)
            } else {
                writeInt(1)
                graph.writeToParcel(this, flags)
            }

            if (statsByType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // This count must come before the items, because the constructor reads it to know
                // how many items to rebuild.
                writeInt(statsByType.size)
                statsByType.forEach {
                    it.writeToParcel(this, flags)
                }
            }

            if (channels == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // channels is a var, so Kotlin cannot smart-cast it after the null check, and each
                // use needs !!.
                writeInt(channels!!.size)
                channels!!.forEach {
                    writeParcelable(it, flags)
                }
            }
            if (notificationSettings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                notificationSettings.writeToParcel(this, flags)
            }

            if (channelSettings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                channelSettings.writeToParcel(this, flags)
            }

            // writeParcelable stores the class name and handles null itself, so links has no flag
            // and is read back with readParcelable.
            writeParcelable(links, flags)

            if (banners == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // banners uses the same flag, count, then items layout as statsByType.
                writeInt(banners.size)
                banners.forEach {
                    it.writeToParcel(this, flags)
                }

            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR, because Android looks up that static field to unparcel
     * the class.
     */
    companion object CREATOR : Parcelable.Creator<NotificationDashboard2> {
        override fun createFromParcel(parcel: Parcel): NotificationDashboard2 {
            return NotificationDashboard2(parcel)
        }

        override fun newArray(size: Int): Array<NotificationDashboard2?> {
            return arrayOfNulls(size)
        }
    }
}
