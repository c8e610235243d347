/*
 * Closed set of four parcelable singleton recipient options (All, Employee, Client, Counterparty),
 * each returning its JVM class name from toString.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ArticleRecipient : Parcelable {

    override fun toString(): String

    @Parcelize
    object All : ArticleRecipient {
        /**
         * javaClass.name gives the nested binary name, ending in ArticleRecipient$All here, so
         * each object prints a distinct fixed string.
         */
        override fun toString(): String = javaClass.name
    }

    @Parcelize
    object Employee : ArticleRecipient {
        override fun toString(): String = javaClass.name
    }

    @Parcelize
    object Client : ArticleRecipient {
        override fun toString(): String = javaClass.name
    }

    @Parcelize
    object Counterparty : ArticleRecipient {
        override fun toString(): String = javaClass.name
    }
}
