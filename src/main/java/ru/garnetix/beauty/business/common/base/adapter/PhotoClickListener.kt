/*
 * Callbacks for gallery taps: a photo by position, a deletion by image id.
 */
package ru.garnetix.beauty.business.common.base.adapter

interface PhotoClickListener {
    fun onPhotoClick(position: Int)
    fun onDeleteClick(id: Long)
}
