/*
 * Defines the callbacks SaleServiceFragment gives its view model: opening the three value dialogs,
 * opening the worker list, asking to save on exit, and publishing the edited service as a result.
 */
package ru.garnetix.beauty.business.module.entry.sale.service

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.SaleServiceUi

interface SaleServiceNavigator: BaseView {

    fun showEditDiscountPercentDialog(service: SaleServiceUi)

    fun showEditCostDialog(service: SaleServiceUi)

    fun selectWorker(workerId: Int)

    fun showEditDiscountDialog(service: SaleServiceUi)

    fun showSaveChangesDialog(service: SaleServiceUi)

    fun sendFragmentResult(service: SaleServiceUi)

}
