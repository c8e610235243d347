/*
 * Parcelable payload holding only an id, which Gson fills from the JSON key city_id, not from a
 * key named id.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.data.network.entity.Data

@Parcelize
class AddCityData(
    @SerializedName("city_id")
    var id: Int
) : Data(), Parcelable
