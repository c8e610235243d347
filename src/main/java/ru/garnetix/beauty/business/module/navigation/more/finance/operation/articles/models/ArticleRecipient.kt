/*
 * Declares the four recipient options as parcelable singleton objects under one sealed interface,
 * so code switching on a recipient can cover every case.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ArticleRecipient : Parcelable {
    override fun toString(): String

    @Parcelize
    object All : ArticleRecipient {
        /**
         * Each option's text is its JVM binary class name, with a $ before the nested object name.
         */
        override fun toString(): String = javaClass.name
    }

    @Parcelize
    object Employee : ArticleRecipient {
        override fun toString(): String = javaClass.name
    }

    @Parcelize
    object Counterparty : ArticleRecipient {
        override fun toString(): String = javaClass.name
    }

    @Parcelize
    object Client : ArticleRecipient {
        override fun toString(): String = javaClass.name
    }
}
