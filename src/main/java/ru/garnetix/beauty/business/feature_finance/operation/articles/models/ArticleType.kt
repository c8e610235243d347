/*
 * Closed set of three parcelable singleton article types (All, Debt, Cred), each returning its JVM
 * class name from toString.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ArticleType : Parcelable {

    override fun toString(): String

    @Parcelize
    object All : ArticleType {
        /**
         * The binary name uses '$' for nesting, so this ends in ArticleType$All.
         */
        override fun toString(): String = javaClass.name
    }

    @Parcelize
    object Debt : ArticleType {
        override fun toString(): String = javaClass.name
    }

    @Parcelize
    object Cred : ArticleType {
        override fun toString(): String = javaClass.name
    }
}
