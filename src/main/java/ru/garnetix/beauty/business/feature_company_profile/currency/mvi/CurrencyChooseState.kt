/*
 * Holds the chooser screen's state; by default the list is empty, the query blank and nothing
 * selected.
 */
package ru.garnetix.beauty.business.feature_company_profile.currency.mvi

data class CurrencyChooseState(
    val currencyList: List<CurrencyUi> = emptyList(),
    val searchQuery: String = "",
    val selectedCurrencyIso: String? = null,
)
