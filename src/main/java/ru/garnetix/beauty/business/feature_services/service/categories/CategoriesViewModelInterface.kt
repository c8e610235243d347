/*
 * Actions the categories screen calls on its view model, adding add, remove and edit to the
 * adapter callback's methods.
 */
package ru.garnetix.beauty.business.feature_services.service.categories

import ru.garnetix.beauty.business.common.entity.Category

interface CategoriesViewModelInterface : CategoriesAdapter.CategoriesCallback {
    fun onAddCategory(name: String)
    fun removeCategory(category: Category)
    fun onEditCategory(name: String, category: Category)
}
