/*
 * Parcelable display data for one article: an id, three strings, a hex color string, and an
 * isEditable flag that is true unless set.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleModelUi(
    val id: Long,
    val articleTitle: String,
    val articleType: String,
    val receiverPayer: String,
    val isEditable: Boolean = true,
    val hexColor: String,
) : Parcelable
