/*
 * Keeps one certificate template form for the decoration step and publishes it, along with the
 * available backgrounds, through LiveData for the screen. init loads the backgrounds once. Each
 * edit method changes the same form object and posts it again. onReadyClicked passes the form to
 * the view to save.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.decoration

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.certificate.Background
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplateForm

class DecorationTemplateViewModel : BaseViewModel<DecorationTemplateView>(), DecorationTemplateViewModelInterface {

    var certificate = CertificateTemplateForm()

    var backgrounds: List<Background>? = null

    val providerCertificate = MutableLiveData(certificate)
    val providerBackgrounds = MutableLiveData(backgrounds)

    override fun init() {
        // backgrounds becomes an empty list before the request is sent, so a repeat init during or
        // after loading sends no new query.
        if (backgrounds == null) {
            backgrounds = ArrayList()
            showProgressDialog()
            executeQuery(
                RepositoryImpl.getInstance().getAvailableBackgrounds(0),
                { response ->
                    backgrounds = response.data
                    providerBackgrounds.postValue(backgrounds)
                    providerCertificate.postValue(certificate)
                    hideProgressDialog()
                },
                { error -> onGlobalError(error) }
            )
        }
    }

    override fun changeVisibilityTemplate(isChecked: Boolean) {
        certificate.textHidden = if (isChecked) 1 else 0
        providerCertificate.postValue(certificate)
    }

    override fun onReadyClicked() {
        getView()?.saveSettings(certificate)
    }

    override fun updateBackgrounds(list: ArrayList<Background>) {
        certificate.backgrounds.list = list
        // When the list is not empty, its first item becomes the default and gets the flag "1". An
        // empty list keeps the previous default.
        if (list.isNotEmpty()) {
            certificate.backgrounds.default = list[0]
            certificate.backgrounds.default?.default = "1"
        }
        providerCertificate.postValue(certificate)
    }

    override fun onAddBackgroundCLicked() {
        val checkedBackgrounds = ArrayList<String>()
        certificate.backgrounds.list.forEach {
            checkedBackgrounds.add(it.id)
        }
        // Before loading finishes, this passes an empty list.
        getView()?.openBackgroundsFragment((backgrounds ?: ArrayList()) as ArrayList<Background>, checkedBackgrounds)
    }

    override fun onItemClick(view: View, position: Int) {
        // position indexes the form's chosen list, not the loaded backgrounds, and the item's
        // default flag is left unchanged.
        certificate.backgrounds.default = certificate.backgrounds.list[position]
        providerCertificate.postValue(certificate)
    }

}
