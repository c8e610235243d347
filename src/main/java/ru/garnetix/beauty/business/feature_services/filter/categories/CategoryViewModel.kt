/*
 * Keeps the category picker's list and current choice. init reads the preselected category from
 * startArgs. loadCategories fetches the categories and posts them to providerCategories for the
 * fragment to observe.
 */
package ru.garnetix.beauty.business.feature_services.filter.categories

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.data.network.entity.request.CategoryRequest

class CategoryViewModel : BaseViewModel<CategoryView>(), CategoryViewModelInterface {

    var categoriesList: List<Category> = emptyList()
    var providerCategories = MutableLiveData<List<Category>>(emptyList())

    var checkedCategory: Category? = null

    var startArgs: Bundle? = null

    override fun init() {
        if (startArgs != null) {
            checkedCategory = startArgs?.getParcelable<Category>("category_id")
        }
    }

    override fun loadCategories() {
        val request = CategoryRequest(0)

        showProgressBar()

        // A null category list in the response is posted as empty, which the fragment shows as its
        // empty state. Errors go to onGlobalError.
        safeApiCall(
            call = { repository.getCategoriesApiCall(request.params) },
            onSuccess = {
                categoriesList = it.data.categories ?: emptyList()
                providerCategories.postValue(categoriesList)
                hideProgressBar()
            },
            onError = { onGlobalError(it) }
        )
    }
}
