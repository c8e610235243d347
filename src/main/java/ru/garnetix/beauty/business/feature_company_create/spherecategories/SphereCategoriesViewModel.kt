/*
 * Holds the Sphere being configured and exposes it, its categories and a has-selection flag as
 * LiveData. Selection changes arrive from the category list and are written onto the category
 * objects themselves.
 */
package ru.garnetix.beauty.business.feature_company_create.spherecategories

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.entity.SphereCategory

class SphereCategoriesViewModel : BaseViewModel<SphereCategoriesView>(),
    SphereCategoriesViewModelInterface {

    var sphere = Sphere()
    var providerSphere: MutableLiveData<Sphere> = MutableLiveData(sphere)
    var categories = ArrayList<SphereCategory>()
    val providerCategories: MutableLiveData<ArrayList<SphereCategory>> =
        MutableLiveData(categories)
    val providerHasSelection = MutableLiveData(false)

    override fun init() {
        providerSphere.postValue(sphere)
        // categories holds the list that sphere.categories returned, so isSelected is set on those
        // SphereCategory objects. onContinueClicked then passes those same objects on inside
        // sphere.
        categories = sphere.categories ?: ArrayList()
        providerCategories.postValue(categories)
        providerHasSelection.postValue(categories.any { it.isSelected })
    }

    override fun onContinueClicked() {
        getView()?.openDetailsProject(sphere)
    }

    override fun onSphereCategoryClicked(sphereCategory: SphereCategory, isSelected: Boolean) {
        // Categories are matched by id. An unknown id changes nothing, but the flag is still
        // republished.
        categories.find { category ->
            category.id == sphereCategory.id
        }?.isSelected = isSelected
        providerHasSelection.postValue(categories.any { it.isSelected })

    }
}
