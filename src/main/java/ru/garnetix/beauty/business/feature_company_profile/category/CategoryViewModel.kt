/*
 * Holds the category picker's state: groups of categories with per-category selection flags, a
 * loading flag and a navigation result. Categories passed in through readArgs are marked as
 * selected once loadCategories receives the groups. onCategoryClick toggles flags by id, and
 * onSaveClick packs the selected categories and their count into goBack. Selection is stored only
 * inside the CategoryUi objects of groupList, so counting and collecting both walk that list.
 */
package ru.garnetix.beauty.business.feature_company_profile.category

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.category.toListGroupUi
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.common.entity.category.GroupUi

class CategoryViewModel : BaseViewModel<BaseView>() {

    private val _groupList = MutableLiveData<List<GroupUi>>(arrayListOf())
    val groupList: LiveData<List<GroupUi>> get() = _groupList

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> get() = _showLoading

    /**
     * Categories handed in through the arguments. Only their ids are used, to preselect the
     * matching loaded categories.
     */
    private val providerCategories = MutableLiveData<ArrayList<CategoryUi>>()
    private val _goBack = MutableLiveData<NavigationIntent>()
    val goBack: LiveData<NavigationIntent> get() = _goBack

    fun readArgs(args: Bundle) {
        // postValue delivers the value later on the main thread, so the preselection in
        // loadCategories sees these categories only once the value has arrived.
        providerCategories.postValue(args.getParcelableArrayListExtra("categories", CategoryUi::class.java))
    }

    override fun init() {
        createInitialState()
    }

    data class NavigationIntent(
        val navigate: Boolean,
        val bundle: Bundle
    )

    private fun createInitialState() {
        _groupList.value = arrayListOf()
        _showLoading.value = false
        _groupList.value = arrayListOf()
        /**
         * Starts goBack with navigate false and an empty bundle, so an observer can tell this
         * initial value from a real save.
         */
        _goBack.value = NavigationIntent(false, Bundle())
    }

    /**
     * fromProfile true loads every category and false loads the deals categories. The loading flag
     * is raised at once and lowered in the success path.
     */
    fun loadCategories(fromProfile: Boolean) {
        _showLoading.value = true
        safeApiCall(call = {
            if (fromProfile) repository.getAllCategories()
            else repository.getDealsCategories()
        },
            onSuccess = {
                runOnUi {
                    _showLoading.postValue(false)
                    val groupList = it.data.toListGroupUi()
                    // Mark categories that were passed in as already selected
                    groupList.forEach { group ->
                        group.services.forEach { cat ->
                            cat.isSelected = providerCategories.value?.map { cat -> cat.id }
                                ?.contains(cat.id) == true
                        }
                    }
                    _groupList.postValue(groupList)
                    view?.hideErrorView()
                }
            },
            onError = { onError(it) })
    }

    fun onSaveClick() {
        _goBack.value = NavigationIntent(true, Bundle().apply {
            // For two groups with two and one selected categories, the count is "3", sent as a
            // string.
            putParcelableArrayList("categories", getSelectedCategories())
            putString("count", countSelectedCategories().toString())
        })
    }

    private fun countSelectedCategories(): Int {
        var count = 0
        groupList.value?.forEach {
            count += it.services.filter { service -> service.isSelected }.size
        }
        return count
    }

    private fun getSelectedCategories(): ArrayList<CategoryUi> {
        val result = arrayListOf<CategoryUi>()
        groupList.value?.forEach {
            it.services.filter { service -> service.isSelected }.forEach { cat ->
                result.add(cat)
            }
        }
        return result
    }

    /**
     * Builds new group and category copies instead of changing the old ones, so LiveData receives
     * a fresh list. Every category whose id matches is toggled, so a category that appears in two
     * groups flips in both.
     */
    fun onCategoryClick(category: CategoryUi) {
        _groupList.value = _groupList.value?.map { group ->
            group.copy(services = group.services.map { cat ->
                cat.copy(
                    isSelected = when (cat.id == category.id) {
                        true -> !cat.isSelected
                        else -> cat.isSelected
                    }
                )
            })
        }
    }
}
