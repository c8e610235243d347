/*
 * Declares the user actions and filter setters that SearchFragment forwards to its view model.
 */
package ru.garnetix.beauty.business.feature_services.search

interface SearchVMInterface {
    fun setWorkerId(workerId: Int)
    fun setCategoryId(categoryId: Int)
    fun onSearch(query: String)
    fun onNavBackClick()
    fun onItemClick(position: Int)
    fun onClearSearchClick()
}
