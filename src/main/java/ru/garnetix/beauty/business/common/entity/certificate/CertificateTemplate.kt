/*
 * Holds one gift-certificate template with its pricing, validity, sale limits and display
 * settings, and turns those raw codes into display strings, icons, colours and sale checks.
 * Instances cross Android component boundaries as Parcelables. Creator.createFromParcel and
 * writeToParcel must handle the same fields in the same order, and nested TemplatePrice and
 * Backgrounds objects are written inline through their own parcel code. Text getters read
 * localized strings through getStr, and the price getters add the currency symbol of
 * Repository.instance.checkedProject, so the repository must have a checked project before any
 * price text is built.
 */
package ru.garnetix.beauty.business.common.entity.certificate

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.Beauty.Companion.getStr
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils

/**
 * The status, date-type and usage fields hold integer codes that the getters below map to text.
 * priceType is compared as the strings "1" and "2". textHidden counts as hidden only when it
 * equals 1, so the default of 2 means visible.
 */
data class CertificateTemplate(
    val id: Int = 0,
    var title: String? = null,
    var type: Int = 1,
    @SerializedName("price_type") var priceType: String? = null,
    @SerializedName("price_string") var price: String? = null,
    var prices: ArrayList<TemplatePrice> = ArrayList(),
    var backgrounds: Backgrounds = Backgrounds(null, ArrayList()),
    @SerializedName("is_online") var isOnline: Int = 0,
    @SerializedName("date_to_type_id") val dateToTypeId: Int = 0,
    @SerializedName("date_to_range_type_id") val dateToRangeTypeId: Int = 0,
    @SerializedName("status_id") var statusId: Int? = null,
    @SerializedName("max_amount") val maxAmount: Int? = null,
    @SerializedName("sold_amount") val soldAmount: Int? = null,
    @SerializedName("selling_to") val sellingTo: String? = null,
    @SerializedName("date_to_range") val dateToRange: Int? = null,
    @SerializedName("date_from") val dateFrom: String? = null,
    @SerializedName("date_to") val dateTo: String? = null,
    @SerializedName("selling_from") val sellingFrom: String? = null,
    @SerializedName("used_for") val usedFor: Int? = 1,
    @SerializedName("text_hidden") val textHidden: Int = 2,
    var salePrice: Double = 0.0,
    var saleDiscount: Int = 0,
    var count: Int = 1,
    var number: String = ""
) : Parcelable {

    /**
     * Template statuses 1 to 3 drive getUIStatus, getStatusIcon and getStatusTextColor. The
     * sold-certificate status codes 1 to 5 are declared here but not read anywhere in this class.
     */
    companion object {
        const val STATUS_ACTIVE = 1
        const val STATUS_INACTIVE = 2
        const val STATUS_ARCHIVE = 3

        const val SOLD_CERTIFICATE_STATUS_ACTIVE = 1
        const val SOLD_CERTIFICATE_STATUS_INACTIVE = 2
        const val SOLD_CERTIFICATE_STATUS_EXPIRED = 3
        const val SOLD_CERTIFICATE_STATUS_EXTINGUISHED = 4
        const val SOLD_CERTIFICATE_STATUS_CANCELED = 5

        @JvmField val CREATOR: Parcelable.Creator<CertificateTemplate> = Creator()
    }

    class Creator : Parcelable.Creator<CertificateTemplate> {
        override fun createFromParcel(parcel: Parcel): CertificateTemplate {
            // Reads fields in exactly the order writeToParcel writes them, and any mismatch shifts
            // every later read. Each nullable Int arrives as a presence flag followed by a value
            // only when the flag is non-zero.
            return CertificateTemplate(
                id = parcel.readInt(),
                title = parcel.readString(),
                type = parcel.readInt(),
                priceType = parcel.readString(),
                price = parcel.readString(),
                prices = ArrayList<TemplatePrice>().apply {
                    // The count written before the list tells how many TemplatePrice records
                    // follow inline in the parcel.
                    val sizeD = parcel.readInt()
                    for (i in 0 until sizeD) {
                        add(TemplatePrice.CREATOR.createFromParcel(parcel))
                    }
                },
                backgrounds = Backgrounds.CREATOR.createFromParcel(parcel),
                isOnline = parcel.readInt(),
                dateToTypeId = parcel.readInt(),
                dateToRangeTypeId = parcel.readInt(),
                statusId =
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readInt(),
                maxAmount =
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readInt(),
                soldAmount =
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readInt(),
                sellingTo = parcel.readString(),
                dateToRange =
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readInt(),
                dateFrom = parcel.readString(),
                dateTo = parcel.readString(),
                sellingFrom = parcel.readString(),
                usedFor =
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readInt(),
                textHidden = parcel.readInt(),
                salePrice = parcel.readDouble(),
                saleDiscount = parcel.readInt(),
                count = parcel.readInt(),
                number = parcel.readString()!!
            )
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<CertificateTemplate?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Gives an empty string when price is null, so a missing price shows nothing rather than a
     * bare currency symbol.
     */
    fun getUIPrice(): String =
        if (price != null) {
            "$price ${Repository.instance.checkedProject.currencySymbol}"
        } else {
            ""
        }

    /**
     * Any statusId other than 1, 2 or 3, including null, gives an empty string.
     */
    fun getUIStatus(): String =
        when (statusId) {
            STATUS_ACTIVE -> getStr(R.string.active)
            STATUS_INACTIVE -> getStr(R.string.inactive)
            STATUS_ARCHIVE -> getStr(R.string.discount_status_archive)
            else -> ""
        }

    /**
     * A dateToTypeId of 1 means a relative period built by getUIDateToRange, and any other value
     * means an absolute dateTo timestamp. Either way, the result is an empty string when the inner
     * text is empty, so no caption appears around a blank value.
     */
    fun getUIDateTo(): String =
        when (dateToTypeId) {
            1 -> {
                val uiDateTo = getUIDateToRange()
                if (uiDateTo != "")
                    getStr(R.string.certificate_selling_period, getUIDateToRange())
                else
                    ""
            }
            else -> {
                // Empty text is passed as the fallback so that a missing or unparsable dateTo can
                // be detected by the check below.
                val uiDateTo = DateUtil.createUIDateFromUnixDateTime(dateTo,
                    false, "")
                if (uiDateTo != "")
                    getStr(R.string.certificate_selling_until,
                        DateUtil.createUIDateFromUnixDateTime(dateTo,
                            false, ""))
                else
                    ""
            }
        }

    /**
     * Example: dateToTypeId 1, dateToRange 3 and dateToRangeTypeId 2 give "3" followed by the
     * short-week string. A null or 0 range, or an unknown unit code, gives an empty string.
     */
    fun getUIDateToRange(): String =
        when (dateToTypeId) {
            1 -> {
                val dateToRangeType =
                    when (dateToRangeTypeId) {
                        1 -> getStr(R.string.short_day)
                        2 -> getStr(R.string.short_week)
                        3 -> getStr(R.string.short_month)
                        4 -> getStr(R.string.lower_case_year)
                        else -> ""
                    }
                if (dateToRangeType != "" &&
                    (dateToRange != null && dateToRange != 0)
                )
                    "$dateToRange $dateToRangeType"
                else
                    ""
            }
            else -> ""
        }

    /**
     * Example: soldAmount 5 with maxAmount null or 0 gives "5 / " followed by the unlimited
     * string, and soldAmount null with maxAmount 20 gives "0 / 20".
     */
    fun getUIAmountStats(): String {
        val countStr =
            if (soldAmount != null)
                soldAmount.toString()
            else
                "0"

        val maxAmountStr =
            if (maxAmount == null || maxAmount == 0)
                getStr(R.string.unlimited)
            else
                maxAmount.toString()
        return "$countStr / $maxAmountStr"
    }

    /**
     * A missing sale start date falls back to the not_necessary string rather than to empty text.
     */
    fun getUISellingFrom(): String {
        return DateUtil.createUIDateFromUnixDateTime(sellingFrom,
            false, getStr(R.string.not_necessary))
    }

    /**
     * A missing sale end date is shown as unlimited.
     */
    fun getUISellingTo(): String {
        return DateUtil.createUIDateFromUnixDateTime(sellingTo,
            false, getStr(R.string.unlimited))
    }

    /**
     * Maps usage code 1 to services, 2 to goods and 3 to both; anything else, including null,
     * gives empty text.
     */
    fun getUIUsedFor(): String {
        return when (usedFor) {
            1 -> getStr(R.string.only_services)
            2 -> getStr(R.string.only_goods)
            3 -> getStr(R.string.goods_and_services)
            else -> ""
        }
    }

    /**
     * The coloredCircle flag picks between a circle variant and a plain variant of each status
     * icon. An unknown status returns the R.color.transparent id.
     */
    fun getStatusIcon(coloredCircle: Boolean = true): Int {
        return when (statusId) {
            STATUS_ACTIVE -> if (coloredCircle) R.drawable.ic_status_online else R.drawable.ic_status_active
            STATUS_INACTIVE -> if (coloredCircle) R.drawable.ic_status_offline else R.drawable.ic_status_inactive
            STATUS_ARCHIVE -> if (coloredCircle) R.drawable.ic_status_archive_circle else R.drawable.ic_status_archive
            else -> R.color.transparent
        }
    }

    /**
     * Colours are parsed from hex literals on every call, and an unknown status gives
     * Color.TRANSPARENT.
     */
    fun getStatusTextColor(): Int {
        return when (statusId) {
            STATUS_ACTIVE -> Color.parseColor("#34C759")
            STATUS_INACTIVE -> Color.parseColor("#8A898E")
            STATUS_ARCHIVE -> Color.parseColor("#FF9500")
            else -> Color.TRANSPARENT
        }
    }

    fun getPriceWithDiscount(): String {
        // For price type "1", the entry with the lowest priceFrom is found, and its absolute
        // discount is subtracted in Float. Example: entries (500, discount 50) and (800, discount
        // 0) give 450.0 followed by the currency symbol. With an empty list, only a space and the
        // symbol remain.
        if (priceType == "1") {
            // The cheapest price entry is used
            val priceFrom = prices.minByOrNull { it.priceFrom.toFloat() }?.priceFrom?.toFloat()
            // The same minimum search is repeated to fetch the discount, so both values come from
            // the same entry of the list.
            val priceDiscount = prices.minByOrNull { it.priceFrom.toFloat() }?.discountAbsolute?.toFloat()

            val finalPrice = if (priceFrom != null && priceDiscount != null) priceFrom - priceDiscount else null

            val currentPriceType = Repository.instance.checkedProject.currencySymbol

            return "${finalPrice ?: ""} $currentPriceType"
        } else {
            val currentPriceType = Repository.instance.checkedProject.currencySymbol

            // Other price types show the price string unchanged, or only the symbol when price is
            // null.
            return "${price ?: ""} $currentPriceType"
        }
    }

    /**
     * Returns a number rather than text, and uses Double instead of the Float of
     * getPriceWithDiscount. Missing values count as 0.0, so an empty price list yields 0.0.
     */
    fun getSalePriceWithDiscount(): Double {
        if (priceType == "1") {
            val priceFrom = prices.minByOrNull { it.priceFrom.toDouble() }?.priceFrom?.toDouble() ?: 0.0
            val priceDiscount =
                prices.minByOrNull { it.priceFrom.toDouble() }?.discountAbsolute?.toDouble() ?: 0.0

            return priceFrom - priceDiscount
        } else {
            // Outside type "1", no discount is subtracted, and the lowest priceFrom in the list is
            // returned rather than the price string.
            return prices.minByOrNull { it.priceFrom.toDouble() }?.priceFrom?.toDouble() ?: 0.0
        }
    }

    fun isCorrectSalePrice(): Boolean {
        // Проверка цены из не фиксрованных.
        // Цена должна быть любой, но больше priceFrom и (меньше priceTo, если priceTo != "0")
        if (priceType != "2") return true
        // Only the first price entry defines the allowed range for a free-amount sale.
        val range = prices[0]
        // An upper bound of "0" after FormatUtils.trimTrailingZeros means there is no upper limit.
        // Example: priceFrom 1000 and priceTo 5000 reject 6000 and 900 but accept 1000, and with
        // priceTo "0" every amount from 1000 up passes.
        val priceTo = FormatUtils.trimTrailingZeros(range.priceTo)
        return if (salePrice < range.priceFrom.toDouble()
            || (priceTo != "0" && salePrice > priceTo.toDouble())
        ) false else true
    }

    fun isTextHidden(): Boolean =
        textHidden == 1

    // A maximum amount of null or 0 means there is no sale limit
    fun canSell(): Boolean =
        if (maxAmount == null || maxAmount == 0)
            true
        else
            soldAmount ?: 0 < maxAmount ?: 0

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor property, which is the same set that hashCode combines, so equal
     * templates always produce equal hash codes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CertificateTemplate) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (priceType != other.priceType) return false
        if (price != other.price) return false
        if (prices != other.prices) return false
        if (backgrounds != other.backgrounds) return false
        if (isOnline != other.isOnline) return false
        if (dateToTypeId != other.dateToTypeId) return false
        if (dateToRangeTypeId != other.dateToRangeTypeId) return false
        if (statusId != other.statusId) return false
        if (maxAmount != other.maxAmount) return false
        if (soldAmount != other.soldAmount) return false
        if (sellingTo != other.sellingTo) return false
        if (dateToRange != other.dateToRange) return false
        if (dateFrom != other.dateFrom) return false
        if (dateTo != other.dateTo) return false
        if (sellingFrom != other.sellingFrom) return false
        if (usedFor != other.usedFor) return false
        if (textHidden != other.textHidden) return false
        // Double.compareTo is used instead of ==, so two NaN sale prices count as equal while 0.0
        // and -0.0 differ, which matches Double.hashCode.
        if (salePrice.compareTo(other.salePrice) != 0) return false
        if (saleDiscount != other.saleDiscount) return false
        if (count != other.count) return false
        if (number != other.number) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold over the same fields as equals, and a null field
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (priceType?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + prices.hashCode()
        result = 31 * result + backgrounds.hashCode()
        result = 31 * result + isOnline.hashCode()
        result = 31 * result + dateToTypeId.hashCode()
        result = 31 * result + dateToRangeTypeId.hashCode()
        result = 31 * result + (statusId?.hashCode() ?: 0)
        result = 31 * result + (maxAmount?.hashCode() ?: 0)
        result = 31 * result + (soldAmount?.hashCode() ?: 0)
        result = 31 * result + (sellingTo?.hashCode() ?: 0)
        result = 31 * result + (dateToRange?.hashCode() ?: 0)
        result = 31 * result + (dateFrom?.hashCode() ?: 0)
        result = 31 * result + (dateTo?.hashCode() ?: 0)
        result = 31 * result + (sellingFrom?.hashCode() ?: 0)
        result = 31 * result + (usedFor?.hashCode() ?: 0)
        result = 31 * result + textHidden.hashCode()
        result = 31 * result + salePrice.hashCode()
        result = 31 * result + saleDiscount.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + number.hashCode()
        return result
    }

    /**
     * Lists every constructor property, which makes parcel or equality mismatches easier to spot
     * in logs.
     */
    override fun toString(): String {
        return "CertificateTemplate(id=$id, title=$title, type=$type, " +
            "priceType=$priceType," +
            " price=$price," +
            " prices=$prices," +
            " backgrounds=$backgrounds," +
            " isOnline=$isOnline, dateToTypeId=$dateToTypeId, " +
            "dateToRangeTypeId=$dateToRangeTypeId," +
            " statusId=$statusId," +
            " maxAmount=$maxAmount," +
            " soldAmount=$soldAmount," +
            " sellingTo=$sellingTo," +
            " dateToRange=$dateToRange," +
            " dateFrom=$dateFrom," +
            " dateTo=$dateTo," +
            " sellingFrom=$sellingFrom," +
            " usedFor=$usedFor," +
            " textHidden=$textHidden," +
            " salePrice=$salePrice," +
            " saleDiscount=$saleDiscount," +
            " count=$count," +
            " number=$number)"
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        with(dest) {
            writeInt(id)
            writeString(title)
            writeInt(type)
            writeString(priceType)
            writeString(price)
            // The list size is written first, so the reader knows how many TemplatePrice records
            // to read back.
            writeInt(prices.size)
            for (it in prices) {
                it.writeToParcel(dest, flags)
            }
            backgrounds.writeToParcel(dest, flags)
            writeInt(isOnline)
            writeInt(dateToTypeId)
            writeInt(dateToRangeTypeId)

            // Each nullable Int is written as flag 0 when null, or as flag 1 followed by its
            // value. createFromParcel reads the flag first to decide whether a value follows.
            if (statusId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(statusId!!)
            }
            if (maxAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(maxAmount!!)
            }
            if (soldAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(soldAmount!!)
            }

            writeString(sellingTo)

            if (dateToRange == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(dateToRange!!)
            }

            writeString(dateFrom)
            writeString(dateTo)
            writeString(sellingFrom)

            if (usedFor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(usedFor!!)
            }

            writeInt(textHidden)
            writeDouble(salePrice)
            writeInt(saleDiscount)
            writeInt(count)
            // number is non-null, so the reader's non-null assertion on this string holds for
            // parcels written here.
            writeString(number)
        }
    }
}
