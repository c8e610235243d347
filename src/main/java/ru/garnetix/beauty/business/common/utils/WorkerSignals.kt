/*
 * One string key and five integer codes for worker actions, all compile-time constants.
 */
package ru.garnetix.beauty.business.common.utils

object WorkerSignals {
    const val WORKERS_CODE = "WORKERS_CODE"
    const val EDIT_WORKER = 1231
    const val COUNT_CODE = 2121
    const val DELETE_WORKER = 23123
    const val ADD_WORKER = 3522
    const val WORKER_CLICK = 1775
}
