package ru.garnetix.beauty.business.common.entity

import android.os.Build
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * One release of the app from the version history: its number (compared with the running 441),
 * name, notes, whether the update is critical, and the lowest Android SDK it runs on together
 * with the newest version that a device below that SDK can still install.
 */
@Parcelize
data class HistoryVersion(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("version") var version: Int = 0,
    @SerializedName("version_name") var versionName: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("critical") var critical: Boolean = false,
    @SerializedName("release_date") var releaseDate: String? = null,
    @SerializedName("min_platform") var minPlatform: Int = 0,
    @SerializedName("version_from_sdk") var versionCodeFromSDK: Int = 0,
    var expandDescription: Boolean = false,
) : Parcelable {

    /**
     * The release comes with notes to show.
     */
    val hasInfo: Boolean
        get() = !description.isNullOrBlank()

    /**
     * This device's Android version can run the release.
     */
    val isVersionCompatible: Boolean
        get() = Build.VERSION.SDK_INT >= minPlatform

    val versionTextUI: String
        get() = App.getStr(R.string.app_version, versionName ?: version.toString())

    val versionAlertTextUI: String
        get() = App.getStr(R.string.update_your_app_with_version, versionCodeFromSDK.toString())

    // The same values in the call form that some screens use.
    @JvmName("versionCodeFromSDKValue") fun getVersionCodeFromSDK() = versionCodeFromSDK
    @JvmName("versionTextUIValue") fun getVersionTextUI() = versionTextUI
}
