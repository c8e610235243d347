/*
 * Wraps a counted list of cash operations in the shared error-plus-data response shape, with Gson
 * reading each field from its serialized name. Each Operation turns its raw fields into display
 * values: a title that falls back on the sum type, a combined date-time string and an article list
 * without brackets.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class OperationsResponse(
    error: ApiError,
    response: OperationsData
) : BaseObjectResponse<OperationsResponse.OperationsData>(error, response) {

    @Parcelize
    class OperationsData(
        @SerializedName("list") var operations: List<Operation>,
        @SerializedName("count") var count: Int
    ) : ru.garnetix.beauty.business.common.data.network.entity.Data()

    @Parcelize
    class Operation(
        @SerializedName("document_id") var id: Int,
        @SerializedName("name") var name: String?,
        @SerializedName("articles") var articles: List<String>,
        @SerializedName("article_type") var articleType: String?,
        @SerializedName("cashbox") var cashBox: String,
        @SerializedName("time") var time: String,
        @SerializedName("sum") val sum: Double,
        @SerializedName("sum_type") var type: String,
        @SerializedName("comments") var comment: String,
        @SerializedName("date") var date: String
    ) : Parcelable {
        /**
         * The title fallback compares the sum type field against these values.
         */
        companion object {
            const val CRED = "cred"
            const val MOVE = "move"
            const val DEBT = "debt"
        }

        /**
         * True only when the article type is exactly "rest"; a null article type gives false.
         */
        fun getResidue(): Boolean {
            return articleType == "rest";
        }

        /**
         * Puts date first, then time, separated by a single space.
         */
        fun getDateTime() = "$date $time"

        /**
         * A non-null name wins. Otherwise DEBT gives the profit title, CRED gives the charge
         * string, and every other type, MOVE included, gives the move title.
         */
        val title
            get() = name?.let{it} ?: if (type == DEBT) App.getStr(R.string.profit_title)
            else if (type == CRED) App.getStr(R.string.charge)
            else App.getStr(R.string.title_move)

        /**
         * Built from the list's toString with the brackets stripped, so ["a", "b"] becomes "a, b"
         * and an empty list becomes an empty string.
         */
        fun getArticlesString(): String = articles.toString().replace("[", "").replace("]", "")
    }
}
