/*
 * Holds one sale service as LiveData and recomputes its cost, discount percent and discount sum
 * whenever one of them is edited, keeping the other two in step. Arguments are read first with
 * readArguments. Until that value arrives, every update copies a null and every click handler
 * returns without calling the view. The click handlers pass the current snapshot to the navigator,
 * which shows edit dialogs, picks a worker or sends the fragment result.
 */
package ru.garnetix.beauty.business.module.entry.sale.service

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.module.entry.sale.toWorkerUi

class SaleServiceViewModel: BaseViewModel<SaleServiceNavigator>() {

    var service = MutableLiveData<SaleServiceUi>()

    fun readArguments(args: Bundle) {
        // Reads the service stored under the "service" key. postValue delivers it on the main
        // thread later, so service.value is not yet set when this returns.
        service.postValue(args.getParcelableExtra("service", SaleServiceUi::class.java))
    }

    fun updateWorker(worker: Worker) {
        // Replaces only the selected worker and leaves the cost and discount fields as they were.
        service.postValue(
            service.value?.copy(selectedWorker = worker.toWorkerUi())
        )
    }

    /**
     * Keeps the current discount percent and recomputes both sums from the new cost. Example: cost
     * 1000 and discount 10 give discountSum 100 and costWithDiscount 900.
     */
    fun updateCost(cost: Float) {
        val currentDiscount = service.value?.discount ?: 0f
        service.postValue(
            service.value?.copy(
                totalCost = cost,
                discountSum = (cost * currentDiscount) / 100,
                costWithDiscount = cost - (cost * currentDiscount) / 100
            )
        )
    }

    fun updateDiscountPercent(percent: Float) {
        val currentTotalCost = service.value?.totalCost ?: 0f
        // Assigns the value synchronously rather than posting it, which needs the main thread and
        // makes the new percent readable at once. Example: total 1000 and percent 20 give
        // discountSum 200 and costWithDiscount 800.
        service.value = service.value?.copy(
            discount = percent,
            discountSum = (currentTotalCost * percent) / 100,
            costWithDiscount = currentTotalCost - (currentTotalCost * percent) / 100
        )
    }

    /**
     * A zero cost gives a 0 percent instead of dividing by zero. Example: cost 1000 and sum
     * 150 give 15 percent.
     */
    fun updateDiscountSum(discountSum: Float) {
        val currentTotalCost = service.value?.totalCost ?: 0f
        service.postValue(
            service.value?.copy(
                discount = if (currentTotalCost == 0f) 0f else ((discountSum / currentTotalCost) * 100),
                discountSum = discountSum,
                costWithDiscount = currentTotalCost - discountSum
            )
        )
    }

    fun onChangeWorkerClick() {
        // Passes 0 as the worker id when there is no service or no selected worker.
        getView()?.selectWorker(service.value?.selectedWorker?.id ?: 0)
    }

    fun onDiscountSumClick() {
        if (service.value == null) return
        getView()?.showEditDiscountDialog(service.value!!)
    }

    fun onBackPressed() {
        if (service.value == null) return
        getView()?.showSaveChangesDialog(service.value!!)
    }

    fun onCostClick() {
        if (service.value == null) return
        getView()?.showEditCostDialog(service.value!!)
    }

    fun onDiscountPercentClick() {
        if (service.value == null) return
        getView()?.showEditDiscountPercentDialog(service.value!!)
    }

    fun onSaveClick() {
        if (service.value == null) return
        getView()?.sendFragmentResult(service.value!!)
    }

    override fun init() {

    }
}
