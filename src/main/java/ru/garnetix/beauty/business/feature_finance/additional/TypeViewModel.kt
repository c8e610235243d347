/*
 * Holds the choice list as LiveData, starting empty, and turns a clicked position into its item
 * for the attached view's checkType. init re-posts the current list so that observers receive it
 * again.
 */
package ru.garnetix.beauty.business.feature_finance.additional

import android.view.View

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.SimpleItem

class TypeViewModel : BaseViewModel<TypeView>(), TypeVMInterface {

    val providerItems = MutableLiveData<ArrayList<SimpleItem>>(arrayListOf())

    override fun init() {
        providerItems.postValue(providerItems.value)
    }

    override fun onItemClick(v: View, position: Int) {
        view?.checkType(providerItems.value?.get(position))
    }

}
