/*
 * Holds the chosen type and recipient. Both default to All, and Parcelable lets the filter travel
 * in a Bundle.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleFilter(
    val type: ArticleType = ArticleType.All,
    val recipient: ArticleRecipient = ArticleRecipient.All,
) : Parcelable
