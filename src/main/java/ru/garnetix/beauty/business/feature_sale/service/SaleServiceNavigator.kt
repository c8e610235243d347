/*
 * Declares the callbacks a sale-service screen's view must implement, beyond those inherited from
 * BaseView; each dialog or result call receives the SaleServiceUi being edited.
 */
package ru.garnetix.beauty.business.feature_sale.service

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.SaleServiceUi

interface SaleServiceNavigator: BaseView {
    fun sendFragmentResult(service: SaleServiceUi)

    /**
     * Only this call takes a bare worker id rather than the whole service.
     */
    fun selectWorker(workerId: Int)

    fun showEditCostDialog(service: SaleServiceUi)

    fun showEditDiscountDialog(service: SaleServiceUi)

    fun showEditDiscountPercentDialog(service: SaleServiceUi)

    fun showSaveChangesDialog(service: SaleServiceUi)
}
