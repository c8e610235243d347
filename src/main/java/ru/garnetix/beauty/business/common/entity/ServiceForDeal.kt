/*
 * Holds one service as offered inside a deal, filled from JSON by Gson field names and passed
 * between Android components as a Parcelable. The secondary constructor reads fields in exactly
 * the order writeToParcel writes them, so a field added to one must be added at the same position
 * in the other. toService turns it into a plain Service.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.image.SimpleImage

data class ServiceForDeal(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("cost")
        var cost: Cost? = null,
        @SerializedName("time")
        var time: Time? = null,
        @SerializedName("price")
        var discountCost: Float = 0f,
        @SerializedName("online")
        var isOnline: Boolean = false,
        @SerializedName("masters_count")
        var mastersCount: Int = 0,
        @SerializedName("category")
        var category: Category? = null,
        @SerializedName("discount")
        var discount: Int = 0,
        @SerializedName("masters")
        var masters: ArrayList<MasterForDeal> = ArrayList(),
        @SerializedName("icon")
        var icon: Image? = null
) : Parcelable {

    /**
     * Reads a flag int before cost and before icon, where non-zero means an object follows, and a
     * count before masters; for two masters it reads 2, then two MasterForDeal records.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { Cost.CREATOR.createFromParcel(parcel) },
            parcel.readParcelable(ServiceForDeal::class.java.classLoader),
            parcel.readFloat(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readParcelable(ServiceForDeal::class.java.classLoader),
            parcel.readInt(),
            ArrayList<MasterForDeal>().apply { repeat(parcel.readInt()) { add(MasterForDeal.CREATOR.createFromParcel(parcel)) } },
            parcel.readInt().takeIf { it != 0 }?.let { Image.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode, copy and
     * toString. It is also not written to the parcel, so an unparcelled copy starts without it.
     */
    @SerializedName("gallery")
    private var gallery: ArrayList<SimpleImage>? = null

    fun setGallery(gallery: ArrayList<SimpleImage>?) {
        this.gallery = gallery
    }

    /**
     * On the first call with no gallery set, creates and stores an empty list, so later calls
     * return that same list.
     */
    fun getGallery() = gallery ?: ArrayList<SimpleImage>().also { gallery = it }

    /**
     * Passes mastersCount as masters and leaves out discountCost and the masters list; discount is
     * set after construction.
     */
    fun toService() = Service(id, title, cost = cost, time = time, isOnline = isOnline, masters = mastersCount, category = category, icon = icon).also {
        it.setGallery(getGallery())
        it.discount = discount
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(title)
            writeInt(if (cost == null) 0 else 1)
            cost?.writeToParcel(dest, flags)
            writeParcelable(time, flags)
            writeFloat(discountCost)
            writeInt(if (isOnline) 1 else 0)
            writeInt(mastersCount)
            writeParcelable(category, flags)
            writeInt(discount)
            writeInt(masters.size)
            masters.forEach { it.writeToParcel(dest, flags) }
            writeInt(if (icon == null) 0 else 1)
            icon?.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ServiceForDeal> {
        override fun createFromParcel(parcel: Parcel) = ServiceForDeal(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ServiceForDeal>(size)
    }

}
