/*
 * Marker view contract for the repeat-visit screen, adding nothing beyond BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.repeatVisitSetting

import ru.garnetix.beauty.business.common.core.BaseView

interface RepeatVisitSettingView :BaseView
