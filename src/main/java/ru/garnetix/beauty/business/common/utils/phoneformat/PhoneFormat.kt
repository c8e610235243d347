package ru.garnetix.beauty.business.common.utils.phoneformat

import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * Finds the calling code a phone number starts with among the countries the server lists
 * (Preferences' country list): the longest code that prefixes the digits wins.
 */
class PhoneFormat private constructor() {

    /**
     * callingCode has no "+", e.g. "7"; countries are the ISO tags sharing that code.
     */
    class CallingCodeInfo(val callingCode: String, val countries: ArrayList<String>)

    fun findCallingCodeInfo(phone: String?): CallingCodeInfo? {
        val digits = phone?.filter { it.isDigit() }
        if (digits.isNullOrEmpty()) return null
        val countries = Preferences.getInstance().getCountries() ?: return null
        val callingCode = countries.map { it.clearCode }
            .filter { it.isNotEmpty() && digits.startsWith(it) }
            .maxByOrNull { it.length } ?: return null
        return CallingCodeInfo(callingCode, ArrayList(countries.filter { it.clearCode == callingCode }.mapNotNull { it.iso }))
    }

    companion object {
        private val instance = PhoneFormat()

        @JvmStatic
        fun getInstance() = instance
    }
}
