/*
 * Declares what the categories screen must do for its view model: switch between list content and
 * placeholder, and open add/edit, detail or delete-confirmation dialogs for a category.
 */
package ru.garnetix.beauty.business.feature_services.service.categories

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Category

interface CategoriesView : BaseView {
    fun renderContentWhenListChanges(isListEmpty: Boolean)
    fun showAddEditFragment(category: Category?)
    fun showCategoryDialog(category: Category?)
    fun showDeleteCategoryAlertDialog(category: Category)

    fun showPlaceHolder(show: Boolean)

}
