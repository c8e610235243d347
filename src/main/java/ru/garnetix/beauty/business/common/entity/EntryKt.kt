/*
 * Helpers for entries: finding the longest service break, turning server file records into photo
 * or file media by extension, and building an independent copy of an entry. Both media converters
 * branch on the same extension strings, so a new format has to be added in each.
 */
package ru.garnetix.beauty.business.common.entity

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryFilesResponse
import ru.garnetix.beauty.business.common.entity.entry.EntryFileFormat
import ru.garnetix.beauty.business.common.entity.entry.FileMedia
import ru.garnetix.beauty.business.common.entity.entry.Media
import ru.garnetix.beauty.business.common.entity.entry.PhotoMedia

/**
 * Returns the longest break among the entry's services, or 0 when there are none. For breaks of
 * 10, 30 and 5, it returns 30.
 */
// The same in the call form, findLongestServiceBrake(entry), that several callers use.
@JvmName("findLongestServiceBrakeOf") fun findLongestServiceBrake(entry: Entry) = entry.findLongestServiceBrake()

/**
 * Sorts the breaks from highest to lowest and takes the first; an empty service list makes
 * firstOrNull give null, which becomes 0.
 */
fun Entry.findLongestServiceBrake(): Int {
    return services.map { it.breakDuration }.sortedDescending().firstOrNull() ?: 0
}

/**
 * Extension matching is case-sensitive: pdf and PDF both map to PDF, but XLS or JPG fall to the
 * else branch as UNKNOWN files. Name, link and extension are forced with !!, so a record missing
 * any of them throws NullPointerException, even in the else branch.
 */
fun ServerFile.toEntryMedia(): Media =
    when (extension) {
        "pdf" -> FileMedia(id, name!!, link!!, EntryFileFormat.PDF, extension!!, false)
        "PDF" -> FileMedia(id, name!!, link!!, EntryFileFormat.PDF, extension!!, false)
        "xls" -> FileMedia(id, name!!, link!!, EntryFileFormat.XLS, extension!!, false)
        "xlsx" -> FileMedia(id, name!!, link!!, EntryFileFormat.XLS, extension!!, false)
        "jpg" -> PhotoMedia(id, name!!, link!!)
        else -> FileMedia(id, name!!, link!!, EntryFileFormat.UNKNOWN, extension!!, false)
    }

// Falls back to the file server address plus the relative link when no direct url is given
fun EntryFilesResponse.File.toMedia(): Media =
    when (extension) {
        "pdf" -> FileMedia(id.toLong(), name, url ?: Repository.getInstance().fileServer + link, EntryFileFormat.PDF, extension)
        "PDF" -> FileMedia(id.toLong(), name, url ?: Repository.getInstance().fileServer + link, EntryFileFormat.PDF, extension)
        "xls" -> FileMedia(id.toLong(), name, url ?: Repository.getInstance().fileServer + link, EntryFileFormat.XLS, extension)
        "xlsx" -> FileMedia(id.toLong(), name, url ?: Repository.getInstance().fileServer + link, EntryFileFormat.XLS, extension)
        "jpg" -> PhotoMedia(id.toLong(), name, url ?: Repository.getInstance().fileServer + link)
        else -> FileMedia(id.toLong(), name, url ?: Repository.getInstance().fileServer + link, EntryFileFormat.UNKNOWN, extension)
    }

/**
 * Arguments are positional, so their order has to follow Entry's constructor exactly. Services and
 * client get their own deepCopy, while reminds only gets a new list holding the same elements.
 */
fun Entry.deepCopy(): Entry {
    return Entry(
        id, workerId, marker, statusID, comment, isReserved, review, remindConfirm,
        dateTimeBegin, dateTimeEnd, username, updated, created, reviewInfo?.copy(),
        came, isConfirmed, isOnline, ArrayList(services.map { it.deepCopy() }), unShown, stars, updateUsername,
        client?.deepCopy(), transaction?.copy(), sale?.copy(),
        ArrayList(reminds.toList()), employee?.copy(),
        breakDuration, promocode, instanceType, mediaList.map {
            // Only PhotoMedia and FileMedia are copied; any other Media object is shared with the
            // source entry.
            when (it) {
                is PhotoMedia -> it.copy()
                is FileMedia -> it.copy()
                else -> it
            }
        }
    )
}
