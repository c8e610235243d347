/*
 * Callback the view model uses to hand loaded categories to the screen, in addition to BaseView's
 * progress methods.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.categoryFilter

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Category

interface CategoryFilterView  : BaseView {
    fun setupView(categories: List<Category>)
}
