/*
 * Receives upload progress: the total first, then finished counts, then closing.
 */
package ru.garnetix.beauty.business.common.utils.file

interface FileProgressCallback {
    fun onCreate(max: Int)
    fun onProgress(current: Int, max: Int)
    fun onDestroy()
}
