/*
 * Fixed set of four constants, whose declaration order sets their ordinals.
 */
package ru.garnetix.beauty.business.feature_menu.settings.mvi

enum class MenuFactory {
    CONTROL,
    SETTINGS,
    PROMOTION,
    NO_FACTORY
}
