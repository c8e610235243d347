/*
 * Declares what the service add/edit view model can ask of its screen: hiding or showing content,
 * cost and duration warning dialogs, time pickers, and opening workers, links, images, the image
 * picker and cropper, resources and categories. It also reports an update result, on top of
 * BaseView's common contract.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.editservice

import android.net.Uri

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.SimpleImage

interface AddEditServiceView : BaseView {
    fun renderLink(link:String)
    fun sendResultUpdate()
    fun openTimePickerDialog(time: Int?, requestCode: String)
    fun hideContent()
    fun showContent()
    fun showDurationAttentionDialog()
    fun showCostAttentionDialog()
    fun addWorker()
    fun addDescription()
    fun addImages()
    fun openWorkerFragment(worker: Worker)
    fun enableEditTextCost()
    fun setUpImageSpinner()
    fun openLink()
    fun openImage(position: Int, images: ArrayList<SimpleImage>)
    fun showImageSpinner()
    fun openImagePicker()
    fun openCropImageFragment(source: Uri)
    fun openResources()
    fun openCategory()
}
