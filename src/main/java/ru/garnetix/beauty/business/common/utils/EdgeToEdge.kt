package ru.garnetix.beauty.business.common.utils

import ru.garnetix.beauty.business.common.App

object EdgeToEdge {
    /**
     * Result in dp: 72 px at density 3.0 gives 24.
     */
    fun getStatusBarHeight(): Int {
        return App.appContext.resources.getIdentifier("status_bar_height", "dimen", "android").let {
            if (it > 0)
                (App.getDimen(it) / App.density).toInt()
            else 0
        }
    }

    fun getNavigationBarHeight(): Int {
        return App.appContext?.resources?.getIdentifier("navigation_bar_height", "dimen", "android")
            .let {
                // Unlike the status bar height, this value is not divided by density.
                if (it != null && it > 0) App.getDimen(it) else 0
            }
    }
}
