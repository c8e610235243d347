/*
 * Holds the type list in LiveData and turns a tapped row position into a checkType call on the
 * attached view.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.SimpleItem

class TypeViewModel : BaseViewModel<TypeView>(), TypeVMInterface {

  val providerItems = MutableLiveData<ArrayList<SimpleItem>?>(arrayListOf())

  override fun init() {
    // Posts the current list again so that observers receive it once more.
    providerItems.postValue(providerItems.value)
  }

  override fun onItemClick(v: View, position: Int) {
    getView()?.checkType(providerItems.value?.get(position))
  }
}
