/*
 * Holds one mutable Resource for the add/edit screen and republishes it through providerResource
 * after each field change. Save, remove and service-unlink actions call the repository via
 * safeApiCall and report results to the view. With a nonzero resourceServiceId and an unsaved
 * resource, saving is a two-step chain: create the resource, then attach the service to the
 * returned id.
 */
package ru.garnetix.beauty.business.feature_services.resources.add

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourceSaveRequest
import ru.garnetix.beauty.business.common.entity.Resource
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.feature_services.R

/**
 * Logic of the screen where a resource can be added, edited or removed.
 */
class AddEditResourceViewModel : BaseViewModel<AddEditResourceView>(),
    AddEditResourceViewModelInterface {

    /**
     * Edited in place by the update methods; saveResource treats an id of 0 as not yet stored.
     */
    var resource = Resource()
    var resourceServiceId: Int = 0
    /**
     * Holds the same object as resource, so reposting after each mutation is what notifies
     * observers.
     */
    val providerResource = MutableLiveData(resource)

    override fun init() {
        providerResource.postValue(resource)
    }

    override fun updateResourceTitle(title: String) {
        this.resource.title = title
        providerResource.postValue(resource)
    }

    override fun updateResourceStatus(isActive: Boolean) {
        this.resource.active = isActive
        providerResource.postValue(resource)
    }

    override fun updateShowInRecords(showInRecords: Boolean) {
        this.resource.showInJournal = showInRecords
        providerResource.postValue(resource)
    }

    override fun removeResource() {
        view?.showProgressDialog()
        safeApiCall(

            call = {
                repository.apiRemoveResource(
                    resourceId = this.resource.id
                )
            },

            onSuccess = {
                view?.hideProgressDialog()
                if (it.data.success == 1) {
                    // Only success == 1 counts as removed; otherwise the server error text is
                    // shown, or an empty snack when none is given.
                    this.view?.showMessageAndQuit(R.string.resource_removed)
                } else {
                    view?.showSnack(it.error?.message ?: "")
                }
            },

            onError = {
                onError(it)
            }
        )
    }

    override fun saveResource() {
        view?.showProgressDialog()
        // Example: resourceServiceId 7 with resource.id 0 creates the resource, then attaches
        // service 7 to the new id; an existing resource or no service takes the plain save below.
        if (resourceServiceId != 0 && resource.id == 0) {
            safeApiCall(
                call = { repository.apiSaveResource(request = ResourceSaveRequest(resource)) },
                onSuccess = {
                    runOnUi { view?.hideProgressDialog() }
                    if (it.data.message.isNotEmpty()) {
                        // Attach the service to the newly created resource
                        val request = EditResourceServicesRequest(
                            it.data.id.toLong(),
                            ArrayList<Service>().apply { this.add(Service(resourceServiceId)) },
                            null,
                            null,
                            null,
                            null
                        )
                        // Runs only after the first save returns a nonempty message, since it
                        // needs the new id; an empty message ends the chain with no success
                        // notice.
                        safeApiCall(
                            call = { repository.apiEditResourceServices(request) },
                            onSuccess = {
                                runOnUi { view?.onSuccessfulSaveResponse(stringValue = R.string.service_successfully_saved) }
                            },
                            onError = { error -> onError(error) }
                        )
                    }
                },
                onError = { onError(it) }
            )
        } else {
            safeApiCall(
                call = { repository.apiSaveResource(request = ResourceSaveRequest(resource)) },
                onSuccess = {
                    runOnUi {
                        view?.hideProgressDialog()
                        // A nonempty message is the only success signal; otherwise the dialog just
                        // closes.
                        if (it.data.message.isNotEmpty())
                            view?.onSuccessfulSaveResponse(stringValue = R.string.service_successfully_saved)
                    }
                },
                onError = { onError(it) }
            )
        }
    }

    override fun removeServiceResource() {
        // The service goes in the third slot, whereas saveResource puts it in the second to attach
        // it.
        val request = EditResourceServicesRequest(
            resource.id.toLong(),
            null,
            ArrayList<Service>().apply { this.add(Service(resourceServiceId)) },
            null,
            null,
            null
        )
        safeApiCall(
            call = {
                repository.apiEditResourceServices(request)
            },
            onSuccess = {
                view?.hideProgressDialog()
                if (it.data.success == 1) {
                    // Success shows a message and sends the delete result; any other code shows
                    // the deleting error.
                    view?.showMessage(App.getStr(R.string.resource_removed))
                    view?.sendResourceDeleteResult()
                } else
                    view?.showMessage(App.getStr(R.string.error_resource_service_deleting))
            },
            onError = { onError(it) }
        )
    }
}
