/*
 * Declares what the sale info screen calls on its view model: contact and client updates,
 * continuing, and the formatted total.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.saleinfo

import ru.garnetix.beauty.business.common.entity.Client

interface SaleInfoViewModelInterface {

    fun updatePhoneNumber(phoneNumber: String)
    fun updateEmail(email: String)
    fun updateClient(client: Client)

    fun onContinueClicked()

    fun getTotalCost(): String
}
