/*
 * Photo callbacks that open a photo by list position or delete one by Long id.
 */
package ru.garnetix.beauty.business.legacy.listener

interface PhotoClickListener {

    fun onPhotoClick(position: Int)

    fun onDeleteClick(id: Long)
}
