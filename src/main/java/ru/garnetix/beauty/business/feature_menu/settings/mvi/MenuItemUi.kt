/*
 * Immutable state for a menu row, where every field has a default so callers pass only the fields
 * they need.
 */
package ru.garnetix.beauty.business.feature_menu.settings.mvi

import androidx.annotation.DrawableRes

data class MenuItemUi(
    val id: Int = -1,
    val title: String = "",
    @DrawableRes val iconRes: Int = 0,
    val clientsNumber: Int? = null,
    val onlineAppointmentStatus: OnlineEntryStatus? = null,
    val badgeCount: Int? = null,
    val smsBalance: String? = null,
    val showAwards: Boolean = false,
    val warningStatus: WarningStatus = WarningStatus.NO_ALERT,
)
