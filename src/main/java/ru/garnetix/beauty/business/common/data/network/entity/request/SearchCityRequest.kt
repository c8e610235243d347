/*
 * Builds a city search asking for at most one result from offset zero, leaving out a null city or
 * country.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class SearchCityRequest(city: String?, countryIso: String?) : HashMap<String, String>() {

    init {

        city?.let { put("city", it) }
        countryIso?.let { put("country", it) }
        put("limit", "1")
        put("offset", "0")
    }
}
