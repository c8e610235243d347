/*
 * Defines the closed set of actions sent to the currency chooser: search edits, picking or
 * presetting a currency by ISO, and confirming.
 */
package ru.garnetix.beauty.business.feature_company_profile.currency.mvi

sealed class CurrencyChooseIntent{
    data class OnSearchQueryChange(val query: String): CurrencyChooseIntent()
    data class SelectCurrency(val currency: CurrencyUi): CurrencyChooseIntent()
    data class InitSelectedCurrency(val currencyIso: String): CurrencyChooseIntent()
    data object OnReadyClick: CurrencyChooseIntent()
}
