package ru.garnetix.beauty.business.base.web.customtabs

import ru.garnetix.beauty.business.common.core.BaseViewModel

/**
 * The web screens' view model: it keeps the title the page reported.
 */
class WebViewModel : BaseViewModel<WebBaseView>(), WebViewModelInterface {

    private var title: String? = null

    fun setTitle(title: String) {
        this.title = title
    }
}
