/*
 * A parcelable phone made of a dial code, a number and an optional mask. It builds a display form
 * and a compact form from these parts.
 */
package ru.garnetix.beauty.business.feature_client.edit.mvi

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.utils.FormatUtils

@Parcelize
data class PhoneUi(
    val code: String? = null,
    val number: String? = null,
    val mask: String? = null
) : Parcelable {
    fun getFullPhone(): String {
        // A missing part becomes an empty string, so the single space always remains.
        return "${code ?: ""} ${(getBeautyNumber() ?: "")}"
    }

    fun getPlusPhone(): String {
        // There is no separator here, and FormatUtils.getDigits reduces the number to its digits.
        return "${code ?: ""}${FormatUtils.getDigits(number)}"
    }

    fun getBeautyNumber(): String? {
        // The mask takes precedence even when number is null, in which case an empty string is
        // masked. The result is null only when both are missing.
        return when {
            number == null && mask == null -> null
            mask != null -> FormatUtils.getMaskPhone(number ?: "", mask)
            else -> number
        }
    }
}
