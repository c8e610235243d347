/*
 * Holds the drawable icon and the string title and description resource ids for one discount item.
 */
package ru.garnetix.beauty.business.feature_deals.promo.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DiscountEmptyItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int
)
