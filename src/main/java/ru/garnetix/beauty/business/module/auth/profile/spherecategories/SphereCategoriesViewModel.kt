/*
 * Holds the Sphere being edited and exposes as LiveData the sphere, its categories and whether any
 * category is selected. init() publishes all three from sphere, so sphere must be set first.
 */
package ru.garnetix.beauty.business.module.auth.profile.spherecategories

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.entity.SphereCategory

class SphereCategoriesViewModel : BaseViewModel<SphereCategoriesView>(), SphereCategoriesViewModelInterface {

    var sphere = Sphere()
    var providerSphere = MutableLiveData(sphere)

    var categories: ArrayList<SphereCategory> = ArrayList()
    val providerCategories = MutableLiveData(categories)
    val providerHasSelection = MutableLiveData(false)

    override fun init() {
        providerSphere.postValue(sphere)
        categories = sphere.categories ?: ArrayList()
        providerCategories.postValue(categories)
        providerHasSelection.postValue(categories.any { it.isSelected == true })
    }

    override fun onContinueClicked() {
        view?.openDetailsProject(sphere)
    }

    override fun onSphereCategoryClicked(sphereCategory: SphereCategory, isSelected: Boolean) {
        // Categories are matched by id; with no match nothing changes, but the flag is still
        // recomputed. isSelected == true treats null as unselected, so [true, null] gives true.
        val category = categories.firstOrNull { it.id == sphereCategory.id }
        category?.isSelected = isSelected
        providerHasSelection.postValue(categories.any { it.isSelected == true })
    }
}
