package ru.garnetix.beauty.business.feature_notification.settings.confirmationPhoneSetting

import android.text.SpannableString
import android.view.View
import ru.garnetix.beauty.business.common.core.BaseView

/**
 * The two title builders differ only in italic style.
 */
interface ConfirmPhoneSmsSettingView : BaseView {
    // Shows the status popup menu for a setting
    fun openDialog(view: View, position: Int, settingType: String)

    // Builds a green bold title for the selected status
    fun setMarkedStatus(title: String): SpannableString

    // Builds a green bold italic title
    fun setDefaultStatus(title: String): SpannableString
}
