/*
 * Holds the full country list, the country chosen before the screen opened, and the list currently
 * shown after name filtering. setSelectedCountry has to run before loadCountries, because loading
 * compares each country's tag with the selected iso to set isSelected. allCountries is the
 * unfiltered source that applyFilter reads, and filteredCountries is the list the screen observes.
 */
package ru.garnetix.beauty.business.feature_address.country_choose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.preferences.Preferences

class ChooseCountryViewModel : BaseViewModel<BaseView>() {

    private val _filteredCountries = MutableLiveData<List<CountryUi>>()
    val filteredCountries: LiveData<List<CountryUi>>
        get() = _filteredCountries

    private val _selectedCountry = MutableLiveData<CountryUi>()
    val selectedCountry: LiveData<CountryUi>
        get() = _selectedCountry

    /**
     * This stays empty until a fetch succeeds with entries, and its emptiness decides whether
     * loadCountries fetches from the network or rebuilds from Preferences.
     */
    private var allCountries = listOf<CountryUi>()

    fun loadCountries() {
        val selectedIso = selectedCountry.value?.iso
        // A failed or empty fetch leaves the list empty, so the next call fetches again.
        if (allCountries.isEmpty()) {
            safeApiCall(
                { repository.mobileCodeApiCall(1, 3) },
                onSuccess = {
                    allCountries = it.data.mobileCodes.map {
                        CountryUi(
                            iso = it.tag.orEmpty(),
                            name = it.name.orEmpty(),
                            isSelected = it.tag == selectedIso,
                        )
                    }
                    Preferences.getInstance().apply { setCountries(it.data.mobileCodes) }
                    _filteredCountries.postValue(allCountries)
                },
                onError = { onGlobalError(it) }
            )
        } else {
            // Already loaded: rebuild the list from the cached countries
            allCountries = Preferences.getInstance().getCountries().map { countryResponse ->
                CountryUi(
                    iso = countryResponse.tag.orEmpty(),
                    name = countryResponse.name.orEmpty(),
                    isSelected = countryResponse.tag == selectedIso
                )
            }
        }
    }

    fun setSelectedCountry(country: Profile.Country?) {
        // A null country is ignored, and any earlier selection is kept.
        country?.let {
            _selectedCountry.value = CountryUi(
                iso = country.iso.orEmpty(),
                name = country.name.orEmpty(),
                isSelected = true
            )
        }
    }

    fun applyFilter(nameFilter: String?) {
        // Matching is a case-insensitive substring test on the name, so "an" keeps both "France"
        // and "Japan".
        if (!nameFilter.isNullOrEmpty()) {
            _filteredCountries.value = allCountries.filter {
                it.name.lowercase().contains(nameFilter.lowercase())
            }
        } else {
            _filteredCountries.value = allCountries
        }
    }
}
