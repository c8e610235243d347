/*
 * Sealed set of four singleton options, so a when expression over them needs no else branch.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

sealed class MenuMoreItem {
    data object OnlineRecord : MenuMoreItem()
    data object Windows : MenuMoreItem()
    data object UnBlocking : MenuMoreItem()
    data object Share : MenuMoreItem()
}
