/*
 * Holds distinct constant integer codes naming journal actions such as creating, editing or
 * deleting an entry.
 */
package ru.garnetix.beauty.business.common.utils

object JournalSignals {
    const val MULTI_ENTRY = 221
    const val CREATE_ENTRY = 123
    const val DELETE_ENTRY = 412
    const val EDIT_ENTRY = 213
    const val HOUR_CHECKED = 12223
    const val SERVICES_OR_WORKER = 2212221
}
