/*
 * Holds one mutable Resource that is being added or edited, and republishes it through
 * providerResource after every field change, so the screen always observes the same instance.
 * Saving, deleting and service unlinking go through the repository inside safeApiCall or
 * executeQuery. Each shows progress on the view and reports the result or the error back to it.
 * When resourceServiceId is set and the resource is new, saving runs two requests in order: it
 * creates the resource, then attaches that service to the id the server returns.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.add

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Resource
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourceSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse

class AddEditResourceViewModel : BaseViewModel<AddEditResourceView>(), AddEditResourceViewModelInterface {

    /**
     * A nonzero value names a service to attach after a new resource is created, or to detach in
     * removeServiceResource. With 0, saving only stores the resource.
     */
    var resourceServiceId: Int = 0
    var resource = Resource()
    /**
     * Starts out holding the same object as resource. The update methods mutate that object and
     * post it again, because LiveData notifies observers only when a value is set, not when a
     * field changes.
     */
    val providerResource: MutableLiveData<Resource> = MutableLiveData(resource)

    override fun init() {
        providerResource.postValue(resource)
    }

    override fun updateResourceTitle(title: String) {
        resource.title = title
        providerResource.postValue(resource)
    }

    override fun updateResourceStatus(isActive: Boolean) {
        resource.isActive = isActive
        providerResource.postValue(resource)
    }

    override fun updateShowInRecords(showInRecords: Boolean) {
        resource.showInJournal = showInRecords
        providerResource.postValue(resource)
    }

    override fun removeResource() {
        view?.showProgressDialog()
        // Success is judged by the success flag equalling 1, not by the call merely completing.
        // Otherwise the error message is shown, or an empty string if there is none.
        safeApiCall({ repository.apiRemoveResource(resource.id) }, {

            view?.hideProgressDialog()

            if ((it.data as SuccessResponse.Success).success == 1) {
                view?.showMessageAndQuit(R.string.resource_removed)
            } else {
                view?.showSnack(it.error?.message ?: "")
            }

        }) {
            onError(it)
        }
    }

    override fun saveResource() {
        view?.showProgressDialog()

        //если это добавление ресурса с услугой
        if(resourceServiceId != 0 && resource.id == 0) {
            //создаем ресурс
            val res1 = repository.apiSaveResource(ResourceSaveRequest(resource))
            executeQuery(res1, {
                view?.hideProgressDialog()

                if(it.data.message.isNotEmpty())
                {
                    //а потом добавляем ему услугу
                    val request = EditResourceServicesRequest(
                        it.data.id,
                        arrayListOf(Service(resourceServiceId)),
                        null,
                        null,
                        null,
                        null
                    )
                    safeApiCall({ repository.apiEditResourceServices(request) }, {
                        view?.onSuccessfulSaveResponse(R.string.service_successfully_saved)
                    }) { onError(it) }
                }

            }, { onError(it) })
        }else{
            //иначе просто сохраняем ресурс
            val res1 = repository.apiSaveResource(ResourceSaveRequest(resource))
            executeQuery(res1, {
                view?.hideProgressDialog()
                if (it.data.message.isNotEmpty()) {
                    view?.onSuccessfulSaveResponse(R.string.service_successfully_saved)
                }
            }, { onError(it) })
        }
    }

    override fun removeServiceResource() {
        // The service sits in the third argument here, the slot that saveResource leaves null.
        val request = EditResourceServicesRequest(
            resource.id,
            null,
            arrayListOf(Service(resourceServiceId)),
            null,
            null,
            null
        )
        safeApiCall({ repository.apiEditResourceServices(request) }, {
            view?.hideProgressDialog()
            if ((it.data as SuccessResponse.Success).success == 1) {
                view?.showMessage(Beauty.getStr(R.string.resource_removed))
                view?.sendResourceDeleteResult()
            } else {
                view?.showMessage(Beauty.getStr(R.string.error_resource_service_deleting))
            }
        }) { onError(it) }
    }
}
