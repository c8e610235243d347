/*
 * Loads service categories from the repository into the view and a LiveData, and sends create,
 * rename and delete requests that reload the list through init() when they succeed. Each request
 * shows a progress indicator. Its success callback hides that indicator and the error view, then
 * either handles an error response or applies the result, while request failures go to onError. A
 * category click records the choice when chooseMode is set and otherwise opens a category dialog.
 * A remove click only asks for confirmation, and removeCategory performs the delete.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.categories

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.data.network.entity.request.CategoryRequest

class CategoriesViewModel : BaseViewModel<CategoriesView>(), CategoriesViewModelInterface {

    var categories: ArrayList<Category> = ArrayList()
    var checkedCategory: Category? = null
    var chooseMode = false
    var categoryId: Int? = null
    /**
     * Starts out wrapping the initial empty list; init swaps in a new list reference and posts it,
     * so observers receive the same list the field holds.
     */
    val providerCategories: MutableLiveData<ArrayList<Category>> = MutableLiveData(categories)

    override fun init() {
        view?.showProgressBar()
        view?.showPlaceHolder(false)
        val request = CategoryRequest(0)
        executeQuery(
                repository.getCategoriesApiCall(request.params),
                {
                    view?.hideProgressBar()
                    view?.hideErrorView()
                    if (it.isError) {
                        // On an error response the empty-state rendering depends on any previously
                        // loaded list, so an earlier successful list stays shown.
                        view?.renderContentWhenListChanges(categories.isEmpty())
                        it.error?.message?.let { message -> view?.showMessage(message) }
                        return@executeQuery
                    }
                    view?.renderContentWhenListChanges(false)
                    // Replaces the held reference rather than copying into it; the cast needs the
                    // response list to be an ArrayList at runtime.
                    this.categories = it.data.categories as ArrayList<Category>
                    view?.showPlaceHolder(categories.isEmpty())
                    providerCategories.postValue(categories)
                },
                { onError(it) })

    }

    override fun onEditCategory(name: String, category: Category) {
        view?.showProgressDialog()
        val observable = repository.doUpdateCategoryApiCall(category.id, name)
        executeQuery(observable, {
            view?.hideProgressDialog()
            view?.hideErrorView()
            if (it.isError) {
                onError(it.error)
                return@executeQuery
            }
            // Reloads the list so the renamed category appears; the message is shown right after
            // the reload starts.
            init()
            view?.showMessage(R.string.changes_successful_saved)
        }, {
            onError(it)
        })
    }

    override fun onAddCategory(name: String) {
        view?.showProgressDialog()
        val observable = repository.doCreateCategoryApiCall(name)
        executeQuery(observable, {
            view?.hideProgressDialog()
            view?.hideErrorView()
            if (it.isError) {
                onError(it.error)
                return@executeQuery
            }
            view?.showMessage(R.string.service_category_added)
            init()
        }, {
            onError(it)
        })
    }


    override fun removeCategory(category: Category) {
        view?.showProgressDialog()
        val observable = repository.doDeleteCategoryApiCall(category.id)
        executeQuery(observable, {
            view?.hideProgressDialog()
            view?.hideErrorView()
            if (it.isError) {
                onError(it.error)
                return@executeQuery
            }
            init()
            view?.showMessage(R.string.changes_successful_saved)
        }, {
            onError(it)
        })
    }

    override fun onCategoryRemove(category: Category) {
        // Only opens a confirmation dialog; the delete itself runs in removeCategory.
        view?.showDeleteCategoryAlertDialog(category)
    }

    override fun onCategoryClick(category: Category) {
        // In choose mode a click only stores the selection and opens no dialog.
        if (chooseMode) {
            checkedCategory = category
        } else view?.showCategoryDialog(category)
    }

}
