/*
 * Holds the Banner found under the "banner" key; it is nullable, so it may be missing.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

class Links(
        @SerializedName("banner") val banner: Banner?
)
