/*
 * Intents for the description edit screen: a text change and a press of the ready button.
 */
package ru.garnetix.beauty.business.feature_company_profile.desription.mvi

sealed class DescriptionEditIntent {
    data class DescriptionChanged(val description: String) : DescriptionEditIntent()
    data object OnReadyClick : DescriptionEditIntent()
}
