/*
 * Click and description-expansion callbacks that the history version screen invokes on its view
 * model.
 */
package ru.garnetix.beauty.business.feature_drawer.versions

interface HistoryVersionViewModelInterface {
    fun onHistoryVersionsClicked()
    fun onVersionUpdateClicked()
    fun onExpandClicked()
    fun updateExpandDescription()
}
