/*
 * Holds one benefit entry as resource ids: an icon drawable plus title and description strings.
 */
package ru.garnetix.beauty.business.feature_deals.publication.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PublicationBenefitItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
)
