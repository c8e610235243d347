/*
 * Callback through which the view model returns the tapped item, which is null if no list is set.
 */
package ru.garnetix.beauty.business.feature_finance.additional

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.SimpleItem

interface TypeView : BaseView {

    fun checkType(item : SimpleItem?)

}
