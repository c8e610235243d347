/*
 * Holds the certificates screen's current mode and turns its button taps into CertificatesView
 * calls. providerMode is observed by the fragment to set up the add card, and updateMode changes
 * it. The sale and promote actions open help links built from the app language. The add action
 * either starts a new template or starts selling, depending on the mode.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.preferences.Preferences

class CertificatesViewModel : BaseViewModel<CertificatesView>(), CertificatesViewModelInterface {

    /**
     * Starts in template mode, so the add card creates templates until updateMode changes it.
     */
    val providerMode = MutableLiveData(CertificatesFragment.TEMPLATE_MODE)

    override fun init() {
    }

    override fun updateMode(position: Int) {
        // postValue applies the value later on the main thread, so an onAddButtonClicked right
        // after may still see the old mode.
        providerMode.postValue(position)
    }

    override fun onSaleOperationClicked() {
        // The link is Api.main followed by the language-prefixed path with the parameters from
        // applyLinkParams.
        view?.openLink(Api.main + Extensions.applyLinkParams(Preferences.getInstance().appLang + "/link/appgiftinstruction/"))
    }

    override fun onPromoteOperationClicked() {
        view?.openLink(Api.main + Extensions.applyLinkParams(Preferences.getInstance().appLang + "/link/giftpromote/"))
    }

    override fun onAddButtonClicked() {
        // Any mode other than TEMPLATE_MODE, including a null value, leads to selling.
        if (providerMode.value == CertificatesFragment.TEMPLATE_MODE) {
            view?.addNewTemplate()
        } else {
            view?.saleCertificates()
        }
    }

}
