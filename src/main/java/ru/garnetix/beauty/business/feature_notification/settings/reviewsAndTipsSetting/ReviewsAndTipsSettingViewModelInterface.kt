package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting

import android.os.Bundle
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

interface ReviewsAndTipsSettingViewModelInterface {

    /**
     * The bundle is only stored here. It takes effect on the next init call, so call this before
     * init.
     */
    fun readArguments(arguments: Bundle?)

    /**
     * Метод переключает рассылку отзывов только новым клиентам
     */
    fun onSettingClicked(isChecked: Boolean)

    /**
     * Метод обновляет настройки рассылки и параметры записей
     */
    fun onUpdateSmsSettings(
        smsSettings: SmsSettingsResponse.SmsSettingsData?,
        records: RecordingSettingsResponse.RecordingSettingsData?
    )

}
