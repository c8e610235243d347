/*
 * Receives WorkerAdapter row taps and delete taps as adapter positions.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.editservice

interface WorkerCallback {
    fun onWorkerItemClick(position: Int)
    fun onWorkerDelete(position: Int)
}
