/*
 * View model with no setup work, for screens that need one without any logic.
 */
package ru.garnetix.beauty.business.common.base

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel

class BlankViewModel : BaseViewModel<BaseView>() {

    override fun init() {
    }

}
