/*
 * Loads the category list for the filter screen. The request runs on the io scheduler and its
 * result is handled on the ui scheduler, with the loading indicator shown until either branch
 * ends. The subscription goes into compositeDisposable, and every view call goes through
 * `mvpView?`, so a detached view makes those calls no-ops.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.categoryFilter

import ru.garnetix.beauty.business.data.model.CategoryRequest
import ru.garnetix.beauty.business.ui.base.BasePresenter

class CategoryFilterPresenter<V : CategoryFilterMvpView> : BasePresenter<V>(), CategoryFilterMvpPresenter<V> {

    override fun getCategories() {
        mvpView?.showLoading()
        compositeDisposable.add(
            repository.getCategoriesApiCall(CategoryRequest(0).params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        mvpView?.hideLoading()
                        mvpView?.apply { setupView(it.data.categories) }
                    },
                    {
                        mvpView?.hideLoading()
                        // Loading is hidden before the error is passed to handleError, so the
                        // indicator never stays visible after a failure.
                        handleError(it)
                    }
                )
        )
    }
}
