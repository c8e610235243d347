/*
 * Screen state for the address editor; starts as an empty AddressUi.
 */
package ru.garnetix.beauty.business.feature_company_profile.address.mvi

data class AddressEditState(
    val address: AddressUi = AddressUi(),
)
