/*
 * Declares an open Parcelable class with no fields, which other classes may extend.
 */
package ru.garnetix.beauty.business.common.data.network.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class Data : Parcelable
