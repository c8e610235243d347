/*
 * Like ServiceWorkerClick, but the worker id comes first and a service change also gets an entry
 * position.
 */
package ru.garnetix.beauty.business.legacy.listener

import ru.garnetix.beauty.business.common.entity.Service

interface ServicesClickListener {
    fun onServicesClick(workerID: Int, position: Int)
    fun onServiceChangeClick(service: Service?, position: Int, entryPos: Int)
    fun onMove()
}
