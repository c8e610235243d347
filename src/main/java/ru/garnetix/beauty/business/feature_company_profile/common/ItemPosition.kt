/*
 * Marks an item's place in a list: top, bottom, middle, or alone.
 */
package ru.garnetix.beauty.business.feature_company_profile.common

enum class ItemPosition {
    Top,
    Bottom,
    Middle,
    Single
}
