package ru.garnetix.beauty.business.common.base.web_interceptor

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel

/**
 * Model of a web page screen: it keeps the title of the loaded page.
 */
class WebViewModel : BaseViewModel<WebBaseView>(), WebViewModelInterface {

    val pageTitle = MutableLiveData<String>()

    fun setTitle(title: String) {
        pageTitle.value = title
    }
}
