/*
 * Receives category row clicks: an index into the categories, or the "all" row.
 */
package ru.garnetix.beauty.business.feature_services

interface CategoriesCallback {
    fun onCategoryClick(position: Int)
    fun onAllClick()
}
