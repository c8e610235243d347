/*
 * Holds one certificate template's settings. Gson fills it from JSON through the SerializedName
 * keys, and it travels between Android components as a Parcelable. Read-only properties turn the
 * stored codes and dates into display text, using string resources, the checked project's currency
 * symbol and the DateUtil helpers. writeToParcel and CREATOR must handle the fields in exactly the
 * same order. Each nullable Int goes into the parcel as a 0/1 presence flag, followed by the value
 * only when the flag is 1. Reading uiDateFrom can change dateFrom.
 */
package ru.garnetix.beauty.business.common.entity.certificate

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.Beauty.Companion.getStr
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.DateUtil.createUIDateFromUnixDateTime
import ru.garnetix.beauty.business.common.utils.DateUtil.isNullDate
import ru.garnetix.beauty.business.common.utils.DateUtil.returnCurrentDateIfNull
import ru.garnetix.beauty.business.common.utils.FormatUtils.trimTrailingZeros

/**
 * Параметры шаблона сертификата
 */
data class CertificateTemplateForm(
    //Id шаблона сертификата
    @SerializedName("template_id")
    val templateId: Int? = null,
    //Название сертификата
    var title: String = "",
    //Тип сертификата
    var type: Int = 2,
    //Тип цены: 1 - точная, иначе диапазон
    @SerializedName("price_type")
    var priceType: Int = 1,
    //Цены(для точной цены)
    var prices: ArrayList<TemplatePrice> = arrayListOf(),
    //Цена готовой строкой
    @SerializedName("price_string")
    val price: String = "",
    //Для чего предназначается сертификат, возможные значения: 1 - Услуги, 2 - Товары, 3 - Услуги и товары
    @SerializedName("used_for")
    var usedFor: Int = 3,
    //Тип даты использования: 1 - В промежуток времени от продажи, иначе с определенной даты
    @SerializedName("date_from_type")
    var dateFromType: Int = 1,
    //Тип промежутка от продажи: 1 - Дни, 2 - Недели, 3 - Месяцы, 4 - Года
    @SerializedName("date_from_range_type")
    var dateFromRangeType: Int = 0,
    //Количество единиц типа от продажи
    @SerializedName("date_from_range")
    var dateFromRange: Int = 0,
    //Дата начала использования
    @SerializedName("date_from")
    var dateFrom: String? = null,
    //Тип диапазона до окончания использования: 1 - Дни, 2 - Недели, 3 - Месяцы, 4 - Года, остальные - Без ограничений
    @SerializedName("date_to_range_type")
    var dateToRangeType: Int? = null,
    //Количество единиц типа до окончания использования
    @SerializedName("date_to_range")
    var dateToRange: Int? = 0,
    //Является ли сертификат многоразовым: 1 - Да, 0 - Нет
    @SerializedName("amount_set")
    var amountSet: Int? = 0,
    //Количество использований
    var amount: Int = 0,
    //Продается с
    @SerializedName("selling_from")
    var sellingFrom: String? = null,
    //Продается до
    @SerializedName("selling_to")
    var sellingTo: String? = null,
    //Скрыть текст шаблона
    @SerializedName("text_hidden")
    var textHidden: Int = 0,
    //Только для чтения
    @SerializedName("readonly")
    val readOnly: Boolean = false,


    var backgrounds: Backgrounds = Backgrounds(null, arrayListOf()),
    var rangePriceId: String = "",
    var rangePriceFrom: String = "0",
    var rangePriceTo: String = "0",
    var rangePriceDiscount: String = "0"
) : Parcelable {

    /**
     * Android finds this creator through the static CREATOR field, which is why it carries
     * JvmField.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertificateTemplateForm> = object : Parcelable.Creator<CertificateTemplateForm> {
            // Arguments are passed by position in constructor order, and each read consumes the
            // next value that writeToParcel wrote. Reordering a field on either side shifts every
            // later value. The !! reads match the non-null String fields written by writeToParcel.
            override fun createFromParcel(parcel: Parcel) = CertificateTemplateForm(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                ArrayList<TemplatePrice>().apply {
                    // The list is prefixed by its size. Each TemplatePrice then reads its own
                    // portion of the parcel, so a zero size reads nothing and produces an empty
                    // list.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(TemplatePrice.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                Backgrounds.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            // The array starts filled with nulls, as the Parcelable.Creator contract expects.
            override fun newArray(size: Int) = arrayOfNulls<CertificateTemplateForm>(size)
        }
    }

    /**
     * When priceType is 1, each price's priceFrom is listed, separated by ", ". Otherwise a range
     * is shown. If rangePriceFrom is not "0.00" and rangePriceTo is "0.00" or "0", the upper end
     * reads as the lowercase unlimited text. In every other case the result is "from - to". The
     * default rangePriceFrom of "0" is not "0.00", so it still passes the first test.
     */
    val uiPrice: String
        @JvmName("getUIPrice")
        get() =
            if (priceType == 1) {
                // With an empty prices list, the loop adds nothing and the result is just a space
                // followed by the currency symbol.
                var strPrice = ""
                for ((i, certificatePrice: TemplatePrice) in prices.withIndex())
                    // Only the last element has no trailing separator. Two prices therefore give
                    // "a, b", and one price gives "a".
                    strPrice += if (i == prices.lastIndex) trimTrailingZeros(certificatePrice.priceFrom)
                    else trimTrailingZeros(certificatePrice.priceFrom) + ", "
                // Every branch ends with a space and the checked project's currency symbol, read
                // on each access.
                strPrice + " ${Repository.instance.checkedProject.currencySymbol}"
            } else if (rangePriceFrom != "0.00" && (rangePriceTo == "0.00" || rangePriceTo == "0")) "${trimTrailingZeros(rangePriceFrom)} - ${getStr(R.string.unlimited).lowercase()} ${Repository.instance.checkedProject.currencySymbol}"
            else "${trimTrailingZeros(rangePriceFrom)} - ${trimTrailingZeros(rangePriceTo)} ${Repository.instance.checkedProject.currencySymbol}"

    /**
     * Codes 1 to 4 in dateToRangeType select a unit label, and any other value or null gives an
     * empty label. For example, type 3 with dateToRange 6 passes "6 " plus the short month label
     * into certificate_selling_period.
     */
    val uiDateTo: String
        @JvmName("getUIDateTo")
        get() {

            val strRangeType: String = when (dateToRangeType) {
                1 -> getStr(R.string.short_day)
                2 -> getStr(R.string.short_week)
                3 -> getStr(R.string.short_month)
                4 -> getStr(R.string.lower_case_year)
                else -> ""
            }
            // Taken together, this condition requires a known unit and a dateToRange that is
            // neither null nor 0. Anything else shows the unlimited text.
            return if (strRangeType.isNotEmpty() && (dateToRange == null || dateToRange != 0) && dateToRange != null) {
                getStr(R.string.certificate_selling_period, "$dateToRange $strRangeType")
            } else {
                getStr(R.string.unlimited)
            }

        }

    /**
     * When DateUtil treats sellingFrom as absent, the not_necessary text is shown instead of a
     * date.
     */
    val uiSellingFrom: String
        @JvmName("getUISellingFrom")
        get() = createUIDateFromUnixDateTime(sellingFrom, false, getStr(R.string.not_necessary))

    /**
     * The result is 1 when a sale start date is set according to isNullDate, and 0 otherwise.
     * sellingToType below applies the same rule to sellingTo.
     */
    val sellingFromType: Int
        get() = if (!isNullDate(sellingFrom)) 1 else 0

    /**
     * Follows the same pattern as uiSellingFrom, but falls back to the unlimited text.
     */
    val uiSellingTo: String
        @JvmName("getUISellingTo")
        get() = createUIDateFromUnixDateTime(sellingTo, false, getStr(R.string.unlimited))

    val sellingToType: Int
        get() = if (!isNullDate(sellingTo)) 1 else 0

    /**
     * This test accepts only null or the exact all-zero datetime literal. It does not go through
     * isNullDate as the Type properties do.
     */
    fun isSellingDateToEmpty() = sellingTo.equals("0000-00-00 00:00:00") || sellingTo == null

    fun isSellingDateFromEmpty() = sellingFrom.equals("0000-00-00 00:00:00") || sellingFrom == null

    /**
     * When dateFromType is 1, the start is relative to the sale. A known unit with a non-zero
     * count gives text such as "3 " plus the short week label for type 2 and range 3. An unknown
     * unit or a zero count gives the right_now text. Any other dateFromType shows a fixed date.
     */
    val uiDateFrom: String
        @JvmName("getUIDateFrom")
        get() {
            return if (dateFromType == 1) {

                val strRangeType: String = when (dateFromRangeType) {
                    1 -> getStr(R.string.short_day)
                    2 -> getStr(R.string.short_week)
                    3 -> getStr(R.string.short_month)
                    4 -> getStr(R.string.lower_case_year)
                    else -> ""
                }
                if (strRangeType.isNotEmpty() && dateFromRange != 0) {
                    "$dateFromRange $strRangeType"
                } else {
                    getStr(R.string.right_now)
                }
            } else {
                // The result of returnCurrentDateIfNull is stored back into dateFrom. Reading this
                // property can therefore change the form, and later parcel writes and data class
                // equality checks will see the new value.
                dateFrom = returnCurrentDateIfNull(dateFrom)
                return createUIDateFromUnixDateTime(dateFrom, false, null)
            }
        }

    /**
     * Labels only whether the start is counted from the sale or from a set date.
     */
    val uiDateFromType: String
        @JvmName("getUIDateFromType")
        get() = if (dateFromType == 1) getStr(R.string.sale_moment) else getStr(R.string.certificates_usage_valid_date)

    /**
     * Any usedFor value outside 1 to 3 gives an empty string.
     */
    val uiUsedFor: String
        @JvmName("getUIUsedFor")
        get() = when (usedFor) {
            1 -> getStr(R.string.only_services)
            2 -> getStr(R.string.only_goods)
            3 -> getStr(R.string.goods_and_services)
            else -> ""
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the parcel layout, and CREATOR.createFromParcel reads it back.
     * Both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A 0 marks null. Otherwise the flag 1 is followed by the value, matching the reader's
            // test of the flag against 0.
            if (templateId == null) writeInt(0)
            else with(templateId) {
                writeInt(1)
                writeInt(this)
            }
            writeString(title)
            writeInt(type)
            writeInt(priceType)
            with(prices) {
                writeInt(size)
                for (i in this) {
                    // Each price writes itself in the same flat stream, and the reader relies on
                    // TemplatePrice.createFromParcel to read it back.
                    i.writeToParcel(parcel, flags)
                }
            }
            writeString(price)
            writeInt(usedFor)
            writeInt(dateFromType)
            writeInt(dateFromRangeType)
            writeInt(dateFromRange)
            writeString(dateFrom)

            // The mutable property is copied into a local so the null check can smart-cast it. The
            // same is done for dateToRange and amountSet below.
            val dateToRangeType = this@CertificateTemplateForm.dateToRangeType
            if (dateToRangeType == null) writeInt(0)
            else with(dateToRangeType) {
                writeInt(1)
                writeInt(this)
            }
            val dateToRange = this@CertificateTemplateForm.dateToRange
            if (dateToRange == null) writeInt(0)
            else with(dateToRange) {
                writeInt(1)
                writeInt(this)
            }
            val amountSet = this@CertificateTemplateForm.amountSet
            if (amountSet == null) writeInt(0)
            else with(amountSet) {
                writeInt(1)
                writeInt(this)
            }

            writeInt(amount)
            writeString(sellingFrom)
            writeString(sellingTo)
            writeInt(textHidden)
            // The Boolean is stored as 1 or 0 and read back as a non-zero test.
            writeInt(if (readOnly) 1 else 0)
            // Backgrounds writes its fields inline at this position, and
            // Backgrounds.createFromParcel consumes them at the same point.
            backgrounds.apply { writeToParcel(parcel, flags) }
            // The four range strings come last and are read back with !!, which matches their
            // non-null types here.
            writeString(rangePriceId)
            writeString(rangePriceFrom)
            writeString(rangePriceTo)
            writeString(rangePriceDiscount)
        }
    }
}
