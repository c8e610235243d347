/*
 * Callback the type-picker view model uses to hand the chosen item back to its view.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.SimpleItem

interface TypeView : BaseView {

  fun checkType(item: SimpleItem?)
}
