/*
 * Callback for a tapped filter, with an optional filter class and an integer id.
 */
package ru.garnetix.beauty.business.legacy.listener

interface FilterItemClickListener {
    fun onFilterClicked(filterClass: Class<*>?, filterId: Int)
}
