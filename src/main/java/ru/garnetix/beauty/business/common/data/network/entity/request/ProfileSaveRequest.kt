/*
 * Flattens a Profile into string form fields for saving it. Lists are sent as indexed keys such as
 * phones[0], and an empty list is sent as its bare key with an empty value so the field is still
 * present. Optional values like description, zip code, icon and languages are added only when set.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.utils.AmPmUtils

class ProfileSaveRequest(profile: Profile) : HashMap<String, String?>() {

    init {
        // A city id above zero is sent as city_id; otherwise the city name goes under city, and
        // that value may be null.
        if ((profile.city?.id ?: 0) > 0) put("city_id", profile.city?.id.toString())
        else put("city", profile.city?.city)
        put("name", profile.name)
        put("street", profile.line1 ?: "")
        put("house", profile.line2 ?: "")
        put("agreement_ad", profile.agreementAd.toString())
        if (profile.description != null) put("description", profile.description)

        put("lat", profile.lat.toString())
        put("lng", profile.lng.toString())
        if (profile.phones?.isNotEmpty() == true) {
            profile.phones.forEachIndexed { index, phone -> put("phones[$index]", phone) }
        } else put("phones", "")

        // Hours are sent only when schedule is nonempty, but they are read from workTime. Each
        // slot becomes from/to as converted by AmPmUtils.convertFromAmPm, or an empty string when
        // the slot is empty. Otherwise seven empty week entries are sent.
        if (profile.schedule?.isNotEmpty() == true) {
            profile.workTime.forEachIndexed { index, time ->
                put(
                    "week[$index]",
                    if (time.isEmpty) "" else "${
                        AmPmUtils.convertFromAmPm(
                            time.from
                        )
                    }/${
                        AmPmUtils.convertFromAmPm(
                            time.to
                        )
                    }"
                )
            }
        } else repeat(7) { put("week[$it]", "") }
        put("cash", "1")
        // Empty links are skipped but keep their index, so links[1] can be absent while links[2]
        // is sent; links and code_links share each index.
        profile.links?.forEachIndexed { index, link ->
            if (!link.isEmpty()) {
                put("links[$index]", link.link)
                put("code_links[$index]", link.code)
            }
        }
        if (profile.links.isNullOrEmpty()) {
            put("links", "")
            put("code_links", "")
        }
        when {
            profile.categories.isNotEmpty() -> {
                profile.categories.forEachIndexed { index, category ->
                    put("categories[$index]", category.id.toString())
                }
            }
            profile.categories.isNotEmpty() -> {
                profile.categories.forEachIndexed { index, category ->
                    put("categories[$index]", category.id.toString())
                }
            }
            else -> {
                put("categories", "")
            }
        }

        // Without a currency id, USD is sent.
        put("currency", (profile.currency?.id ?: "USD"))
        put("country", profile.getMobileCode()?.tag)
        if (profile.logoId != 0L) put("icon", profile.logoId.toString())
        if (profile.zipCode != null) put("zipcode", profile.zipCode)
        if (profile.clientNotificationLang != null) put("client_lang", profile.clientNotificationLang?.id.toString())
        if (profile.employeeNotificationLang != null) put("employee_lang", profile.employeeNotificationLang?.id.toString())
        if (profile.background != null) {
            put("bg_image_id", profile.background?.id.toString())
            put("bg_image", profile.background?.url)
        }
    }
}
