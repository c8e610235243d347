/*
 * Models a referral offer read from JSON through Gson, with each property bound to the key named
 * in its @SerializedName. Nested rewards hold what the invited user and the recommender receive.
 * Every level is Parcelable through @Parcelize, so a whole offer, nested rewards included, can be
 * written to and restored from a Parcel.
 */
package ru.garnetix.beauty.business.common.entity.referral

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.entity.image.Image

@Parcelize
data class ReferralOffer(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("image") val icon: Image? = null,
    @SerializedName("statusId") val statusId: Int = 0,
    @SerializedName("startDate") val startDate: String,
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("rewards") val rewards: Rewards? = null,
    @SerializedName("inserted") val inserted: Long = 0,
    @SerializedName("insertUserName") val insertName: String? = null,
    @SerializedName("updated") val updated: Long? = null,
    @SerializedName("updateUserName") val updateName: String? = null
) : Parcelable {

    @Parcelize
    data class Rewards(
        @SerializedName("action") val action: String? = null,
        @SerializedName("invited") val invited: Invited? = null,
        @SerializedName("recommender") val recommender: Recommender? = null
    ) : Parcelable

    @Parcelize
    data class Recommender(
        @SerializedName("type") val type: String? = null,
        @SerializedName("value") val value: String = "0",
        @SerializedName("bonusesLifetime") val bonusLifeTime: BonusLifeTime? = null
    ) : Parcelable

    @Parcelize
    data class Invited(
        @SerializedName("discount") val discount: String = "0"
    ) : Parcelable

    @Parcelize
    data class BonusLifeTime(
        @SerializedName("type") val type: String? = null,
        @SerializedName("count") val count: String = "0"
    ) : Parcelable

    /**
     * String constants for the percent and bonuses kinds, kept on the companion so they are
     * reachable without an instance.
     */
    companion object {
        const val PERCENT_TYPE = "percent"
        const val BONUSES_TYPE = "bonuses"
    }
}
