/*
 * Parcelable display model of one article. isEditable defaults to true, while hexColor must always
 * be given.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleModelUi(
    val id: Long,
    val articleTitle: String,
    val articleType: String,
    val receiverPayer: String,
    val isEditable: Boolean = true,
    val hexColor: String
) : Parcelable
