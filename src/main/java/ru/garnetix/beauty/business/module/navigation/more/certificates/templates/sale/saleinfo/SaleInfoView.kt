/*
 * Callbacks for the sale-details screen, which draw the chosen client's avatar and open payment
 * for a sale id and price.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.saleinfo

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Client

interface SaleInfoView: BaseView {
    fun setClientInfo(client: Client)
    fun openPaymentFragment(client: Client, saleId: Int, priceToPay: Double)
}
