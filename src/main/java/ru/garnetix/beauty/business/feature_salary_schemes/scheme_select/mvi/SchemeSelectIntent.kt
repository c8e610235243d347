/*
 * Declares the user actions for the scheme selection screen: tapping the default percent, the
 * client discount or a scheme.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_select.mvi

sealed class SchemeSelectIntent {
    data object OnDefaultPercentClick : SchemeSelectIntent()
    data object OnClientDiscountClick : SchemeSelectIntent()
    data object OnSchemeClick : SchemeSelectIntent()
}
