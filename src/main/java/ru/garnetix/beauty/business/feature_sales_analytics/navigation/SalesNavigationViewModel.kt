/*
 * Holds the selected sales tab id as LiveData, set to analytics by default in init. restoreTab and
 * selectTab both just set the value, so each call is delivered to the fragment's observer, even
 * for the same id.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.navigation

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel

class SalesNavigationViewModel : BaseViewModel<BaseView>() {
    val selectedTab = MutableLiveData<String>()

    override fun init() {
        selectedTab.value = "sales_tab_analytics"
    }

    fun restoreTab(tab: String) {
        changeTab(tab)
    }

    fun selectTab(tab: String) {
        changeTab(tab)
    }

    private fun changeTab(id: String) {
        selectedTab.value = id
    }
}
