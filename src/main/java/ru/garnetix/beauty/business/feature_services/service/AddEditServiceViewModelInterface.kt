/*
 * Declares the operations the add or edit service screen calls on its view model: loading initial
 * data, updating the name, duration, break, cost, icon, gallery, description, online and
 * floating-cost flags and workers, and saving or deleting the service. Through WorkerCallback and
 * GalleryCallback it also receives worker and gallery clicks.
 */
package ru.garnetix.beauty.business.feature_services.service

import java.util.ArrayList

import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.SimpleImage

interface AddEditServiceViewModelInterface : WorkerCallback, GalleryCallback {

    fun initData()

    fun updateServiceNameFromList(serviceSuggestion: String)
    fun updateDuration(hour: Int, minute: Int)

    fun updateBreakDuration(hour: Int, minute: Int)
    fun clearBreakDuration()

    fun updateServiceCost(cost: Float)
    fun updateServiceIcon(image: ServerFile)
    fun removeServiceIcon()

    fun updateGallery(images: ArrayList<SimpleImage>)

    fun updateDescription(text: String)

    fun deleteService()
    fun saveService(withExit: Boolean)
    fun updateOnline(isOnline: Boolean)
    fun updateFloatingCost(isFloating: Boolean)

    fun addWorkers(workers: java.util.ArrayList<Worker>)
    fun updateWorkerService(id: Int, cost: Cost?, isOnlineRecord: Boolean, time: Time?)


}
