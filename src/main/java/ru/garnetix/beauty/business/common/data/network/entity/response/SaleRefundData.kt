/*
 * Binds the article_id and article_name JSON keys of a refund reply. Only the name may be null.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.data.network.entity.Data

data class SaleRefundData(

        @SerializedName("article_id")
        val articleId: Long,

        @SerializedName("article_name")
        val articleName: String?

) : Data()
