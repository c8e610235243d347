/*
 * Holds the HistoryVersion shown by the update dialog, publishes it through LiveData and turns
 * clicks into calls on the attached view.
 */
package ru.garnetix.beauty.business.module.update

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.HistoryVersion

class UpdateVersionViewModel : BaseViewModel<UpdateVersionView>(), UpdateVersionViewModelInterface {

    var updateVersion: HistoryVersion = HistoryVersion()

    /**
     * Starts with the object updateVersion held at construction, so observers see it until a post.
     */
    val providerUpdateVersion = MutableLiveData(updateVersion)

    override fun init() {
        providerUpdateVersion.postValue(updateVersion)
        view?.setTextToTextView(updateVersion)
    }

    override fun onCloseClicked() {
        // Closing marks the dialog shown and records this version as the last closed banner.
        RepositoryImpl.instance.setUpdateDialogShow(true)
        RepositoryImpl.instance.setLastVersionOfClosedBanner(updateVersion.version)
        view?.dismissDialog()
    }

    override fun updateShowDescription() {
        updateVersion.expandDescription = !updateVersion.expandDescription
        providerUpdateVersion.postValue(updateVersion)
    }

    override fun onViewClicked() {
        view?.openTab(updateVersion)
    }

    override fun onExpandClicked() {
        view?.expandDescription()
    }
}
