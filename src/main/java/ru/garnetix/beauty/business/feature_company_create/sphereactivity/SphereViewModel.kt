/*
 * Loads project spheres from the repository and passes them to the fragment through two LiveData
 * fields. On success, init hides the progress dialog and posts both the response data and its
 * sphere list. On failure, it hands the error to the shared onError.
 */
package ru.garnetix.beauty.business.feature_company_create.sphereactivity

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectStaticDataResponse
import ru.garnetix.beauty.business.common.entity.Sphere

class SphereViewModel : BaseViewModel<SphereFragmentView>(), SphereViewModelInterface {
    var spheres: ArrayList<Sphere> = ArrayList()

    /**
     * Starts with the spheres list, which stays empty because init posts the response's list
     * instead of filling it.
     */
    val providerSpheres = MutableLiveData<ArrayList<Sphere>>(spheres)
    val providerData = MutableLiveData<ProjectStaticDataResponse.ProjectData?>(null)

    override fun init() {
        view?.showProgressDialog()
        safeApiCall(
            call = {
                repository.getProjectSpheres()
            },
            onSuccess = { response ->
                runOnUi {
                    view?.hideProgressDialog()

                    providerData.postValue(response.data)
                    providerSpheres.postValue(response.data.spheres)
                }
            },
            onError = {
                onError(it)
            },
        )
    }

    override fun onSphereClicked(sphere: Sphere) {
        view?.openSphereSpecializationsFragment(sphere)
    }
}
