/*
 * Loads categories for the filter screen. getCategories shows a progress dialog and requests
 * categories from the repository. On success it hides the dialog and passes the list, with null
 * replaced by an empty list, to setupView on the UI thread. Failures go to onError.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.categoryFilter

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.CategoryRequest

class CategoryFilterViewModel : BaseViewModel<CategoryFilterView>(), CategoryFilterMvpVMInterface {

    override fun init() {

    }

    override suspend fun getCategories() {
        runOnUi { view?.showProgressDialog() }
        safeApiCall(
            call = { repository.getCategoriesApiCall(CategoryRequest(0).params) },
            onSuccess = { response ->
                runOnUi {
                    view?.hideProgressDialog()
                    view?.setupView(response.data.categories ?: emptyList())
                }
            },
            onError = {
                onError(it)
            }
        )
    }

}
