/*
 * Lists the callbacks the categories view model uses to open dialogs, show the placeholder and
 * return a chosen category.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.categories

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Category

interface CategoriesView : BaseView {
    fun showAddEditFragment(category: Category?)
    fun showPlaceHolder(show: Boolean)
    fun showCategoryDialog(category: Category?)
    fun showDeleteCategoryAlertDialog(category: Category)
    fun renderContentWhenListChanges(isListEmpty: Boolean)
}
