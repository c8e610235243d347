/*
 * Builds city search parameters, leaving out a null city or country and always paging with limit 1
 * at offset 0.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class SearchCityRequest : HashMap<String, String> {

    constructor(city: String?, countryIso: String?) {
        city?.let { this["city"] = it }
        countryIso?.let { this["country"] = it }
        this["limit"] = "1"
        this["offset"] = "0"
    }
}
