/*
 * Lists the view-model actions of the worker-service screen: taking arguments, updating cost,
 * duration and online booking, toggling a floating cost, validating, saving, deleting and opening
 * the edit screen.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.workerservice

import android.os.Bundle
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.Time

interface WorkerServiceViewModelInterface {
    fun setArguments(args: Bundle?)
    fun updateCost(cost: Cost?)
    fun updateTime(time: Time?)
    fun updateOnlineRecord(isOnline: Boolean)
    fun updateDuration(hour: Int, minute: Int)
    fun updateServiceCost(costValue: Float)
    fun updateCostFloating()
    fun saveSettings()
    fun deleteService()
    fun sendAddEditFragmentArgs()
    fun isValidWorker(): Boolean
}
