package ru.garnetix.beauty.business.common.entity

import android.os.Build
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * One release of the app from the version history: its code and name, what changed, when it came
 * out, the lowest Android API level it runs on and whether the update is critical.
 */
@Parcelize
data class HistoryVersion(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("version") val version: Int = 0,
    @SerializedName("description") val description: String? = null,
    @SerializedName("min_platform") val minPlatform: Int = 0,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("critical") val criticalValue: Int = 0,
    @SerializedName("has_info") val hasInfoValue: Int = 0,
    @SerializedName("version_name") val versionName: String? = null
) : Parcelable {

    /** Whether the full description is shown; changed by the "more" button only. */
    @IgnoredOnParcel
    var expandDescription: Boolean = false

    val critical: Boolean
        get() = criticalValue == 1

    /** Whether there is an update message to show for this release. */
    val hasInfo: Boolean
        get() = hasInfoValue == 1

    /** True when this device's Android runs the release. */
    val isVersionCompatible: Boolean
        get() = Build.VERSION.SDK_INT >= minPlatform

    /**
     * The Android version number that API level minPlatform belongs to, as 8 for 26; 0 when the
     * level is not one of the listed ones.
     */
    val versionCodeFromSDK: Int
        get() = when (minPlatform) {
            21, 22 -> 5
            23 -> 6
            24, 25 -> 7
            26, 27 -> 8
            28 -> 9
            29 -> 10
            30 -> 11
            31, 32 -> 12
            33 -> 13
            34 -> 14
            35 -> 15
            36 -> 16
            else -> 0
        }

    val versionTextUI: String
        get() = App.getStr(R.string.app_version, versionName ?: "")

    val versionAlertTextUI: String
        get() = App.getStr(R.string.app_version, versionName ?: "")

    val currentVersionTextUI: String
        get() = App.getStr(R.string.current_version, versionName ?: "")
}
