/*
 * Six parcelable client discount modes, each pairing self, company or appointments with either
 * services or goods.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ClientDiscountMode : Parcelable {
    SELF_SERVICES_DISCOUNT,
    SELF_GOODS_DISCOUNT,
    COMPANY_SERVICES_DISCOUNT,
    COMPANY_GOODS_DISCOUNT,
    APPOINTMENTS_SERVICES,
    APPOINTMENTS_GOODS
}
