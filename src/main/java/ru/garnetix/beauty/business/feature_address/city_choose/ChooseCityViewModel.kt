/*
 * Fetches cities for an ISO code through safeApiCall, maps each to CityUi with the one whose id
 * matches the current selection flagged, stores them in allCities and publishes them to
 * filteredCities. applyFilter then republishes a name-matched subset of allCities. setSelectedCity
 * only stores the choice, so isSelected flags follow it only after the next loadCities.
 */
package ru.garnetix.beauty.business.feature_address.city_choose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel

class ChooseCityViewModel : BaseViewModel<BaseView>() {


    /**
     * Список городов
     */
    private val _filteredCities = MutableLiveData<List<CityUi>>()
    val filteredCities: LiveData<List<CityUi>> = _filteredCities

    /**
     * Выбранный город.
     * Проверяет в loadCities --> CityUI.isSelected для каждого значения
     * @see loadCities
     */
    private val _selectedCity = MutableLiveData<CityUi?>()
    val selectedCity: LiveData<CityUi?> = _selectedCity

    var allCities: List<CityUi> = listOf()

    fun loadCities(iso: String) {
        // An empty iso skips the request, leaving both lists unchanged.
        if (iso.isNotEmpty()) {
            safeApiCall(
                call = {
                    repository.apiLoadCities(iso)
                },
                onSuccess = {
                    runOnUi {
                        // With selected id 5, only the city with id 5 gets isSelected true; with
                        // no selection, every city gets false.
                        val selectCityId = selectedCity.value?.id
                        allCities = it.data.list.map {
                            // Null name, region and city become empty strings, so applyFilter
                            // never meets a null name.
                            CityUi(
                                id = it.id,
                                name = it.name ?: "",
                                region = it.region ?: "",
                                city = it.city ?: "",
                                isSelected = if(selectCityId != null) it.id == selectCityId
                                                else false
                            )
                        }
                        // Publishes the whole list, so an earlier filter is not reapplied.
                        _filteredCities.postValue(allCities)
                    }
                },
                onError = {
                    onGlobalError(it)
                })
        }
    }


    /**
     * Присваивает выбранный город
     * @param city если null, ничего не меняется
     */
    fun setSelectedCity(city: CityUi?) {
        // A null city keeps the previous selection.
        if (city != null) {
            this._selectedCity.value = city
        }
    }

    /**
     * Фильтрует список городов, результат в [_filteredCities]
     * @param nameFilter if null or empty -> return [allCities], else filter by name
     */
    fun applyFilter(nameFilter: String?) {
        if (nameFilter.isNullOrEmpty()) {
            _filteredCities.value = allCities
        } else {
            _filteredCities.value = allCities.filter {
                // Case-insensitive substring match on name only, for example "mos" matches
                // "Moscow"; no match gives an empty list.
                it.name.lowercase().contains(nameFilter.lowercase())
            }
        }
    }
}
