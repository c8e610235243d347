/*
 * Callbacks for a worker tap by position and id, a service change with its position, and a move
 * with no arguments.
 */
package ru.garnetix.beauty.business.legacy.listener

import ru.garnetix.beauty.business.common.entity.Service

interface ServiceWorkerClick {
    fun onServiceWorkerClick(position: Int, workerID: Int)
    fun onServiceChangeClick(service: Service?, position: Int)
    fun onMove()
}
