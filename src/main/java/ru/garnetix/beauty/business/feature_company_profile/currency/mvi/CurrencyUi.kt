package ru.garnetix.beauty.business.feature_company_profile.currency.mvi

data class CurrencyUi(
    val iso: String,
    val name: String,
    val isSelected: Boolean = false
) {
    /**
     * Renders a name of "Euro" and an ISO of "EUR" as "Euro (EUR)".
     */
    fun toUiString(): String = "$name ($iso)"
}
