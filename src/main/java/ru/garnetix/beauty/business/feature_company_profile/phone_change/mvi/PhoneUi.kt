/*
 * Phone code, number and mask; formatting goes through FormatUtils, and numbers under nine
 * characters are short.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change.mvi

import ru.garnetix.beauty.business.common.utils.FormatUtils

data class PhoneUi(
    val code: String,
    val number: String,
    val mask: String
) {
    fun getBeautyNumber() = FormatUtils.getMaskPhone(number, mask)

    val isShort: Boolean
        get() = number.length < 9
}
