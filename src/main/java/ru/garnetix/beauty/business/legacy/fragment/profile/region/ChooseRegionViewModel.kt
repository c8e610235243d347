/*
 * Loads and filters a country's regions for the picker screen. readArguments must come before
 * init, which reads the "country" MobileCode from the stored bundle, requests its regions, keeps
 * the full result in regions and publishes it through providerRegions. searchRegion publishes a
 * filtered copy, and onItemClick maps a row position back to a Region.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.region

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.data.network.entity.response.Region
import ru.garnetix.beauty.business.common.data.network.entity.response.RegionInfoResponse

class ChooseRegionViewModel : BaseViewModel<ChooseRegionView?>(), ChooseRegionViewModelInterface {
    private var startArgs: Bundle? = null
    override fun readArguments(args: Bundle) {
        this.startArgs = args
    }

    var country: MobileCode? = null
    val providerRegions: MutableLiveData<ArrayList<Region>> = MutableLiveData(ArrayList())
    var regions: ArrayList<Region>? = ArrayList()

    override fun init() {
        startArgs?.apply {
            country = getParcelable("country")
            // Without an ISO code no request is made and the progress dialog is never shown.
            country?.iso ?: return
            view?.showProgressDialog()
            val observer = RepositoryImpl.instance.apiRegionInfo(country!!.iso!!)
            executeQuery(observer, Consumer { regionInfoResponse: RegionInfoResponse? ->
                regions = regionInfoResponse!!.data.regions
                providerRegions.postValue(regions)
                view?.hideProgressDialog()
            }) { globalError -> onGlobalError(globalError) }
        }
    }

    override fun searchRegion(text: String) {
        // Filters the full loaded list, not the last filtered one, ignoring case: "VOL" matches a
        // name containing "vol".
        providerRegions.postValue(regions?.filter { it.name.lowercase().contains(text.lowercase()) }?.toCollection(ArrayList()))
    }

    override fun onItemClick(v: View, position: Int) {
        // Positions index the currently published, possibly filtered list; an out-of-range
        // position is ignored.
        providerRegions.value?.getOrNull(position)?.let { view?.sendRegion(it) }
    }
}
