/*
 * The one operation the category screen needs from its view model.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.filter.categories

interface CategoryViewModelInterface {
    fun loadCategories()
}
