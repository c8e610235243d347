/*
 * Callbacks for moving, changing a service within an entry, and opening a worker's services.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import ru.garnetix.beauty.business.common.entity.Service

interface ServicesClickListener {
    fun onMove()

    fun onServiceChangeClick(service: Service, position: Int, entryPos: Int)

    fun onServicesClick(workerID: Int, position: Int)
}
