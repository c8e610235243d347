/*
 * Maps a filter templates reply through Gson to a BaseArrayResponse of FilterTemplate items, each
 * read from the JSON keys id, title and background.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.certificate

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class FilterTemplatesResponse (
    error: ApiError,
    data: List<FilterTemplate>
) : BaseArrayResponse<FilterTemplatesResponse.FilterTemplate>(error, data) {

        /**
         * id is declared non-null, while title and background may be null. With no defaults,
         * Kotlin emits no no-argument constructor.
         */
        data class FilterTemplate (
            @SerializedName("id")
            val id: String,

            @SerializedName("title")
            val title: String?,

            @SerializedName("background")
            val background: String?
        )
}
