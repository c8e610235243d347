/*
 * Pairs each publication destination with a route string equal to its name.
 */
package ru.garnetix.beauty.business.feature_deals.publication.mvi

internal sealed class PublicationNavigation(val route: String) {
    object Info : PublicationNavigation("Info")
    object Payment : PublicationNavigation("Payment")
}
