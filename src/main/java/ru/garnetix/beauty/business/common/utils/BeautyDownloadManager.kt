/*
 * Hands a file download to the system DownloadManager, which saves it under the given name in the
 * public Downloads directory. The call returns once the request is queued.
 */
package ru.garnetix.beauty.business.common.utils

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

object BeautyDownloadManager {

    fun downloadFile(activity: Activity, uri: Uri, fileNameWithExtension: String, showNotification: Boolean = true) {
        val downloadManager =
            activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(uri)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            fileNameWithExtension
        )

        // When true, the notification shows during the download and stays after it completes.
        if (showNotification) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        } else {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        }
        downloadManager.enqueue(request)
    }

    /**
     * Gives callers the storage-write permission name to request.
     */
    fun getDownloadPermission(): String {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
}
