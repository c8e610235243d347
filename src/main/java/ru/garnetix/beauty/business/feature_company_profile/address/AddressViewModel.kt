/*
 * Keeps the address being edited for a company profile in the view-model state and changes it in
 * response to screen intents. processIntents sends each intent to one handler: text edits replace
 * a single field of state.address through updateState, and map or country picks replace several
 * fields at once. Country and city clicks open chooser fragments seeded from the current address.
 * The ready click hands the whole address back to the previous screen as a fragment result.
 */
package ru.garnetix.beauty.business.feature_company_profile.address

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_address.city_choose.ChooseCityFragment
import ru.garnetix.beauty.business.feature_address.country_choose.ChooseCountryFragment
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent.InitParameters
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent.OnCityChanged
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent.OnCityClick
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent.OnCountryChanged
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent.OnCountryClick
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent.OnGetAddressFromMap
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent.OnOfficeChanged
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent.OnReadyClick
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent.OnStreetChanged
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent.OnZipCodeChanged
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditState
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressUi
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.CoordinatesUi

/**
 * Must be given an InitParameters intent before edits, or edits apply to the empty AddressUi from
 * getInitialState.
 */
class AddressViewModel : BaseMVIViewModel<AddressEditState, AddressEditIntent>() {

    override fun getInitialState() = AddressEditState()

    override fun processIntents(intent: AddressEditIntent) {
        // Each intent runs in its own coroutine on Dispatchers.IO, one at a time in the order the
        // intents arrive, and viewModelScope cancels any still running when the view model is
        // cleared.
        launchInOrder {
            when (intent) {
                is OnOfficeChanged -> processOnOfficeChanged(intent.office)
                is OnReadyClick -> processOnReadyClick()
                is OnStreetChanged -> processOnStreetChanged(intent.street)
                is OnZipCodeChanged -> processOnZipCodeChanged(intent.zipCode)
                is InitParameters -> processInitParameters(intent.address)
                is OnCityClick -> processOnCityClick()
                is OnCountryClick -> processOnCountryClick()
                is OnCityChanged -> processOnCityChanged(intent.city)
                is OnCountryChanged -> processOnCountryChanged(intent.country)
                is OnGetAddressFromMap -> processGetAddressFromMap(
                    intent.countryCityStreetHouse?.first,
                    intent.countryCityStreetHouse?.second,
                    intent.countryCityStreetHouse?.third,
                    intent.coordinates
                )
            }
        }
    }

    /**
     * Makes an all-or-nothing update: the state changes only if the country passes the
     * availability check and the country, city and street are all non-null; otherwise nothing
     * happens and no error is reported. Office and zip code keep their old values.
     */
    private suspend fun processGetAddressFromMap(
        country: Profile.Country?,
        cityName: String?,
        addressLine1: String?,
        coordinates: LatLng
    ) {
        // Only countries the service is available in are taken from the map
        if (Preferences.getInstance().countries.find { it.iso == country?.iso && it.isUsed } != null) {
            // The map gives only a city name, so it fills both name and city of the new City.
            if (country != null && cityName != null && addressLine1 != null) {
                updateState {
                    it.copy(
                        address = it.address.copy(
                            country = country,
                            city = City(name = cityName, city = cityName),
                            streetAndHouse = addressLine1,
                            coordinates = CoordinatesUi(
                                lat = coordinates.latitude,
                                lng = coordinates.longitude
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * The chosen country must be present by iso in the stored country list, because first throws
     * NoSuchElementException when nothing matches. Only iso and name are copied from the stored
     * entry into a new Profile.Country.
     */
    private suspend fun processOnCountryChanged(country: Profile.Country) {
        val needCountry =
            Preferences.getInstance().countries.first { country.iso == it.iso }.let {
                Profile.Country(it.iso, it.name)
            }
        updateState {
            val address = it.address
            // Choosing the country already selected returns the state unchanged, so the chosen
            // city stays. Choosing a different one clears the city to an empty City, since the old
            // city belonged to the previous country.
            when (needCountry) {
                address.country -> it
                else ->
                    it.copy(address = address.copy(country = needCountry, city = City()))
            }
        }
    }

    /**
     * Stores the picked city as given, with no check that it belongs to the current country.
     */
    private suspend fun processOnCityChanged(city: City) {
        updateState {
            it.copy(address = it.address.copy(city = city))
        }
    }

    private suspend fun processOnCityClick() {
        // With no view attached the click is ignored.
        val view = view ?: return
        // Falls back to the initial state's address when no state has been set yet, so the chooser
        // always gets a country and city to start from.
        val address = (state.value ?: getInitialState()).address
        view.mviForward(ChooseCityFragment.newInstance(address.country, address.city))
    }

    private suspend fun processOnCountryClick() {
        val view = view ?: return
        view.mviForward(
            ChooseCountryFragment.newInstance(
                state.value?.address?.country ?: Profile.Country()
            )
        )
    }

    /**
     * Replaces the whole address, so any edits made before this intent are discarded.
     */
    private suspend fun processInitParameters(address: AddressUi) {
        updateState { it.copy(address = address) }
    }

    private suspend fun processOnOfficeChanged(office: String) {
        updateState {
            it.copy(address = it.address.copy(office = office))
        }
    }

    private suspend fun processOnStreetChanged(street: String) {
        updateState {
            it.copy(address = it.address.copy(streetAndHouse = street))
        }
    }

    private suspend fun processOnZipCodeChanged(zipCode: String) {
        updateState {
            it.copy(address = it.address.copy(zipCode = zipCode))
        }
    }

    private suspend fun processAddressEdit(address: AddressUi) {
        updateState { it.copy(address = address) }
    }

    private suspend fun processOnReadyClick() {
        // The result key and bundle key must match the ones the receiving screen reads. The
        // parcelable is null when no state has been set.
        view?.mviBack("FRAGMENT_RESULT_ADDRESS", Bundle().apply {
            putParcelable("BUNDLE_KEY_ADDRESS", state.value?.address)
        })
    }
}
