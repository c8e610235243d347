/*
 * Common read view of an image: its id, date, icon id and three size URLs, all Parcelable.
 */
package ru.garnetix.beauty.business.common.entity.image

import android.os.Parcelable

interface ImageAdapter : Parcelable {
    val id: Long
    val date: String?
    var iconId: Int
    val small: String?
    val medium: String?
    val big: String?
}
