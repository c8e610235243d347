/*
 * Receives the server files uploaded successfully once every upload attempt has ended.
 */
package ru.garnetix.beauty.business.common.utils.file

import ru.garnetix.beauty.business.common.entity.ServerFile

interface FileUploadingCallback {
    fun onFilesLoaded(images: ArrayList<ServerFile>)
}
