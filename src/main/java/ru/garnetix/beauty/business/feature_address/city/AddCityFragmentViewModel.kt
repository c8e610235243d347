/*
 * Holds the state for adding a city. The typed city name and the chosen region name sit in two
 * LiveData holders that are merged into one flow of pairs. readArguments only stores the bundle,
 * and init later reads the country from it, so readArguments must run first. updateRegion records
 * the region. validateCity sends the city name with that region's id to the repository, then hands
 * the new city's id and name to the view on the UI thread, or passes a failure to the global error
 * handler.
 */
package ru.garnetix.beauty.business.feature_address.city

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.AddCityData
import ru.garnetix.beauty.business.common.data.network.entity.response.Region
import ru.garnetix.beauty.business.common.entity.MobileCode

class AddCityFragmentViewModel :
    BaseViewModel<AddCityFragmentView>(),
    AddCityFragmentViewModelInterface {

    val providerCityName = MutableLiveData("")
    val providerRegionName = MutableLiveData("")

    val providerAll: Flow<Pair<String, String>> = combine(
        providerCityName.asFlow(),
        providerRegionName.asFlow(),
    ) { cityName, regionName ->
        Pair(cityName, regionName)
    }

    private var startArgs: Bundle? = null

    var country: MobileCode? = null

    var region: Region? = null

    override fun init() {
        startArgs?.let {
            country = it.getParcelable("country")
        }
    }

    override fun readArguments(args: Bundle) {
        startArgs = args
    }

    override fun updateRegion(region: Region) {
        this.region = region
        providerRegionName.postValue(region.name)
    }

    override fun validateCity() {
        // With no region chosen, or a region without an id, nothing is sent and the view gets no
        // call.
        region?.id?.let { regionId ->
            val cityName = providerCityName.value.toString()
            safeApiCall({
                Repository.instance.apiAddCity(
                    cityName,
                    regionId
                )
            }, { response ->
                runOnUi {
                    view?.sendCity(
                        (response.data as AddCityData).id,
                        cityName
                    )
                }
            }, {
                onGlobalError(it)
            })
        }
    }
}
