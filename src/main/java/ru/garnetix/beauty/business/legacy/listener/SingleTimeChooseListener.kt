/*
 * Callback for a chosen slot, with date and time strings, a worker id and an optional service
 * list.
 */
package ru.garnetix.beauty.business.legacy.listener

import ru.garnetix.beauty.business.common.entity.Service

interface SingleTimeChooseListener {
    fun onTimeChoose(date: String?, time: String?, workerId: Int, service: ArrayList<Service>?)
}
