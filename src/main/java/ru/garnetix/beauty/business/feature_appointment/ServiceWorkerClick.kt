/*
 * Callbacks for clicks on services and their workers, plus alert and move actions.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.entity.Service

interface ServiceWorkerClick {

    fun openAlert(workerId: Int)

    fun onServiceChangeClick(service: Service?, position: Int)

    fun onServiceWorkerClick(position: Int, workerID : Int)

    fun onMove()
}
