/*
 * Holds the phone-code list, which starts from the countries stored in Preferences. Once init
 * runs, the list is replaced with the repository's result. A row click looks up the entry at that
 * position and passes it to the attached view.
 */
package ru.garnetix.beauty.business.common.base.phone

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.preferences.Preferences

class PhoneCheckViewModel : BaseViewModel<PhoneCheckView>(), PhoneCheckVMInterface {

    val providerCountries: MutableLiveData<ArrayList<MobileCode>> = MutableLiveData(Preferences.getInstance().getCountries())

    override fun init() {
        safeApiCall({ repository.mobileCodeApiCall(1, 3) }, {
            providerCountries.postValue((it.data as MobileCodeResponse.MobileCodeData).mobileCodes.let { ArrayList(it) })
        }, {
            onError(it)
        })
    }

    override fun onItemClick(v: View, position: Int) {
        // This reads the same list the adapter shows, so click positions match.
        providerCountries.value?.get(position)?.let { view?.checkCountry(it) }
    }

}
