/*
 * Drives the banner dialog: init posts the assigned banner to providerBanner and passes its image
 * and ratio to the view, so banner must be set before init. The close and view actions report the
 * banner to the server. On success they remove it by id from the banner list in Preferences and
 * close the dialog; on failure they show the API error message. After a successful view action,
 * the dialog also navigates using the banner's controller or link.
 */
package ru.garnetix.beauty.business.common.screen.banner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.preferences.Preferences

class BannerDialogViewModel : BaseViewModel<BannerDialogView>(), BannerDialogViewModelInterface {
    var banner: Banner? = null
    var providerBanner = MutableLiveData(banner)

    override fun init() {
        providerBanner.postValue(banner)
        // apply ratio
        val file = banner?.file
        if (file != null) {
            // A missing ratio is passed as 0f, e.g. file "a.png" with ratio null gives
            // setUpBanner("a.png", 0f).
            val ratio = if (banner?.ratio != null) banner?.ratio!! else 0f
            view?.setUpBanner(file, ratio)
        }
    }

    // Server
    override suspend fun onCloseClicked() {
        val id = banner?.id ?: 0
        val isClose = banner?.close == true

        // Without an id no request is sent and the dialog stays open.
        val bannerId = banner?.id ?: return
        viewModelScope.launch(Dispatchers.IO) {
            safeApiCall({
                if (isClose)
                    repository.apiCloseBanner(id)
                else
                    repository.apiViewBanner(id)
            }, {
                runOnUi {
                    val list: MutableList<Banner> = Preferences.getInstance().banners
                    // Removes every stored banner with this id before saving the list back as
                    // JSON.
                    list.removeIf { banner -> banner.id == bannerId }

                    val gson = Gson()
                    Preferences.getInstance().setBanners(gson.toJson(list))
                    view?.closeDialog()
                }
            }, { view?.showMessage(getApiError(it).message) })
        }
    }

    // Server
    override fun onViewClicked() {
        val id = banner?.id ?: return
        viewModelScope.launch(Dispatchers.IO) {
            safeApiCall({ repository.apiViewBanner(id) }, {
                runOnUi {
                    val list: MutableList<Banner> = Preferences.getInstance().banners
                    list.removeIf { banner -> banner.id == id }
                    Preferences.getInstance().setBanners(Gson().toJson(list))
                    view?.closeDialog()
                    // Navigation only happens after a successful view request and after the dialog
                    // is closed.
                    transit()
                }
            }, { view?.showMessage(getApiError(it).message) })
        }
    }

    override fun onMoreClicked() {
        val url = banner?.detail?.url
        if (url != null) {
            view?.openTab(url)
        }
    }

    private fun transit() {
        // A valid controller opens a fragment; an invalid controller falls back to the link with
        // params applied; with no controller the raw link opens.
        if (banner?.controller != null) {
            if (banner?.isControllerValid() == true) {
                banner?.let { view?.showFragmentFromController(it) }
            } else {
                banner?.link?.let { view?.openTab(Extensions.applyLinkParams(it)) }
            }
        } else if (banner?.link != null) {
            banner?.link?.let { view?.openTab(it) }
        }
    }
}
