/*
 * Callbacks the design-settings view model uses to redraw the background, link colour and button
 * gradient, and to report a finished save.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings

import ru.garnetix.beauty.business.common.core.BaseView

interface DesignSettingsView : BaseView {

    /**
     * Установить фон
     */
    fun setUpBackground()

    fun setColorViews(color: String?)

    fun setGradientToButton(startColor: String?, endColor: String?)

    fun onSuccessfulSave()
}
