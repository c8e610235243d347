/*
 * Declares the view model calls for design settings: replacing the online entry image, which may
 * be null, replacing the design, and saving.
 */
package ru.garnetix.beauty.business.module.navigation.control.onlinebooking.settings.designsettings

import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign
import ru.garnetix.beauty.business.common.entity.ServerFile

/**
 * Интерфейс вью модели
 *
 * @see DesignSettingsViewModel
 */
interface DesignSettingsViewModelInterface {

    fun updateOnlineEntryImage(newOnlineEntryImage: ServerFile?)

    fun updateOnlineEntryDesign(newOnlineEntryDesign: OnlineEntryDesign)

    fun save()
}
