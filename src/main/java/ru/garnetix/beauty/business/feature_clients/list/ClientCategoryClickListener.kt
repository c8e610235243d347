package ru.garnetix.beauty.business.feature_clients.list

/**
 * Receives the DescribedValue.key of the tapped grid cell, for example "blocked".
 */
interface ClientCategoryClickListener {
    fun onCategoryClicked(dashId: String)
}
