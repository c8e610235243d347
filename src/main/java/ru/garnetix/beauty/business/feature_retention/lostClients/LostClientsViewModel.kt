/*
 * Loads lost clients page by page through the base class's repository and safeApiCall, then hands
 * each page to LostClientsView inside runOnUi. Both request methods follow one pattern. The
 * progress bar is shown only for the first page (offset 0). On success the error view is cleared
 * and the page is appended with its more flag. On failure, onPagingError is called with whether
 * the first page failed. The two methods differ in the repository call they use and in how the
 * progress bar is hidden.
 */
package ru.garnetix.beauty.business.feature_retention.lostClients

import ru.garnetix.beauty.business.common.core.BaseViewModel

class LostClientsViewModel : BaseViewModel<LostClientsView>(), LostClientsVMInterface {
    override fun init() {
    }

    override fun getLostClients(
        companyId: Int,
        workerId: Int,
        startReturnDate: String,
        endReturnDate: String,
        startVisitDate: String,
        endVisitDate: String,
        limit: Int,
        offset: Int
    ) {
        // Later pages, with offset above 0, load without the progress indicator.
        if (offset == 0) view?.showProgressBar()
        safeApiCall(
            {
                repository.getLostClients(
                    companyId,
                    workerId,
                    startReturnDate,
                    endReturnDate,
                    startVisitDate,
                    endVisitDate,
                    limit,
                    offset
                )
            },
            {
                runOnUi {
                    // Hides progress through the view model's own hideProgressBar, where
                    // getNewLostClients calls the view directly.
                    hideProgressBar()
                    view?.hideErrorView()
                    view?.addLoadedClients(it.data!!.lostClients, it.data!!.more)
                }
            },
            { onPagingError(it, offset == 0) }
        )
    }

    override fun getNewLostClients(
        companyId: Int,
        workerId: Int,
        startReturnDate: String,
        endReturnDate: String,
        startVisitDate: String,
        endVisitDate: String,
        limit: Int,
        offset: Int
    ) {
        if (offset == 0) view?.showProgressBar()
        safeApiCall(
            {
                repository.getLostNewClients(
                    companyId,
                    workerId,
                    startReturnDate,
                    endReturnDate,
                    startVisitDate,
                    endVisitDate,
                    limit,
                    offset
                )
            },
            {
                runOnUi {
                    // Clears any earlier error, appends, then hides progress.
                    view?.hideErrorView()
                    view?.addLoadedClients(it.data!!.lostClients, it.data!!.more)
                    view?.hideProgressBar()
                }
            },
            { onPagingError(it, offset == 0) }
        )
    }
}
