/*
 * Names the two publication screens, matching the Info and Payment routes.
 */
package ru.garnetix.beauty.business.feature_deals.publication.mvi

internal enum class Screen { Info, Payment }
