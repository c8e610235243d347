/*
 * Contract for this screen's view, adding nothing beyond BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting

import ru.garnetix.beauty.business.common.core.BaseView

interface ReviewsAndTipsSettingView : BaseView
