/*
 * Loads certificate templates page by page, tracks which template ids the user has checked, and on
 * continue gives the view copies of the checked templates. loadTemplates appends each page to the
 * `certificates` list and tells the view the new total through updatePaging. A zero offset with
 * templates already loaded makes no request and only reports the current count. The adapter
 * reports check changes through onTemplateChecked, and onContinueClicked reads that id list
 * against the loaded templates.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.salelist

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.certificate.Background
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.GetCertificateTemplatesResponse

class CertificatesForSaleViewModel: BaseViewModel<CertificatesForSaleView>(), CertificatesForSaleViewModelInterface {

    var certificates = ArrayList<CertificateTemplate>()
    /**
     * Starts with the same list instance as `certificates`, and later posts hand that same mutated
     * list back out.
     */
    val providerCertificates = MutableLiveData(certificates)
    var checkedItems = ArrayList<Int>()
    val providerCheckedItems = MutableLiveData(checkedItems)

    override fun init() {}

    override fun loadTemplates(limit: Int, offset: Int) {
        // With templates already held, a first-page request is answered from memory with no
        // network call.
        if (certificates.isNotEmpty() && offset == 0) {
            view?.updatePaging(certificates.size)
            return
        }
        // The progress dialog is shown only for the first page of an empty list, so later pages
        // load without it.
        if (offset == 0 && certificates.isEmpty() && providerCertificates.value != null) {
            showProgressDialog()
        }

        val params = HashMap<String, String>().apply {
            put("limit", limit.toString())
            put("offset", offset.toString())
        }

        executeQuery(repository.getCertificateTemplates(params),
            Consumer<GetCertificateTemplatesResponse> {
                view?.hideProgressDialog()
                view?.hideErrorView()
                // Each page is appended to the existing list, and nothing here clears it.
                for (cert in it.data) {
                    certificates.add(cert)
                }

                providerCertificates.postValue(certificates)
                view?.updatePaging(certificates.size)
            }, Consumer<Throwable> {
                // The flag is true only for the first page (offset 0).
                onPagingError(it, offset == 0)
            })
    }

    override fun onTemplateChecked(id: Int, isChecked: Boolean) {
        if (isChecked) {
            checkedItems.add(id)
        } else {
            // `id` is an Int element here, so this removes the matching value, not the item at
            // that index.
            checkedItems.remove(id)
        }
        providerCheckedItems.postValue(checkedItems)
    }

    override fun onContinueClicked() {
        val chosen = ArrayList<CertificateTemplate>()
        // The chosen list follows the order in which ids were checked, and ids with no loaded
        // template are skipped.
        for (id in checkedItems) {
            // The template, its default background and each listed background are copied, so edits
            // on the sale screen do not touch the loaded list.
            val template = certificates.find { it.id == id }?.run {
                copy(
                    backgrounds = backgrounds.copy(
                        backgrounds.default?.copy(),
                        backgrounds.list.map { b -> b.copy() } as ArrayList<Background>
                    )
                )
            }
            template?.let { chosen.add(it) }
        }
        view?.openSaleFragment(chosen)
    }
}
