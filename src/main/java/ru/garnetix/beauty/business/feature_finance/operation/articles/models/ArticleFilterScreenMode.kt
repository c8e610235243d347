/*
 * Sealed set of three filter-screen states, so a when over it can be exhaustive. Parcelable lets a
 * state be stored in a Bundle.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ArticleFilterScreenMode : Parcelable {
    @Parcelize
    object None : ArticleFilterScreenMode

    @Parcelize
    object TypeSelection : ArticleFilterScreenMode

    @Parcelize
    object RecipientSelector : ArticleFilterScreenMode
}
