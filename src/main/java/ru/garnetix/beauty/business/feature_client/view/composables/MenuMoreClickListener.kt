/*
 * Four no-argument callbacks that an implementing class supplies; none returns a value.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

interface MenuMoreClickListener {
    fun clickOnlineEntry()
    fun shareGarnetix()
    fun shareWindows()
    fun blockingClient()
}
