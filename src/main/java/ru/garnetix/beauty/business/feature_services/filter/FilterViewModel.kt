/*
 * Holds the service filter's choices (status code, category, worker, worker-mode flag) and turns
 * them into label text for the filter screen. readArguments copies values from startArgs into the
 * fields, and init posts one label per field to the LiveData providers, so bundle values only show
 * if readArguments runs before init. resetFilter returns status, category and worker to "all" but
 * leaves worker mode as it was. The bundle keys match those the status, category and worker
 * pickers use for arguments and result extras.
 */
package ru.garnetix.beauty.business.feature_services.filter

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.entity.Worker

// region Model

class FilterViewModel : BaseViewModel<FilterView>(), FilterViewModelInterface {

    // region Public Properties

    var startArgs: Bundle? = null
    var providerStatusText: MutableLiveData<String?> = MutableLiveData()
    var providerCategoryText: MutableLiveData<String?> = MutableLiveData()
    var providerWorkerText: MutableLiveData<String?> = MutableLiveData()
    var providerWorkerMode: MutableLiveData<Boolean?> = MutableLiveData()
    var statusFilter: Int = 0
    var category: Category? = null
    var worker: Worker? = null
    var isWorkerMode: Boolean = false
    // endregion

    // region Init
    override fun init() {
        // A null category or worker shows the shared "all" label instead of a name.
        providerCategoryText.postValue(if (category == null) Beauty.getStr(R.string.all) else category!!.value)
        providerWorkerText.postValue(if (worker == null) Beauty.getStr(R.string.all) else worker!!.username)
        providerStatusText.postValue(getUiStatusText(statusFilter))
        providerWorkerMode.postValue(isWorkerMode)
    }

    override fun resetFilter() {
        statusFilter = 0
        category = null
        worker = null
        providerCategoryText.postValue(Beauty.getStr(R.string.all))
        providerStatusText.postValue(getUiStatusText(statusFilter))
        providerWorkerText.postValue(Beauty.getStr(R.string.all))
    }

    override fun readArguments() {
        // Missing keys fall back to 0 for status and false for worker mode; a null startArgs
        // leaves every field untouched.
        startArgs?.run {
            statusFilter = getInt("status", 0)
            category = getParcelable<Category?>("category_id")
            worker = getParcelable<Worker?>("worker")
            isWorkerMode = getBoolean(ServiceFilterFragment.ARGUMENT_WORKER_MODE)
        }
    }

    /**
     * Example: 2 gives the offline label; 0 or any other value, such as 5, gives "all".
     */
    private fun getUiStatusText(status: Int): String {
        return when (status) {
            1 -> Beauty.getStr(R.string.service_filter_status_online)
            2 -> Beauty.getStr(R.string.service_filter_status_offline)
            else -> Beauty.getStr(R.string.all)
        }
    }
    // endregion
}
// endregion
