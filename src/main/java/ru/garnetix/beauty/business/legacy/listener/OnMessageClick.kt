/*
 * Message callbacks for a message tap by position, a file tap, and an image tap that gives the
 * full image list plus an index into it.
 */
package ru.garnetix.beauty.business.legacy.listener

import android.view.View

import ru.garnetix.beauty.business.common.entity.ServerFile

interface OnMessageClick {

    fun onMessageClick(view: View?, position: Int)

    fun onFileClick(file: ServerFile?)

    fun onImageClick(images: ArrayList<ServerFile?>?, position: Int)
}
