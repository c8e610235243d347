/*
 * Declares the screen callbacks that the worker-service view model drives: the worker icon,
 * handing edited values back, opening the edit screen, edit success and a time picker.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.workerservice

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker

interface WorkerServiceView : BaseView {
    fun setWorkerIcon(worker: Worker)
    fun sendArgsToService(cost: Cost?, time: Time?, isOnlineRecord: Boolean)
    fun openAddEditServiceFragment(service: Service?, workerId: Int)
    fun onEditSuccess()
    fun openTimePickerDialog(time: Int?, requestCode: String)
}
