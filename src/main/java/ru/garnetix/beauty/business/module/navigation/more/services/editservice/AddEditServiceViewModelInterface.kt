/*
 * Declares the edits an add/edit service screen passes to its view model: icon, name, floating or
 * fixed cost, duration and break, online flag, description, workers, gallery and per-worker
 * settings, followed by saving or deleting the service. It also inherits the worker and gallery
 * callbacks, so adapters can report taps to the same object.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.editservice

import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.SimpleImage

interface AddEditServiceViewModelInterface : WorkerCallback, GalleryCallback {
    fun updateServiceIcon(image: ServerFile)
    fun removeServiceIcon()
    fun updateServiceNameFromList(serviceSuggestion: String)
    fun updateFloatingCost(isFloating: Boolean)
    fun updateServiceCost(cost: Float)
    fun updateDuration(hour: Int, minute: Int)
    fun updateBreakDuration(hour: Int, minute: Int)
    fun clearBreakDuration()
    fun updateOnline(isOnline: Boolean)
    fun updateDescription(text: String)
    fun saveService(withExit:Boolean)
    fun addWorkers(workers: ArrayList<Worker>)
    fun updateGallery(images: ArrayList<SimpleImage>)
    fun updateWorkerService(id: Int, cost: Cost, isOnlineRecord: Boolean, time: Time)
    fun deleteService()
    fun initData()
}
