/*
 * Keeps certificate template state shared by a pager layout and a list layout, loads templates
 * page by page from the repository, and publishes changes through LiveData providers and
 * TemplatesView calls. loadTemplates appends each page to templates and makes the first template
 * received the pager selection; changeCurrentTemplatePager later moves that selection by index.
 * Status and online-sale toggles call the repository first and only on success patch the pager
 * selection and the list entry with the same id, so both layouts show the same values.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.certificate.Background
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate

class TemplatesViewModel : BaseViewModel<TemplatesView>(),
    TemplatesViewModelInterface {

    /**
     * Null until the first non-empty page arrives; init and loadTemplates both test for null to
     * detect that nothing has been selected yet.
     */
    var currentPagerCertificateTemplate: CertificateTemplate? = null
    var templates: ArrayList<CertificateTemplate> = arrayListOf()
    val providerTemplates: MutableLiveData<ArrayList<CertificateTemplate>> = MutableLiveData()
    var isPagerVisibilityMode = true
    /**
     * Seeded with true, the starting value of isPagerVisibilityMode.
     */
    val providerIsPagerModeVisibility: MutableLiveData<Boolean> = MutableLiveData(isPagerVisibilityMode)

    /**
     * Starts as null because currentPagerCertificateTemplate is still null at construction.
     */
    val providerCurrentPagerCertificateTemplate: MutableLiveData<CertificateTemplate?> = MutableLiveData(
        currentPagerCertificateTemplate
    )

    override fun init() {
        // Applies the layout mode only while no template is selected yet, so a later init does not
        // reset paging.
        if (currentPagerCertificateTemplate == null) {
            view?.setPagingDependOnMode(isPagerVisibilityMode)
        }
    }

    override fun loadTemplates(limit: Int, offset: Int) {
        // An offset-0 request with cached data reuses the cache without a query, e.g. 20 cached
        // templates gives updatePaging(20).
        if (templates.isNotEmpty() && offset == 0) {
            view?.updatePaging(templates.size)
            return
        }
        // Only the very first load shows the full progress bar; later pages load without it.
        if (offset == 0 && templates.isEmpty()) {
            showProgressBar()
        }
        val args = hashMapOf<String, String>()
        args["limit"] = limit.toString()
        args["offset"] = offset.toString()

        executeQuery(repository.getCertificateTemplates(args), {
            hideProgressBar()
            view?.hideErrorView()

            for (certificateTemplate in it.data) {
                // Only the first template of the first non-empty page becomes the pager selection.
                if (currentPagerCertificateTemplate == null) {
                    currentPagerCertificateTemplate = certificateTemplate
                    providerCurrentPagerCertificateTemplate.postValue(currentPagerCertificateTemplate)
                }
                templates.add(certificateTemplate)
            }

            view?.setEmptyPlaceHolderVisibility(placeHolderVisibility())
            // An empty page posts nothing, but the placeholder and paging size are still updated;
            // the same list instance is posted each time.
            if (it.data.isNotEmpty()) providerTemplates.postValue(templates)
            view?.updatePaging(templates.size)
        }, { onPagingError(it, offset == 0) })
    }

    fun placeHolderVisibility(): Boolean {
        return templates.isEmpty()
    }

    override fun changeCurrentTemplatePager(position: Int) {
        if (templates.isNotEmpty()) {
            // position indexes directly into templates.
            val template = templates[position]
            currentPagerCertificateTemplate = template
            providerCurrentPagerCertificateTemplate.postValue(template)
        }
    }

    override fun changeVisibilityMode(isPagerMode: Boolean) {
        view?.setPagingDependOnMode(isPagerMode)

        isPagerVisibilityMode = isPagerMode
        providerIsPagerModeVisibility.postValue(isPagerMode)
    }

    override fun onDeactivateCertificateFromPagerButtonCLicked() {
        // Does nothing when no template is selected.
        val certificateId = currentPagerCertificateTemplate?.id ?: return
        // Toggles the status: 1 becomes 2, and any other value, e.g. 2, becomes 1.
        val status = if (currentPagerCertificateTemplate?.statusId == 1) 2 else 1

        view?.showProgressDialog()
        executeQuery(repository.changeTemplateStatus(certificateId, status), {
            view?.hideProgressDialog()
            if (it.isError) {
                onError(it.error)
            } else {
                currentPagerCertificateTemplate?.statusId = status
                providerCurrentPagerCertificateTemplate.postValue(currentPagerCertificateTemplate)

                // The list copy is found by id and patched so the list layout matches the pager.
                val template = templates.firstOrNull { it.id == certificateId }
                template?.statusId= status
                providerTemplates.postValue(templates)
            }
        }, { onError(it) })
    }

    override fun onShowSalesClicked() {
        // Sends 0 when no template is selected.
        view?.showCertificateSales(currentPagerCertificateTemplate?.id ?: 0)
    }

    override fun onTemplateClicked(template: CertificateTemplate) {
        view?.openCertificateTemplate(template)
    }

    override fun onSwitchButtonOnlineSaleClicked(
        item: CertificateTemplate,
        isChecked: Boolean,
        position: Int
    ) {
        view?.showProgressDialog()
        // The repository gets 1 when isChecked is false and 0 when it is true.
        executeQuery(repository.certificateChangeSellOnline(item.id, if (!isChecked) 1 else 0), {
            view?.hideProgressDialog()
            if (it.isError) {
                onError(it.error)
                return@executeQuery
            }

            val currentTemplate = currentPagerCertificateTemplate
            // Because && binds tighter than ||, pager mode always patches the selection; list mode
            // patches it only when the toggled item is the selected one.
            if (isPagerVisibilityMode || currentTemplate != null && currentTemplate.id == item.id) {
                currentPagerCertificateTemplate?.online = if (isChecked) 1 else 0
                providerCurrentPagerCertificateTemplate.postValue(currentPagerCertificateTemplate)
            }

            val template = templates.firstOrNull { it.id == item.id }
            template?.online= if (isChecked) 1 else 0
            providerTemplates.postValue(templates)
        }, { onError(it) })
    }

    override fun onEditClicked(template: CertificateTemplate) {
        view?.openCertificateTemplate(template)
    }

    override fun onBtnSellClicked(item: CertificateTemplate) {
        // Data class copy is shallow, so the nested default background and each list background
        // are copied too, keeping the sale screen's model apart from the cached template.
        val newModel = item.copy(
            backgrounds = item.backgrounds.copy(
                default = item.backgrounds.default?.copy(),
                list = item.backgrounds.list.map { it.copy() } as ArrayList<Background>)
        )

        view?.saleCertificate(newModel)
    }

    override fun onBtnSalesClicked(item: CertificateTemplate) {
        // Uses the clicked item's id, not the pager selection as onShowSalesClicked does.
        view?.showCertificateSales(item.id)
    }
}
