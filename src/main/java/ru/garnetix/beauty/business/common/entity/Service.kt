/*
 * Holds one bookable service read from JSON by Gson, with base cost, duration and discount data
 * plus an edited layer (changedCost, changedTime, changedDiscountSum) that overrides the base
 * values whenever it is nonzero. Display values such as price, realPrice, timeString and
 * discountPrice are computed on each read rather than stored. Setting discount or changedDiscount
 * recomputes discountCost from the current costValue, so the cost should be set before the
 * discount. Parcel support writes the constructor fields in a fixed order that CREATOR reads back
 * in the same order; body fields such as discount, gallery and the changed values are not
 * parcelled.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.image.SimpleImage
import ru.garnetix.beauty.business.common.entity.sale.BaseService
import ru.garnetix.beauty.business.common.utils.FormatUtils

data class Service(
    @SerializedName("id")
    override var id: Int = 0,

    @SerializedName("title")
    override var title: String? = null,

    @SerializedName("floating")
    var floating: Boolean = false,

    @SerializedName("cost")
    var cost: Cost? = null,

    @SerializedName("time")
    var time: Time? = null,

    @SerializedName("break_duration")
    var breakDuration: Int = 0,

    @SerializedName("price")
    var discountCost: Float = 0f,

    @SerializedName("online")
    var isOnline: Boolean = false,

    @SerializedName("masters")
    var masters: Int = 0,

    @SerializedName("resource_count")
    var resourceCount: Int = 0,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("category")
    var category: Category? = null,

    @SerializedName("online_record")
    var isOnlineRecord: Boolean = true,

    @SerializedName("discount_sum")
    override var discountSum: Float = 0f,

    @SerializedName("masters_list")
    var workerIDs: ArrayList<Int> = ArrayList(),

    @SerializedName("icon")
    var icon: Image? = null,
) : BaseService, Parcelable, Cloneable {

    /**
     * Gson writes fields directly by reflection, so this setter, and with it the recalculation of
     * discountCost, runs only when code assigns discount.
     */
    @SerializedName("discount")
    override var discount = 0
        set(discountValue) {
            field = discountValue

            //Пересчитываем цены
            calculateDiscount(discountValue)
        }

    @SerializedName("gallery")
    private var gallery: ArrayList<SimpleImage>? = null

    /**
     * The getter ignores the backing field and derives the text from costValue each time; a cost
     * of 0 yields the for_free string resource.
     */
    @SerializedName("Чтобы не падало")
    var price = ""
        get() {
            return if (costValue == 0.0f) {
                App.getStr(R.string.for_free)
            } else FormatUtils.getMoneyValue(costValue)
        }
        set(value) {
            field = value
        }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Like price, but built from realCost, so an edited cost is shown when one is set.
     */
    var realPrice = ""
        get() {
            return if (realCost == 0.0f) {
                App.getStr(R.string.for_free)
            } else FormatUtils.getMoneyValue(realCost)
        }
        set(value) {
            field = value
        }

    /**
     * Uses the edited cost when nonzero, otherwise the base cost: costValue 1500 with changedCost
     * 0 gives 1500, and changedCost 1200 gives 1200. An edit to exactly 0 cannot be told apart
     * from no edit.
     */
    var realCost = 0f
        get() = if (changedCost == 0.0f) costValue else changedCost

    /**
     * Always returns costValue + discountSum; whatever value was assigned is kept in the field but
     * never read back.
     */
    override var costWithDiscount: Float = 0f
        get() {
            return costValue + discountSum
        }
        set(value) {
            field = value
        }

    /**
     * The setter creates a Cost if none exists and also writes changedCost and discountCost, so
     * after it runs isCostEdit is true and any discountCost computed earlier is replaced by the
     * plain cost.
     */
    override var costValue: Float
        get() = cost?.value ?: 0f
        set(value) {
            if (cost == null) {
                cost = Cost()
            }
            cost?.value = value

            changedCost = value
            discountCost = value
        }
    /**
     * Same pattern as costValue: writing it creates a Time if needed and marks the time as edited
     * through changedTime.
     */
    var timeValue: Int
        get() {
            return time?.value ?: 0
        }
        set(value) {
            if (time == null) {
                time = Time()
            }
            time?.value = value

            changedTime = value
        }

    /**
     * Reads true if either the nested Cost flag or the top-level floating flag is set; the setter
     * writes both so they stay in step.
     */
    var isFloatingCost: Boolean
        get() {
            return cost?.isFloating == true || floating
        }
        set(value) {
            if (cost != null) {
                cost?.isFloating = value
            }

            floating = value
        }

    val isFloatingTime: Boolean
        get() {
            return time?.isFloating == true
        }

    var realDiscountSum = 0f
        get() = if (changedDiscountSum == 0.0f) discountSum else changedDiscountSum

    override var selectedWorker: Worker? = null

    /**
     * Uses the same recalculation as discount, so discountCost reflects whichever of the two was
     * assigned last.
     */
    var changedDiscount = 0
        set(discountValue) {
            field = discountValue

            //Пересчитываем цену
            calculateDiscount(discountValue)
        }

    var changedCost = 0f
    var changedTime = 0
    private var changedDiscountSum = 0f

    /**
     * Copies into a new object. Cost and Time are rebuilt, but workerIDs is the same list
     * instance. Fields that are not assigned here keep their defaults: resourceCount, category,
     * isOnlineRecord, discountSum, icon, gallery and changedDiscountSum.
     */
    constructor(service: Service) : this() {
        id = service.id
        title = service.title
        cost = Cost(service.cost?.value ?: 0f, service.cost?.isFloating == true)
        time = Time(service.time?.value ?: 0, service.time?.isFloating == true)
        discount = service.discount
        breakDuration = service.breakDuration
        // This overwrites the discountCost just computed by the discount setter.
        discountCost = service.discountCost
        isOnline = service.isOnline
        masters = service.masters
        description = service.description
        // This setter runs after discountCost was copied, so the final discountCost is recomputed
        // from changedDiscount. For example, if changedDiscount is 0, discountCost ends up equal
        // to costValue.
        changedDiscount = service.changedDiscount
        selectedWorker = service.selectedWorker
        changedCost = service.changedCost
        changedTime = service.changedTime
        masters = service.masters
        workerIDs = service.workerIDs
    }

    /**
     * Formats realTime, which is in minutes, as H:MM with the minutes padded to two digits: 95
     * gives "1:35", 65 gives "1:05" and 120 gives "2:00".
     */
    val timeString: String
        get() {
            var time = ""
            time += (realTime / 60).toString()
            time += ":"
            val min = realTime - (realTime / 60) * 60
            if (min == 0) {
                time += "00"
            } else {
                time += if (min < 10) "0$min" else min.toString()
            }

            return time
        }

    fun getChangedDiscountSum(): Float {
        return changedDiscountSum
    }

    fun setChangedDiscountSum(changedDiscountSum: Float) {
        this.changedDiscountSum = changedDiscountSum
    }

    /**
     * A service counts as discounted when it has a percentage, a sum, or a positive discountCost
     * that differs from the base cost.
     */
    override val hasDiscount: Boolean
        get() {
            return discount > 0 || discountSum > 0 || (discountCost > 0 && discountCost != costValue)
        }

    /**
     * The cost is truncated to an integer before the percentage is taken, and the division is
     * integer division. For example, cost 999.5 at 15% gives 999*15/100 = 149, so discountCost is
     * 850.5.
     */
    fun calculateDiscount(discountValue: Int) {
        discountCost = costValue - (costValue.toInt() * discountValue / 100)
    }

    val realTime: Int
        get() = if (changedTime == 0) timeValue else changedTime

    val isCostEdit: Boolean
        get() = changedCost != 0.0f

    val isTimeEdit: Boolean
        get() = changedTime != 0

    val discountPrice: String
        get() = FormatUtils.getMoneyValue(discountCost)

    var categoryName: String
        get() = category?.value ?: ""
        set(value) {
            if (category == null) {
                category = Category()
            }

            category?.value = value
        }

    var categoryID: Int
        get() = category?.id ?: 0
        set(value) {
            if (category == null) {
                category = Category()
            }
            category?.id = value
        }

    /**
     * Maps discount percent to a color resource: below 30 (including negative values) is green, 30
     * to 49 is orange, and 50 or more is red.
     */
    @get:ColorRes
    val color: Int
        get() {
            return if (discount < 30) {
                R.color.green
            } else if (discount in 30..49) {
                R.color.orange
            } else if (discount >= 50) {
                R.color.red
            } else {
                R.color.green
            }
        }

    fun addWorkerID(workerID: Int) {
        workerIDs.add(workerID)
    }

    fun clearWorkersID() {
        workerIDs = ArrayList()
    }

    /**
     * Creates the gallery lazily so callers always get a non-null list; after the first call,
     * later calls return that same list instance.
     */
    fun getGallery(): ArrayList<SimpleImage> {
        if (gallery == null) {
            gallery = ArrayList()
        }

        return gallery!!
    }

    fun setGallery(gallery: ArrayList<SimpleImage>?) {
        this.gallery = gallery
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly. Cost and icon are written as a 0/1
     * presence flag followed by their own fields inline, while time and category go through
     * writeParcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.title)
        dest.writeInt(if (this.floating) 1 else 0)
        if (this.cost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.cost!!.writeToParcel(dest, flags)
        }
        dest.writeParcelable(this.time, flags)
        dest.writeInt(this.breakDuration)
        dest.writeFloat(this.discountCost)
        dest.writeInt(if (this.isOnline) 1 else 0)
        dest.writeInt(this.masters)
        dest.writeInt(this.resourceCount)
        dest.writeString(this.description)
        dest.writeParcelable(this.category, flags)
        dest.writeInt(if (this.isOnlineRecord) 1 else 0)
        dest.writeFloat(this.discountSum)
        // The list is written as a count followed by each id, which is what lets the reader size
        // and fill the list.
        dest.writeInt(this.workerIDs.size)
        for (workerID in this.workerIDs)
            dest.writeInt(workerID)

        if (this.icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.icon!!.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Service> {
        /**
         * Reads the values back in write order and passes them positionally to the primary
         * constructor, whose parameter order must therefore match this argument order.
         */
        override fun createFromParcel(parcel: Parcel): Service {
            val id = parcel.readInt()
            val title = parcel.readString()
            val floating = parcel.readInt() != 0
            val cost = if (parcel.readInt() == 0) null else Cost.CREATOR.createFromParcel(parcel)
            val time = parcel.readParcelable<Time>(Service::class.java.classLoader)
            val breakDuration = parcel.readInt()
            val discountCost = parcel.readFloat()
            val isOnline = parcel.readInt() != 0
            val masters = parcel.readInt()
            val resourceCount = parcel.readInt()
            val description = parcel.readString()
            val category = parcel.readParcelable<Category>(Service::class.java.classLoader)
            val isOnline_record = parcel.readInt() != 0
            val discountSum = parcel.readFloat()
            val workerIDCount = parcel.readInt()
            // The count read from the parcel is used as the initial capacity, and the loop then
            // reads exactly that many ints.
            val workerIDs = ArrayList<Int>(workerIDCount)
            for (i in 0 until workerIDCount)
                workerIDs.add(parcel.readInt())
            val icon = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
            return Service(
                id,
                title,
                floating,
                cost,
                time,
                breakDuration,
                discountCost,
                isOnline,
                masters,
                resourceCount,
                description,
                category,
                isOnline_record,
                discountSum,
                workerIDs,
                icon
            )
        }

        /**
         * Required by Parcelable.Creator; it returns an array of the requested size filled with
         * nulls.
         */
        override fun newArray(size: Int): Array<Service?> {
            return arrayOfNulls(size)
        }
    }
}
