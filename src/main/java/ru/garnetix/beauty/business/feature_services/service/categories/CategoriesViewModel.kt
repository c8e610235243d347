/*
 * Loads the category list from the repository and runs create, update and delete requests,
 * reporting progress, errors and messages through the attached CategoriesView. On success, each of
 * the three changes hides its progress dialog and calls init() again, so the list is fetched from
 * the server again rather than edited locally. The fetched list is stored in categories and
 * published through providerCategories. A click either records a choice in chooseMode or opens the
 * category dialog.
 */
package ru.garnetix.beauty.business.feature_services.service.categories

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.CategoryRequest
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.feature_services.R

class CategoriesViewModel : BaseViewModel<CategoriesView>(), CategoriesViewModelInterface {

    var categoryId: Int? = null
    var chooseMode = false
    var categories: ArrayList<Category> = arrayListOf()
    /**
     * Starts out holding the same list instance as categories; init later replaces categories with
     * the response list and posts that new instance.
     */
    val providerCategories = MutableLiveData<ArrayList<Category>>(categories)
    var checkedCategory: Category? = null

    override fun init() {
        getView()?.showProgressBar()
        getView()?.showPlaceHolder(false)

        val params = CategoryRequest(0).params
        safeApiCall(
            call = { repository.getCategoriesApiCall(params) },
            onSuccess = { response -> runOnUi {
                getView()?.hideProgressBar()
                getView()?.hideErrorView()
                if (response.isError) {
                    // On an error response the previous list is kept, so emptiness depends on
                    // earlier loads: after a successful load of 3 items a failed reload passes
                    // false.
                    getView()?.renderContentWhenListChanges(categories.isEmpty())
                    response.error?.message?.let {
                        getView()?.showMessage(it)
                    }
                } else {
                    getView()?.renderContentWhenListChanges(false)
                    categories = response.data.categories as ArrayList<Category>
                    // The placeholder is shown exactly when the fetched list is empty, while
                    // content rendering is always told the list is not empty.
                    getView()?.showPlaceHolder(categories.isEmpty())
                    // postValue hands the list to observers later on the main thread, so they see
                    // it after this block finishes.
                    providerCategories.postValue(categories)
                }
            } }, onError = { onError(it) })
    }

    override fun onEditCategory(name: String, category: Category) {
        getView()?.showProgressDialog()
        safeApiCall(
            call = { repository.doUpdateCategoryApiCall(category.id, name) },
            onSuccess = { runOnUi {
                getView()?.hideProgressDialog()
                getView()?.hideErrorView()
                // The success message is shown while the reload started by init() is still
                // running.
                init()
                getView()?.showMessage(R.string.changes_successful_saved)
            } }, onError = { onError(it) })
    }

    override fun onAddCategory(name: String) {
        getView()?.showProgressDialog()
        safeApiCall(
            call = { repository.doCreateCategoryApiCall(name) },
            onSuccess = { runOnUi {
                getView()?.hideProgressDialog()
                getView()?.hideErrorView()
                getView()?.showMessage(R.string.service_category_added)
                init()
            } }, onError = { onError(it) })
    }

    override fun removeCategory(category: Category) {
        getView()?.showProgressDialog()
        safeApiCall(
            call = { repository.doDeleteCategoryApiCall(category.id) },
            onSuccess = { runOnUi {
                getView()?.hideProgressDialog()
                getView()?.hideErrorView()
                init()
                getView()?.showMessage(R.string.changes_successful_saved)
            } }, onError = { onError(it) })
    }

    override fun onCategoryRemove(category: Category) {
        // Only asks for confirmation; the request itself is sent by removeCategory.
        getView()?.showDeleteCategoryAlertDialog(category)
    }

    override fun onCategoryClick(category: Category) {
        if (chooseMode) {
            // Replaces any earlier choice and opens no dialog.
            checkedCategory = category
        } else {
            getView()?.showCategoryDialog(category)
        }
    }
}
