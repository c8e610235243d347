/*
 * Title and description string ids plus an icon for one online-payment row.
 */
package ru.garnetix.beauty.business.legacy.adapter.online

import androidx.annotation.StringRes

data class ListOnlinePay(
    @StringRes val title: Int,
    @StringRes val description: Int,
    val icon: Int,
)
