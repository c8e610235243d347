/*
 * Holds the country picker's data: the full list, fetched once, and a filtered copy that the
 * fragment observes. loadCountries fills allCountries from the network on first use and caches the
 * response in Preferences. applyFilter derives filteredCountries from allCountries by a
 * case-insensitive name match. setSelectedCountry needs to run before loadCountries, because each
 * row's isoChosen is computed from the selected iso at load time.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.country_choose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.preferences.Preferences

class ChooseCountryViewModel : BaseViewModel<BaseView>() {
    private val _selectedCountry = MutableLiveData<CountryUi>()
    val selectedCountry: LiveData<CountryUi> = _selectedCountry

    /**
     * Unfiltered source for applyFilter. An empty list means nothing has loaded yet, and that is
     * what triggers the network call.
     */
    private var allCountries = listOf<CountryUi>()

    private val _filteredCountries = MutableLiveData<List<CountryUi>>()
    val filteredCountries: LiveData<List<CountryUi>> = _filteredCountries

    fun loadCountries() {
        // The selected iso is read once, before the request, so a selection set after loading does
        // not change the isoChosen of existing rows.
        val iso = selectedCountry.value?.iso
        // Later calls rebuild the list from the Preferences cache without a request and do not
        // post filteredCountries, so the rebuilt list appears only on the next applyFilter call.
        if (allCountries.isEmpty())
            safeApiCall(
                {
                    repository.mobileCodeApiCall(1, 3)
                },
                {
                    allCountries = it.data.mobileCodes.map { country ->
                        CountryUi(
                            iso = country.tag,
                            name = country.name ?: "",
                            isoChosen = country.tag == iso
                        )
                    }
                    Preferences.getInstance().setCountries(it.data.mobileCodes)
                    // postValue can be called from any thread, so this works on whichever thread
                    // safeApiCall runs the success callback.
                    _filteredCountries.postValue(allCountries)
                },
                { onGlobalError(it) }
            )
        else
            allCountries = Preferences.getInstance().countries.map { country ->
                CountryUi(
                    iso = country.tag,
                    name = country.name ?: "",
                    isoChosen = country.tag == iso
                )
            }
    }

    fun setSelectedCountry(country: Profile.Country?) {
        // A null country is ignored and the previous selection stays. A missing iso or name
        // becomes an empty string.
        country?.let { _selectedCountry.value = CountryUi(
            country.iso ?: "",
            country.name ?: "",
            true
        ) }
    }

    fun applyFilter(nameFilter: String?) {
        // For example, "GER" lowercases to "ger", which keeps "Germany" and drops "Austria". A
        // null or empty filter shows every country.
        if (!nameFilter.isNullOrEmpty()) {
            val filterLowerCase = nameFilter.lowercase()
            val result = allCountries.filter {
                it.name.lowercase().contains(filterLowerCase)
            }
            _filteredCountries.value = result
        }
        else {
            _filteredCountries.value = allCountries
        }
    }
}
