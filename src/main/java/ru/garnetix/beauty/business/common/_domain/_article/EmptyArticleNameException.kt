/*
 * Single shared failure that SaveArticleUseCase returns when a draft's name is blank.
 */
package ru.garnetix.beauty.business.common._domain._article

object EmptyArticleNameException : IllegalArgumentException("Article name is empty")
