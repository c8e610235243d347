/*
 * Holds the templates and the selected id for the filter dialog and pushes them to the view.
 * Picking or resetting sends the result at once.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.filter.templates

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.FilterTemplatesResponse

class FilterTemplatesViewModel : BaseViewModel<FilterTemplatesView>(), FilterTemplatesViewModelInterface {

    var templates: ArrayList<FilterTemplatesResponse.FilterTemplate> = arrayListOf()
    /**
     * Later assignments to templates reach observers only when init posts them.
     */
    var providerTemplates: MutableLiveData<ArrayList<FilterTemplatesResponse.FilterTemplate>> = MutableLiveData(templates)
    var selectedId: String = ""

    override fun init() {
        providerTemplates.postValue(templates)

        // selectedId must be numeric here, because toLong throws otherwise.
        if (selectedId.isNotEmpty()) view?.setSelectedId(selectedId.toLong())
    }

    override fun onTemplateClicked(id: String) {
        selectedId = id
        view?.sendResult(selectedId)
    }

    override fun onResetFilter() {
        selectedId = ""
        view?.clearSelection()
        // An empty id is sent to mean the filter is cleared.
        view?.sendResult(selectedId)
    }
}
