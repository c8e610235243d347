/*
 * Loads the cities for a non-empty iso through the repository, maps each one to a CityUi and
 * publishes the list through filteredCities. The full list is kept in allCities so that
 * applyFilter can narrow it by name and later restore it. The selection mark is set only while a
 * response is being mapped. So setSelectedCity must run before loadCities for the chosen city to
 * show as selected. Errors, from the response or the request, go to onGlobalError.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.city_choose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

import java.util.Locale

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.CitiesResponse

class ChooseCityViewModel: BaseViewModel<BaseView>() {

    private val _selectedCity= MutableLiveData<CityUi?>()
    val selectedCity: LiveData<CityUi?>
        get() = _selectedCity

    private val _filteredCities = MutableLiveData<List<CityUi>>()
    val filteredCities: LiveData<List<CityUi>>
        get() = _filteredCities

    var allCities: List<CityUi> = emptyList()

    fun loadCities(iso: String) {
        if (iso.isEmpty()) return
        executeQuery(
            getRepository().apiLoadCities(iso),
            Consumer<CitiesResponse> { citiesResponse ->
                if (citiesResponse.isError) {
                    onGlobalError(citiesResponse.error)
                } else {
                    // The id is read when the response arrives, so a selection made after loading
                    // does not mark any item until the next load.
                    val currentCityId = selectedCity.value?.id
                    val cities: List<CityUi> = citiesResponse.data.list.map { city ->
                        CityUi(
                            id = city.id,
                            name = city.name ?: "",
                            region = city.region ?: "",
                            city = city.city ?: "",
                            isSelected = if (currentCityId != null && city.id == currentCityId) true else false
                        )
                    }
                    // allCities is the base that applyFilter filters; postValue may be called from
                    // any thread, unlike the direct value assignment in applyFilter.
                    allCities = cities
                    _filteredCities.postValue(cities)
                }
            },
            Consumer { onGlobalError(it) }
        )
    }

    fun setSelectedCity(cityUi: CityUi?) {
        // A null argument leaves the current selection unchanged, so this method cannot clear it.
        if(cityUi != null){
            this._selectedCity.value = cityUi
        }
    }

    fun applyFilter(filter: String?) {
        // A null or empty filter shows the whole loaded list again.
        if (filter.isNullOrEmpty()) {
            _filteredCities.value = allCities
        } else {
            _filteredCities.value = allCities
                .filter {
                    // Only name is matched, as a case-insensitive substring: filter "OS" keeps
                    // "Oslo" but not a city whose "os" appears only in its region.
                    it.name.lowercase(Locale.ROOT).contains(filter.lowercase(Locale.ROOT))
                }
        }
    }
}
