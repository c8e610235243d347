/*
 * Loads categories for the filter screen and passes them to the attached view. It shows a progress
 * dialog before the request and hides it only on success.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.categoryFilter

import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.CategoryRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CategoryResponse

class CategoryFilterViewModel : BaseViewModel<CategoryFilterView>(), CategoryFilterMvpVMInterface {

    override fun init() {
    }

    override fun getCategories() {
        view?.showProgressDialog()
        val params = CategoryRequest(0).params
        executeQuery(
            repository.getCategoriesApiCall(params),
            Consumer<CategoryResponse> {
                // A response flagged as an error goes to onError instead of the view.
                if (it.isError) {
                    onError(it.error)
                } else {
                    view?.hideProgressDialog()
                    // A null category list reaches the view as an empty list.
                    view?.setupView(it.data.categories ?: listOf())
                }
            },
            Consumer { error -> // ошибка запроса
                onError(error!!)
            }
        )
    }
}
