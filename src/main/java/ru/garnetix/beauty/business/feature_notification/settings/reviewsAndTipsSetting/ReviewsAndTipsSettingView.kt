/*
 * Marker view type for the reviews and tips settings screen.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting

import ru.garnetix.beauty.business.common.core.BaseView

interface ReviewsAndTipsSettingView : BaseView
