/*
 * Events the address editor can receive, as one sealed hierarchy so a handler can match them
 * exhaustively. Value changes carry the new value, while clicks carry none.
 */
package ru.garnetix.beauty.business.feature_company_profile.address.mvi

import com.google.android.gms.maps.model.LatLng
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.Profile

sealed class AddressEditIntent {
    data class OnCityChanged(val city: City) : AddressEditIntent()
    data object OnCityClick : AddressEditIntent()
    data class OnCountryChanged(val country: Profile.Country) : AddressEditIntent()
    data object OnCountryClick : AddressEditIntent()
    data class OnStreetChanged(val street: String) : AddressEditIntent()
    data class OnOfficeChanged(val office: String) : AddressEditIntent()
    data class OnZipCodeChanged(val zipCode: String) : AddressEditIntent()
    data object OnReadyClick : AddressEditIntent()
    /**
     * Seeds the editor with an existing address before any edits.
     */
    data class InitParameters(val address: AddressUi) : AddressEditIntent()
    /**
     * Result of picking a point on the map: the triple and its two strings may each be null, but
     * coordinates are required.
     */
    data class OnGetAddressFromMap(
        val countryCityStreetHouse: Triple<Profile.Country, String?, String?>?,
        val coordinates: LatLng
    ) : AddressEditIntent()
}
