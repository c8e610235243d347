/*
 * Declares the worker-loading call that WorkersViewModel implements.
 */
package ru.garnetix.beauty.business.feature_services.filter.workers

interface WorkersViewModelInterface{
    fun loadWorkers()
}
