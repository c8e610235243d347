/*
 * Extends BaseView with a callback that updates the view for a URL.
 */
package ru.garnetix.beauty.business.common.base.web_interceptor

import ru.garnetix.beauty.business.common.core.BaseView

interface WebBaseView : BaseView {
  fun updateView(url: String)
}
