/*
 * Holds one sale service line that is being edited and recomputes its discount fields whenever the
 * cost, discount percent or discount sum changes. readArguments fills the `service` LiveData from
 * the screen's Bundle, and every update method builds a copy of the current value. The on…Click
 * handlers read the same value and hand it to the view, but only when the view is a
 * SaleServiceFragment. Discount percent, discount sum and totalCost are kept consistent so that
 * costWithDiscount is always totalCost minus discountSum.
 */
package ru.garnetix.beauty.business.feature_sale.service

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_sale.sale.mappers.toWorkerUi

class SaleServiceViewModel : BaseViewModel<BaseView>() {

    /**
     * Current state of the edited line; stays null until readArguments posts a value, and every
     * update reads it through `service.value`.
     */
    var service: MutableLiveData<SaleServiceUi> = MutableLiveData()

    override fun init() {
        //Empty
    }

    fun readArguments(args: Bundle) {
        // postValue is asynchronous: the new value is only visible in `service.value` after the
        // main thread runs the posted task.
        service.postValue(args.getParcelableExtra("service", SaleServiceUi::class.java))
    }

    fun updateWorker(worker: Worker) {
        // When no service is loaded yet, copy yields null and null is posted.
        service.postValue(
            service.value?.copy(
                selectedWorker = worker.toWorkerUi()
            )
        )
    }

    /**
     * Keeps the stored percent and derives the sum from it, e.g. cost 2000 with 10% gives
     * discountSum 200 and costWithDiscount 1800.
     */
    fun updateCost(costValue: Float) {
        val discountPercentValue = service.value?.discount ?: 0f
        val discountSumValue = discountPercentValue * costValue / 100f
        val costWithDiscount = costValue - discountSumValue
        service.postValue(
            service.value?.copy(
                discountSum = discountSumValue,
                costWithDiscount = costWithDiscount,
                totalCost = costValue
            )
        )
    }

    fun updateDiscountPercent(discountPercentValue: Float) {
        val costValue = service.value?.totalCost ?: 0f
        val discountSumValue = costValue * discountPercentValue / 100f
        val costWithDiscount = costValue - discountSumValue
        // Direct assignment (setValue) rather than postValue, so this must be called on the main
        // thread.
        service.value = service.value?.copy(
            discount = discountPercentValue,
            discountSum = discountSumValue,
            costWithDiscount = costWithDiscount
        )
    }

    /**
     * Derives the percent from the sum, e.g. sum 500 on totalCost 2000 gives 25%; the sum is not
     * capped, so it can exceed the cost.
     */
    fun updateDiscountSum(discountSumValue: Float) {
        val costValue = service.value?.totalCost ?: 0f
        // Guards the division: with a zero total cost the percent falls back to 0.
        val discountPercent = if (costValue != 0f) {
            discountSumValue / costValue * 100
        } else {
            0f
        }
        val costWithDiscount = costValue - discountSumValue
        service.postValue(
            service.value?.copy(
                discount = discountPercent,
                discountSum = discountSumValue,
                costWithDiscount = costWithDiscount
            )
        )
    }

    /**
     * Passes 0 as the worker id when no worker is selected.
     */
    fun onChangeWorkerClick() {
        (view as? SaleServiceFragment)?.selectWorker(service.value?.selectedWorker?.id ?: 0)
    }

    fun onCostClick() {
        service.value?.let {
            (view as? SaleServiceFragment)?.showEditCostDialog(it)
        }
    }

    fun onDiscountPercentClick() {
        service.value?.let {
            (view as? SaleServiceFragment)?.showEditDiscountPercentDialog(it)
        }
    }

    fun onDiscountSumClick() {
        service.value?.let {
            (view as? SaleServiceFragment)?.showEditDiscountDialog(it)
        }
    }

    /**
     * Returns the edited line to the caller screen through the fragment result.
     */
    fun onSaveClick() {
        service.value?.let {
            (view as? SaleServiceFragment)?.sendFragmentResult(
                service = it
            )
        }
    }

    fun onBackPressed() {
        service.value?.let {
            (view as? SaleServiceFragment)?.showSaveChangesDialog(it)
        }
    }

}
