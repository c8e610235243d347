/*
 * Parcelable client choice where id 0 with the localized "all" label means any client.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R

@Parcelize
data class ClientFilter(
    var id: Long = 0,
    var name: String = Beauty.getStr(R.string.all)
): Parcelable {
}
