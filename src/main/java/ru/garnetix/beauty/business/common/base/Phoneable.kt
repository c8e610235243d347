/*
 * A base for parcelable models that hold a phone string, deriving from it a display form, the
 * calling code and the number with that code removed.
 */
package ru.garnetix.beauty.business.common.base

import android.os.Parcelable
import android.text.TextUtils
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.phoneformat.PhoneFormat

abstract class Phoneable(open var phone: String? = null) : Parcelable {
    /**
     * Uses the first country in Preferences whose digit code starts the phone's digits. When the
     * digit count equals limitMax, for example code 7 with limitMax 11 and 11 digits, the 10
     * digits after the code are masked and prefixed with "+7". Otherwise the stored phone is
     * returned unchanged.
     */
    open val uIPhone: String?
        get() {
            if (TextUtils.isEmpty(phone)) {
                return ""
            }
            val clearPhone = FormatUtils.getDigits(phone)
            val countries: List<MobileCode> = Preferences.getInstance().countries

            for (country in countries) {
                if (clearPhone.startsWith(country.clearCode!!)) {
                    if (clearPhone.length != country.limitMax) {
                        return phone
                    }

                    var phoneOnly = clearPhone.substring(country.clearCode!!.length, country.limitMax)
                    phoneOnly = FormatUtils.getMaskPhone(phoneOnly, " ${country.mask}")
                    return "+" + country.clearCode + phoneOnly
                }
            }

            return phone
        }

    val code: String?
        get() {
            if (phone.isNullOrEmpty()) {
                return null
            } else {
                val callingCodeInfo = PhoneFormat.getInstance().findCallingCodeInfo(phone!!)
                return callingCodeInfo?.callingCode
            }
        }

    fun getClearPhone(): String? {
        // Removes as many leading characters as the calling code has, and removes none when no
        // code is found.
        return if (phone != null) phone!!.subSequence(code?.length ?: 0 , phone?.length ?: 0).toString() else null
    }
}
