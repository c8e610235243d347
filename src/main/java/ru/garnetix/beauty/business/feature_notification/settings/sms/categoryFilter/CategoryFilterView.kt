/*
 * Screen callback that receives the loaded categories; the view model calls it on the UI thread.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.categoryFilter

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Category

interface CategoryFilterView : BaseView {
    fun setupView(categories: List<Category>)
}
