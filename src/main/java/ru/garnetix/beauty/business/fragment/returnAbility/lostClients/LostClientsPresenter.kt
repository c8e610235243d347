/*
 * Loads pages of lost clients and passes them to the attached view. Both methods follow the same
 * path: show loading, ask the repository for the request, run it on the io scheduler, and handle
 * the result on the ui scheduler. The subscription is added to compositeDisposable. On success the
 * view gets the list and the more flag; on failure handleError runs. The two methods differ only
 * in the repository call they use.
 */
package ru.garnetix.beauty.business.fragment.returnAbility.lostClients

import ru.garnetix.beauty.business.ui.base.BasePresenter

class LostClientsPresenter<V : LostClientsMvpView> : BasePresenter<V>(), LostClientsMvpPresenter<V> {

    override fun getLostClients(
            companyId: Int,
            workerId: String?,
            startReturnDate: String,
            endReturnDate: String,
            startVisitDate: String,
            endVisitDate: String,
            limit: Int,
            offset: Int) {

        // Shown before the request starts; both the success and error branches hide it.
        mvpView.showLoading()

        // The !! throws at once if the repository returns null, before anything is subscribed.
        val lostClientsCall = repository.getLostClients(companyId, workerId, startReturnDate, endReturnDate, startVisitDate, endVisitDate, limit, offset)!!

        compositeDisposable.add(lostClientsCall
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { response ->

                            if (!isViewAttached) return@subscribe
                            // Reached only while a view is attached; results that arrive after
                            // detach are dropped.
                            mvpView.run {
                                hideLoading()
                                // Passes the list and the more flag through unchanged; the view
                                // contract allows either to be null.
                                addLoadedClients(response.data.lostClients, response.data.more)
                            }
                        },
                        { throwable ->
                            handleError(throwable)
                            // Hides loading after handleError has dealt with the failure.
                            mvpView.hideLoading()
                        }
                )
        )
    }

    override fun getNewLostClients(
            companyId: Int,
            workerId: String?,
            startReturnDate: String,
            endReturnDate: String,
            startVisitDate: String,
            endVisitDate: String,
            limit: Int,
            offset: Int) {

        mvpView.showLoading()

        // Same flow as getLostClients, but the request comes from getLostNewClients.
        val lostClientsCall = repository.getLostNewClients(companyId, workerId, startReturnDate, endReturnDate, startVisitDate, endVisitDate, limit, offset)!!

        compositeDisposable.add(lostClientsCall
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { response ->
                            if (!isViewAttached) return@subscribe
                            mvpView.run {
                                hideLoading()
                                // Results go to the same view method, so the view does not know
                                // which query produced them.
                                addLoadedClients(response.data.lostClients, response.data.more)
                            }
                        },
                        { throwable ->
                            handleError(throwable)
                            mvpView.hideLoading()
                        }
                )
        )
    }

}
