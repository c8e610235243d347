/*
 * Tracks the current navigation page and tells the view which tab and fragment to show. Arguments
 * arrive through readStartArgs and readArgs before init. init then either opens the first-run
 * fragment on the settings tab once, or only highlights the current page. openEntry loads a
 * record's details and, when an entry comes back, asks the view to open it with the shared worker
 * list.
 */
package ru.garnetix.beauty.business.module.navigation

import android.os.Bundle

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordInfoRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.utils.GlobalScope

class NavigationViewModel : BaseViewModel<NavigationView>(), NavigationViewModelInterface {

    var needShowMessage = false
    var wasPromo = false
    /**
     * Read from the repository once, when the view model is created.
     */
    var project: Project = RepositoryImpl.getInstance().checkedProject
    var workers: ArrayList<Worker> = GlobalScope.workers
    var currentPage = R.id.nav_book
    // Controllers

    override fun init() {
        if (needShowMessage) {
            currentPage = R.id.nav_settings
            getView()?.showSelectedTab(currentPage)
            getView()?.openFirstTimeFragment(wasPromo)
            // Cleared so that a later init call only shows the tab and does not open the first-run
            // fragment again.
            needShowMessage = false
        } else {
            getView()?.showSelectedTab(currentPage)
        }
    }

    override fun changeFragment(id: Int) {
        // Lets the view tell a new selection apart from a repeat tap on the page already shown.
        val isSameFragment = id == currentPage
        currentPage = id
        getView()?.selectFragment(id, isSameFragment)
    }

    override fun reChangeFragment(id: Int) {
        getView()?.reSelectFragment(id)
    }

    override fun onUpdateBadge() {
        getView()?.setupBadge()
    }

    override fun readStartArgs(startArgs: Bundle?) {
        startArgs?.let {
            if (it.containsKey("navigation_item")) currentPage = it.getInt("navigation_item")
        }
    }

    override fun readArgs(args: Bundle) {
        needShowMessage = args.getBoolean("create_mode")
        wasPromo = args.getBoolean("promo_code")
    }

    override fun onSelectOtherItem(itemCode: Int) {
        // Zero leaves currentPage unchanged but is still passed to the view.
        if (itemCode != 0) currentPage = itemCode
        getView()?.selectOtherItem(itemCode)
    }

    override fun openEntry(args: Bundle) {
        val entryId = args.getLong("entry_id")
        val oldWorkerId = args.getInt("old_worker_id")
        val oldDate = args.getString("old_date")
        safeApiCall(
            {
                RepositoryImpl.getInstance()
                    .apiLoadRecordInfo(RecordInfoRequest(entryId, oldWorkerId, oldDate))
            },
            {
                // The cast assumes the data is EntryResponse.Data. A null entry opens nothing.
                val entry = (it.data as EntryResponse.Data).entry

                if (entry != null) {
                    getView()?.startEntry(entry, workers)
                }
            },

            {
                //с ошибкой не помешает что то показать на UI
            }
        )
    }
}
