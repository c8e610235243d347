/*
 * Receives WorkerAdapter row taps and delete taps as adapter positions.
 */
package ru.garnetix.beauty.business.feature_services.service

interface WorkerCallback {

    fun onWorkerItemClick(pos: Int)

    fun onWorkerDelete(pos: Int)
}
