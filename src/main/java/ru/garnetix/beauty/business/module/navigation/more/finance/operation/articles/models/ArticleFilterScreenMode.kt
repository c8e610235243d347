/*
 * Three parcelable singleton states: None, TypeSelection and RecipientSelector. Because the
 * interface is sealed, a when expression over them can be exhaustive without an else branch.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models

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
