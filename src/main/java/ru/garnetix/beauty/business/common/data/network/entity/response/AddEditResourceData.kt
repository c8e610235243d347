/*
 * Parcelable payload of an Int id and a String message, each filled by Gson from the JSON key of
 * the same name.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.data.network.entity.Data

@Parcelize
class AddEditResourceData(
    @SerializedName("id")
    var id: Int,

    @SerializedName("message")
    var message: String
) : Data(), Parcelable
