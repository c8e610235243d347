/*
 * Collects every URI an Intent carries, its data URI first and then each clip item's non-null URI,
 * into a list that keeps that order and drops repeats through a LinkedHashSet.
 */
package ru.garnetix.beauty.business.common.utils

import android.content.Intent
import android.net.Uri

fun Intent.getClipDataUris(): ArrayList<Uri> {
    val resultSet = LinkedHashSet<Uri>()
    val uri = this.data
    if (uri != null) {
        resultSet.add(uri)
    }
    val clipData = this.clipData
    if (clipData == null && resultSet.isEmpty()) {
        return ArrayList()
    } else if (clipData != null) {
        for (i in 0 until clipData.itemCount) {
            val clipUri = clipData.getItemAt(i).uri
            if (clipUri != null) {
                resultSet.add(clipUri)
            }
        }
    }
    return ArrayList(resultSet)
}
