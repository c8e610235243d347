/*
 * Icon drawable and description string id for one numbered rule row.
 */
package ru.garnetix.beauty.business.legacy.adapter.online

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ListRuleUsage(
    @DrawableRes val icon: Int,
    @StringRes val description: Int,
)
