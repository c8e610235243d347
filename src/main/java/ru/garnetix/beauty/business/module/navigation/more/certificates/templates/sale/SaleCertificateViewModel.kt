/*
 * Builds the editable certificate list from the incoming templates and validates it when the user
 * continues. init pairs each template with a list holding one copy whose background objects are
 * also copied, so edits to the copy do not reach the original's backgrounds. onContinueClicked
 * flattens the templates of every pair and either passes them on or shows an error.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.certificate.CertificateMultipleSale
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate

class SaleCertificateViewModel : BaseViewModel<SaleCertificateView>(),
    SaleCertificateViewModelInterface {

    var templates = ArrayList<CertificateTemplate>()
    var certificates = ArrayList<CertificateMultipleSale>()

    /**
     * Starts out holding the same list object as certificates, which init later fills in place.
     */
    val providerCertificates = MutableLiveData(certificates)

    override fun init() {
        // The guard keeps a repeated init from adding the templates twice.
        if (certificates.isEmpty() && templates.isNotEmpty()) {
            for (template in templates) {
                certificates.add(
                    CertificateMultipleSale(
                        template,
                        arrayListOf(
                            template.copy(
                                backgrounds = template.backgrounds.copy(
                                    default = template.backgrounds.default?.copy(),
                                    list = ArrayList(
                                        template.backgrounds.list.map { it.copy() }
                                    )
                                )
                            )
                        )
                    )
                )
            }

            providerCertificates.postValue(certificates)
        }
    }

    override fun onContinueClicked() {
        val filledCertificates = arrayListOf<CertificateTemplate>()
        certificates.forEach { multipleSale ->
            filledCertificates.addAll(multipleSale.templates)
        }

        if (fieldsFilledCorrectly(filledCertificates)) view?.onSuccessfulFill(filledCertificates)
        else view?.showMessage(Beauty.getStr(R.string.fill_fields_correctly))
    }

    private fun fieldsFilledCorrectly(certificateTemplates: ArrayList<CertificateTemplate>): Boolean {
        var isFilled = true
        for (template in certificateTemplates) {
            isFilled = if (template.type == 1) {
                template.number.length > 0 && template.salePrice > 0.0
            } else {
                // Types other than 1 need a first price entry and a sale price at or above its
                // priceFrom: with priceFrom 1000, 900 fails and 1000 passes.
                if (template.salePrice == 0.0 || template.salePrice < template.prices[0].priceFrom.toDouble()) {
                    false
                } else {
                    true
                }
            }

            if (!isFilled) {
                break
            }
        }
        // Stops at the first failing template; an empty list counts as filled.
        return isFilled
    }

    override fun updateChanges() {
        view?.updateSaleCertificatesAdapter()
    }
}
