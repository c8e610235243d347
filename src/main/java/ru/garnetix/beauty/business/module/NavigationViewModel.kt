/*
 * Tracks which navigation tab is current and forwards tab events to NavigationView. Arguments must
 * be read before init: readStartArgs may preset currentPage, and readArgs arms the create-mode
 * flags. On its first init after create mode, init overrides the page, shows that tab and opens
 * the first-time fragment once. Later tab events update currentPage and let the view switch or
 * reselect fragments.
 */
package ru.garnetix.beauty.business.module

import android.os.Bundle
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.core.NavigationViewModelImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.GlobalScope

class NavigationViewModel : BaseViewModel<NavigationView>(), NavigationViewModelImpl{

    /**
     * Set from the "create_mode" argument and cleared by init, so the first-time fragment opens at
     * most once per armed flag.
     */
    private var needShowMessage = false
    private var wasPromo = false
    /**
     * Both read once, when the view model is constructed.
     */
    var project: Project = Repository.getInstance().checkedProject
    var workers: ArrayList<Worker> = GlobalScope.workers
    var currentPage = R.id.nav_book

    override fun init() {
        if (needShowMessage){
            // A null mobileCode makes the comparison false, so only iso "BR" lands on nav_book;
            // any other value lands on nav_settings, replacing any start-argument page.
            currentPage = if (project.mobileCode?.iso == "BR") R.id.nav_book else R.id.nav_settings

            view?.showSelectedTab(currentPage)
            view?.openFirstTimeFragment(wasPromo)
            needShowMessage = false
        }else{
            view?.showSelectedTab(currentPage)
        }
    }

    override fun changeFragment(selectedItemId: Int) {
        // Compared before overwriting, so choosing nav_book while nav_book is current passes true.
        val alreadySelected = selectedItemId == currentPage
        currentPage = selectedItemId
        view?.selectFragment(selectedItemId, alreadySelected)
    }

    override fun reChangeFragment(selectedItemId: Int) {
        view?.reSelectFragment(selectedItemId)
    }

    override fun onUpdateBadge() {
       view?.setupBadge()
    }

    override fun readStartArgs(startArgs: Bundle?) {
        // Without the key, currentPage keeps its nav_book default.
        if (startArgs != null && startArgs.containsKey("navigation_item")){
            currentPage = startArgs.getInt("navigation_item")
        }
    }

    override fun readArgs(args: Bundle) {
        needShowMessage = args.getBoolean("create_mode")
        wasPromo = args.getBoolean("promo_code")
    }

    override fun onSelectOtherItem(itemCode: Int) {
        // Code 0 leaves currentPage unchanged but is still passed to the view.
        if (itemCode != 0) currentPage = itemCode
        view?.selectOtherItem(itemCode)
    }
}
