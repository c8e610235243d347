/*
 * Presenter contract for the category filter screen: loading categories for the attached view.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.categoryFilter

import ru.garnetix.beauty.business.ui.base.MvpPresenter
import ru.garnetix.beauty.business.ui.base.MvpView

interface CategoryFilterMvpPresenter<V : MvpView?> : MvpPresenter<V> {

    fun getCategories()
}
