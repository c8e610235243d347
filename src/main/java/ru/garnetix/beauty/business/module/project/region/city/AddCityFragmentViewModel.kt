/*
 * Holds the city name and chosen region for a new city and sends the add-city request. Arguments
 * must be passed to readArguments before init, because init reads the country from them; otherwise
 * the country stays null. updateRegion stores the region and posts its name. providerAll merges
 * the two name sources into pairs. validateCity does nothing until a region is set, then sends the
 * name with the region's id and hands the returned id to the view.
 */
package ru.garnetix.beauty.business.module.project.region.city

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.data.network.entity.response.Region

/**
 * View model for adding a city
 */
class AddCityFragmentViewModel : BaseViewModel<AddCityFragmentView>(), AddCityFragmentViewModelInterface {

    /**
     * Start arguments
     */
    private var startArgs: Bundle? = null

    /**
     * City name
     */
    val providerCityName = MutableLiveData("")

    /**
     * Region name
     */
    val providerRegionName = MutableLiveData("")

    /**
     * All data
     */
    val providerAll: Flow<Pair<String, String>> =
        combine(providerCityName.asFlow(), providerRegionName.asFlow()) { t1, t2 -> Pair(t1, t2) }

    /**
     * Selected country
     */
    var country: MobileCode? = null

    /**
     * Selected region
     */
    var region: Region? = null

    override fun init() {
        startArgs?.let {
            country = it.getParcelable("country")
        }
    }

    /**
     * Only stores the Bundle; the country is read from it later, in init.
     */
    override fun readArguments(args: Bundle) {
        startArgs = args
    }

    override fun updateRegion(region: Region) {
        this.region = region
        // postValue delivers on the main thread later, so reading the provider right after this
        // call may still return the old name.
        providerRegionName.postValue(region.name)
    }

    override fun validateCity() {
        // Without a selected region the request is not sent and nothing is reported to the view.
        val cityCode = region?.id ?: return
        val cityName = providerCityName.value.toString()
        executeQuery(RepositoryImpl.getInstance().apiAddCity(cityName, cityCode), {
            // The name sent with the request is the one passed on with the returned id.
            view?.sendCity(it.data.id, cityName)
        }) { onGlobalError(it) }
    }
}
