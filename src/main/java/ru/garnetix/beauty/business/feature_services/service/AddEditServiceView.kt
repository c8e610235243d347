/*
 * Declares what the add or edit service screen must be able to do: open pickers, dialogs, the crop
 * screen and sub-screens, show or hide content and the image spinner, render a link, and report an
 * update result. It extends BaseView, and each method is implemented by the screen and called by
 * whatever drives it.
 */
package ru.garnetix.beauty.business.feature_services.service

import android.net.Uri

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.SimpleImage

interface AddEditServiceView : BaseView {

    fun showImageSpinner()
    fun openResources()
    fun addImages()
    fun addDescription()
    fun openLink()
    fun renderLink(link: String)
    fun openCategory()
    fun addWorker()
    fun openTimePickerDialog(
        time: Int?,
        requestCode: String,
    )

    fun sendResultUpdate()

    fun setUpImageSpinner()
    fun openImagePicker()
    fun openCropImageFragment(source: Uri)

    fun hideContent()
    fun showContent()

    fun openWorkerFragment(worker: Worker)
    fun openImage(position: Int, images: ArrayList<SimpleImage>)

    fun showDurationAttentionDialog()
    fun showCostAttentionDialog()
    fun enableEditTextCost()
}
