/*
 * Declares the single entry point that starts loading categories.
 */
package ru.garnetix.beauty.business.feature_services.filter.categories

interface CategoryViewModelInterface {
    fun loadCategories()
}
