/*
 * Extends BaseView with a single updateView callback that takes a URL string.
 */
package ru.garnetix.beauty.business.base.web.customtabs

import ru.garnetix.beauty.business.common.core.BaseView

interface WebBaseView : BaseView{
    fun updateView(url: String)
}
