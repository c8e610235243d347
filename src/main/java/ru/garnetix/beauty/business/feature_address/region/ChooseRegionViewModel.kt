/*
 * Loads a country's regions, keeps the full list and publishes filtered copies for the screen.
 * init takes the country from the arguments stored by readArguments and fetches its regions by ISO
 * code into regions. searchRegion filters that list by name and posts the result to
 * providerRegions, which the fragment observes. onItemClick resolves a tapped position against the
 * list currently published, so positions match the rows on screen after filtering.
 */
package ru.garnetix.beauty.business.feature_address.region

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.Region
import ru.garnetix.beauty.business.common.data.network.entity.response.RegionsData
import ru.garnetix.beauty.business.common.entity.MobileCode

class ChooseRegionViewModel : BaseViewModel<ChooseRegionView>(), ChooseRegionViewModelInterface {

    private var startArgs: Bundle? = null
    var country: MobileCode? = null
    val providerRegions = MutableLiveData<ArrayList<Region>?>(ArrayList())
    var regions: ArrayList<Region>? = ArrayList()

    override fun init() {
        val args = startArgs
        // Nothing is loaded when no arguments were stored or the country has no iso code; the
        // progress dialog is then never shown.
        if (args != null) {
            country = args.getParcelable("country")
            country?.iso?.let { iso ->
                view?.showProgressDialog()
                safeApiCall(
                    { Repository.getInstance().apiRegionInfo(iso) },
                    {
                        runOnUi {
                            // The full list is kept in regions so each search filters from it, not
                            // from the previous result.
                            regions = (it.data as RegionsData).regions
                            providerRegions.postValue(regions)
                            view?.hideProgressDialog()
                        }
                    }, { globalError -> onGlobalError(globalError) }
                )
            }
        }
    }

    override fun readArguments(args: Bundle) {
        startArgs = args
    }

    override fun searchRegion(text: String) {
        providerRegions.postValue(regions?.filter {
            // Case-insensitive substring match: the query "ka" keeps both "Kazan" and "Kaluga".
            it.name.lowercase().contains(text.lowercase())
        } as ArrayList<Region>?)
    }

    override fun onItemClick(v: View, position: Int) {
        // An out-of-range position, such as -1, yields null and nothing is sent.
        providerRegions.value?.getOrNull(position)?.let { view?.sendRegion(it) }
    }
}
