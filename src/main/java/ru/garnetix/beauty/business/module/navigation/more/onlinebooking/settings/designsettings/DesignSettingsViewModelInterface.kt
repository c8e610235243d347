/*
 * Actions the design-settings screen can invoke on its view model: add or clear the booking image,
 * replace the whole design, and send the current design to the server.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings

import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign
import ru.garnetix.beauty.business.common.entity.ServerFile

interface DesignSettingsViewModelInterface {

    /**
     * Добавить/удалить изображение в дизайн
     */
    fun updateOnlineEntryImage(image: ServerFile?)

    /**
     * Обновить дизайн
     */
    fun updateOnlineEntryDesign(newOnlineEntryDesign: OnlineEntryDesign)

    /**
     * Сохранить настройки на сервере
     */
    fun save()
}
