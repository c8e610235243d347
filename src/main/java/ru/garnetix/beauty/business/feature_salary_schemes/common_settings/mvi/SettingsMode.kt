/*
 * Four parcelable screen modes; CommonSettingsState starts in GRAPHIC when no mode is passed.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class SettingsMode : Parcelable {
    CLIENT_DISCOUNT,
    REPEAT_VISIT,
    LONG_VISIT,
    GRAPHIC
}
