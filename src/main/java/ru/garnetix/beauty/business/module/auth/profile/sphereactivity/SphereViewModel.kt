/*
 * Loads the project's static data and exposes it to the fragment as LiveData. init shows a
 * progress dialog and runs getProjectSpheres through executeQuery. On success it hides the dialog
 * and posts both the project data and its spheres list. On failure it hands the error to onError.
 */
package ru.garnetix.beauty.business.module.auth.profile.sphereactivity

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectStaticDataResponse

class SphereViewModel : BaseViewModel<SphereFragmentView>(), SphereViewModelInterface
{
    var spheres = ArrayList<Sphere>()

    // Starts by holding the spheres list; each successful load replaces it with the response's
    // list.
    val providerSpheres = MutableLiveData(spheres)
    val providerData = MutableLiveData<ProjectStaticDataResponse.ProjectData?>(null)

    override fun init()
    {
        getView()?.showProgressDialog()

        executeQuery(
            getRepository().getProjectSpheres(),
            {
                getView()?.hideProgressDialog()

                // postValue is used so the results can be delivered from any thread.
                providerData.postValue(it.data)
                providerSpheres.postValue(it.data.spheres)
            },
            { onError(it) })
    }

    override fun onSphereClicked(sphere: Sphere)
    {
        // Called through SphereCallback when a row in the adapter is tapped.
        getView()?.openSphereSpecializationsFragment(sphere)
    }
}
