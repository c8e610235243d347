/*
 * Builds the flat form-field map for a project creation request, with values as strings and keys
 * such as business_category[0]. The two factories share the same core fields, phone and promo
 * handling, and selected category and detail encoding. createWithCity sends a city name as given.
 * createWithoutCity instead derives country, region, city and coordinates from geocoded Address
 * objects and adds the device's time zone. Each call returns a fresh map.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import android.location.Address
import android.text.TextUtils
import java.util.TimeZone
import ru.garnetix.beauty.business.common.entity.DetailItem
import ru.garnetix.beauty.business.common.entity.Sphere

class CreateProjectRequest : HashMap<String, String?>() {

    companion object {
        /**
         * Optional fields are left out rather than sent empty: phones only when non-empty, and
         * promo only when TextUtils reports it non-empty.
         */
        fun createWithCity(city: String, type: String, street: String, house: String, zipcode: String, name: String, phones: String, promo: String, sphere: Sphere, details: ArrayList<DetailItem>, agreementAd: Boolean): CreateProjectRequest {
            val data = CreateProjectRequest()

            data.put("city", city)
            data.put("type", type)
            data.put("agreement", "1") // always true
            data.put("street", street)
            data.put("house", house)
            data.put("zipcode", zipcode)
            data.put("name", name)
            // The ad-consent flag becomes "1" when true and "0" when false.
            data.put("agreement_ad", if (!agreementAd) "0" else "1")

            if (phones.isNotEmpty()) {
                data.put("phones", phones)
            }

            if (!TextUtils.isEmpty(promo)) {
                data.put("promo", promo)
            }

            val checked = sphere.categories?.filter { it.isSelected }

            // The index counts only selected categories. If categories are A (unselected), B and
            // C, the keys are business_category[0]=B.id and business_category[1]=C.id. A null
            // category list adds no keys.
            checked?.forEachIndexed { index, category ->
                data.put("business_category[$index]", category.id.toString())
            }

            // For each detail group, selected entries go under company_info[groupId][i], where i
            // counts only the selected entries within that group.
            details.forEachIndexed { index, item ->
                item.list.filter { it.isSelected }.forEachIndexed { i, detailItem -> data.put("company_info[${item.id}][$i]", detailItem.id.toString()) }
            }

            return data
        }

        fun createWithoutCity(location: Address?, enLocation: Address?, type: String, street: String, house: String, zipcode: String, name: String, phones: String, promo: String, sphere: Sphere, details: ArrayList<DetailItem>, agreementAd: Boolean): CreateProjectRequest {
            val data = CreateProjectRequest()

            // When location is null, country, region, local city name and coordinates are all
            // omitted.
            location?.let { address ->
                data.put("country", address.countryCode)
                data.put("region_name_loc", address.adminArea)
                // Falls back to subAdminArea when the address has no locality. Either value may be
                // null, which the map's String? value type allows.
                data.put("city_name_loc", address.locality ?: address.subAdminArea)
                data.put("lat", address.latitude.toString())
                data.put("lng", address.longitude.toString())
            }

            // When the English address has no locality, the English city name falls back to the
            // localized address's subAdminArea, or to null if location is null.
            enLocation?.let { address ->
                data.put("city_name_en", address.locality
                        ?: location?.subAdminArea)
                data.put("region_name_en", address.adminArea)
            }

            data.put("timezone", TimeZone.getDefault().id)
            // rawOffset is in milliseconds and excludes daylight saving, so UTC+3 gives 10800000 /
            // 1000, which is "10800".
            data.put("secondsFromGMT", (TimeZone.getDefault().rawOffset / 1000).toString())

            data.put("agreement_ad", if (agreementAd) "1" else "0")

            data.put("type", type)
            data.put("agreement", "1") // always true
            data.put("street", street)
            data.put("house", house)
            data.put("zipcode", zipcode)
            data.put("name", name)

            if (phones.isNotEmpty()) {
                data.put("phones", phones)
            }

            if (!TextUtils.isEmpty(promo)) {
                data.put("promo", promo)
            }

            sphere.categories?.filter { it.isSelected }?.forEachIndexed { index, category ->
                data.put("business_category[$index]", category.id.toString())
            }

            details.forEachIndexed { index, item ->
                item.list.filter { it.isSelected }.forEachIndexed { i, detailItem -> data.put("company_info[${item.id}][$i]", detailItem.id.toString()) }
            }

            return data
        }
    }

}
