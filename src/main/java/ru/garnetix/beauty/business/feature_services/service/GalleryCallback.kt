/*
 * Receives gallery taps: open or delete an image by list index, or add one.
 */
package ru.garnetix.beauty.business.feature_services.service

interface GalleryCallback {
    fun onImageClick(position: Int)
    fun onDeleteImageClick(position: Int)
    fun onAddImageClick()

}
