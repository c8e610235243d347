/*
 * View contract through which the category filter presenter delivers loaded categories for
 * display.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.categoryFilter

import ru.garnetix.beauty.business.data.model.Category
import ru.garnetix.beauty.business.ui.base.MvpView

interface CategoryFilterMvpView : MvpView {

    fun setupView(categories: List<Category>)
}
