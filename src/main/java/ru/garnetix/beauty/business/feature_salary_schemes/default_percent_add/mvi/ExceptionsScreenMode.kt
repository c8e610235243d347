/*
 * Two screen modes, made Parcelable through @Parcelize so a value can travel in a Bundle.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ExceptionsScreenMode : Parcelable {
    SELF_SERVICES_EXCEPTIONS,
    COMPANY_SERVICES_EXCEPTIONS,
}
