/*
 * Callbacks that a chat message view uses to report taps on images, files and whole messages.
 */
package ru.garnetix.beauty.business.feature_chat

import android.view.View
import ru.garnetix.beauty.business.common.entity.ServerFile

interface OnMessageClick {
    fun onImageClick(images: ArrayList<ServerFile>, position: Int)
    fun onFileClick(file: ServerFile)
    fun onMessageClick(view: View, position: Int)
}
