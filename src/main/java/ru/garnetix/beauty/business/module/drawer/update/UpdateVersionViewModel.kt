/*
 * Backs the update-version dialog with one HistoryVersion that it exposes through LiveData and
 * passes to the view. Closing records in Repository that the dialog was shown and which version's
 * banner was closed. Expanding is a two-step trip: the view is asked to expand, then
 * updateShowDescription flips the flag and reposts.
 */
package ru.garnetix.beauty.business.module.drawer.update

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.HistoryVersion

class UpdateVersionViewModel : BaseViewModel<UpdateVersionView>(), UpdateVersionViewModelInterface{

    /**
     * Starts as a default HistoryVersion; init publishes whichever instance is held when it runs.
     */
    var updateVersion: HistoryVersion = HistoryVersion()

    /**
     * Seeded with the initial instance, so replacing updateVersion later is not seen until init
     * posts again.
     */
    val providerUpdateVersion: MutableLiveData<HistoryVersion> = MutableLiveData(updateVersion)

    override fun init() {
        providerUpdateVersion.postValue(updateVersion)
        view?.setTextToTextView(updateVersion)
    }

    override fun onCloseClicked() {
        Repository.getInstance().setUpdateDialogShow(true)
        // Stores the closed banner's version so it can be compared against later.
        Repository.getInstance().lastVersionOfClosedBanner = updateVersion.version
        view?.dismissDialog()
    }

    override fun onViewClicked() {
        view?.openTab(updateVersion)
    }

    override fun onExpandClicked() {
        view?.expandDescription()
    }

    override fun updateShowDescription(){
        // Mutates the same instance and reposts it, so observers receive an object they may
        // already hold.
        updateVersion.expandDescription = !updateVersion.expandDescription
        providerUpdateVersion.postValue(updateVersion)
    }
}
