/*
 * Actions the worker service screen calls on its view model: passing start arguments, changing
 * cost, duration and online flag, saving, deleting, opening service editing and validating input.
 */
package ru.garnetix.beauty.business.feature_services.service.workerservice

import android.os.Bundle
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.Time

interface WorkerServiceViewModelInterface {
    fun setArguments(args: Bundle)
    fun updateCost(cost: Cost?)
    fun updateTime(time: Time?)
    fun updateCostFloating()
    fun updateServiceCost(costValue: Float)
    fun updateDuration(hour: Int, minute: Int)
    fun updateOnlineRecord(isOnline: Boolean)
    fun saveSettings()
    fun deleteService()
    fun sendAddEditFragmentArgs()
    fun isValidWorker(): Boolean
}
