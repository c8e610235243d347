package ru.garnetix.beauty.business.module.navigation.control.onlinebooking.settings.designsettings

import ru.garnetix.beauty.business.common.core.BaseView

/**
 * Канал общения вью со вью моделью
 *
 * @see DesignSettingsViewModel
 */
interface DesignSettingsView : BaseView {
    fun setColorViews(color: String)
    /**
     * Takes the start picker colour and a second colour, both as strings.
     */
    fun setGradientToButton(colorOfStartPicker: String, color: String)
    fun setUpBackground()
    fun onSuccessfulSave()
}
