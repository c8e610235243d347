/*
 * Lists three call channels; LostClientsCallMenu renders one menu item per value.
 */
package ru.garnetix.beauty.business.feature_retention.lost.composables

enum class CallAction {
    TELEPHONE,
    WATS_APP,
    VIBER,
}
