/*
 * Describes one selectable country dialing code with its input mask.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change.mvi

data class CountryCodeUi(
    val id: Int,
    val countryName: String,
    val mobileCode: String,
    val mask: String,
    val isSelected: Boolean
) {
    /**
     * Renders as the name followed by the code in parentheses, e.g. "Name (+1)".
     */
    override fun toString(): String {
        return "$countryName ($mobileCode)"
    }
}
