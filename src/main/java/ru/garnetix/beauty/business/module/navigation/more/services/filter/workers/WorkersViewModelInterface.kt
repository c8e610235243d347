/*
 * Declares the worker loading that WorkersFragment requests from its view model.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.filter.workers

interface WorkersViewModelInterface{
    fun loadWorkers()
}
