/*
 * Names the two modes a screen can be in: selection or view.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi

enum class ScreenMode {
    SELECTION, VIEW
}
