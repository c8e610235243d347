/*
 * Parcelable contract for filter entries exposing a numeric id and a name.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable

interface FilterItem : Parcelable {
    val id: Long
    val name: String
}
