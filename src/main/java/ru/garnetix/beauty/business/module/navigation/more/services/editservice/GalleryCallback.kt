/*
 * Receives gallery taps: open or delete the image at an item index, or add one.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.editservice

interface GalleryCallback {
    fun onImageClick(position: Int)
    fun onDeleteImageClick(position:Int)
    fun onAddImageClick()
}
