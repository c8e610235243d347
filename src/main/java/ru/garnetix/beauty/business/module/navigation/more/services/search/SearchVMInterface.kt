/*
 * Actions the search screen forwards to its view model, plus the filter setters called before
 * searching.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.search

interface SearchVMInterface {

    fun setWorkerId(workerId: Int)

    fun setCategoryId(categoryId: Int)

    fun onSearch(query: String)

    fun onItemClick(position: Int)

    fun onNavBackClick()

    fun onClearSearchClick()

}
