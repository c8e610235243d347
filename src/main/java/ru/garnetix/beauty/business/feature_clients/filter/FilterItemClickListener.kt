/*
 * Receives taps on filter values as the filter's class plus an id.
 */
package ru.garnetix.beauty.business.feature_clients.filter

interface FilterItemClickListener {
    fun onFilterClicked(filterClass: Class<*>, filterId: Int)
}
