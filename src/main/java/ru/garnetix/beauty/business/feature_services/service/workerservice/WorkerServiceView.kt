/*
 * Callbacks the view model calls on the worker service screen: report a finished save or delete,
 * return cost, time and online flag, open the time picker, show the worker's icon and open service
 * editing.
 */
package ru.garnetix.beauty.business.feature_services.service.workerservice

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker

interface WorkerServiceView : BaseView {
    fun onEditSuccess()
    fun sendArgsToService(cost: Cost?, time: Time?, isOnlineRecord: Boolean)
    fun openTimePickerDialog(time: Int?, requestCode: String)
    fun setWorkerIcon(worker: Worker)
    fun openAddEditServiceFragment(service: Service?, workerId: Int)
}
