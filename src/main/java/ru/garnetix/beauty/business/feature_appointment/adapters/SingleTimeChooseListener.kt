/*
 * Callback for picking a time together with the chosen worker and services.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import java.util.ArrayList

import ru.garnetix.beauty.business.common.entity.Service

interface SingleTimeChooseListener {
    fun onTimeChoose(
        date: String?,
        time: String,
        workerId: Int,
        service: ArrayList<Service>?
    )
}
