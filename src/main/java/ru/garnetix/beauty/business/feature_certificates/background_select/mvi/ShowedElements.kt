/*
 * The two values that the state's showedElements field takes, defaulting to ALL.
 */
package ru.garnetix.beauty.business.feature_certificates.background_select.mvi

enum class ShowedElements {
    ALL,
    SELECTED,
}
