/*
 * Adds the category add, rename and delete actions to the list adapter's click callbacks.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.categories

import ru.garnetix.beauty.business.common.entity.Category

interface CategoriesViewModelInterface: CategoriesAdapter.CategoriesCallback {
    fun onEditCategory(name: String, category: Category)
    fun onAddCategory(name: String)
    fun removeCategory(category: Category)
}
