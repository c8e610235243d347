/*
 * Declares the three article type options, All, Cred and Debt, as parcelable singletons under one
 * sealed interface, built the same way as the recipient options.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Тип статьи:
 *
 * All - Все типы статей
 */
sealed interface ArticleType : Parcelable {
    override fun toString(): String

    @Parcelize
    object All : ArticleType {
        /**
         * Returns the binary class name, unique among the options.
         */
        override fun toString(): String = javaClass.name
    }

    @Parcelize
    object Cred : ArticleType {
        override fun toString(): String = javaClass.name
    }

    @Parcelize
    object Debt : ArticleType {
        override fun toString(): String = javaClass.name
    }
}
