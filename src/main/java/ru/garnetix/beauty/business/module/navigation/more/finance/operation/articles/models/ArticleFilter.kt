/*
 * Holds the chosen article type and recipient; ArticleFilter() starts with both set to All and can
 * be stored in a Bundle.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleFilter(
    val type: ArticleType = ArticleType.All,
    val recipient: ArticleRecipient = ArticleRecipient.All,
) : Parcelable
