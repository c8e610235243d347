/*
 * An enum with exactly two constants, LOGO and GALLERY, for choosing between two requirement
 * modes.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

enum class RequirementsMode {
    LOGO, GALLERY
}
