/*
 * Callback for a tapped client category, passing a dashId that may be null.
 */
package ru.garnetix.beauty.business.legacy.listener

interface ClientCategoryClickListener {
    fun onCategoryClicked(dashId: String?)
}
