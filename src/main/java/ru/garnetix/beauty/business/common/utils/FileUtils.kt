package ru.garnetix.beauty.business.common.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import java.io.File
import java.io.FileOutputStream

/**
 * Turns picked file uris into paths of files that can be read and uploaded.
 */
object FileUtils {

    /**
     * The path of a file uri as it is. The content of any other uri is copied into the cache
     * directory under its display name, and the copy's path is returned; null when it can't be
     * read.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path

        return try {
            // A folder of its own for each copy keeps the file's own name.
            val dir = File(context.cacheDir, "picked/${System.nanoTime()}").apply { mkdirs() }
            val file = File(dir, displayName(context, uri))
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getString(0)
                if (!name.isNullOrBlank()) return name.replace('/', '_')
            }
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: "file"
    }
}
