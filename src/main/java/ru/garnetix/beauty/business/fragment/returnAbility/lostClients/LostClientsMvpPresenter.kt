/*
 * Presenter contract for loading lost clients one page at a time. Both methods take the same
 * filter: company, optional worker, return and visit date ranges, and limit with offset for
 * paging.
 */
package ru.garnetix.beauty.business.fragment.returnAbility.lostClients

import ru.garnetix.beauty.business.ui.base.MvpPresenter

interface LostClientsMvpPresenter<V : LostClientsMvpView> : MvpPresenter<V> {

    fun getLostClients(
            companyId: Int,
            workerId: String?,
            startReturnDate: String,
            endReturnDate: String,
            startVisitDate: String,
            endVisitDate: String,
            limit: Int,
            offset: Int
    )

    fun getNewLostClients(
            companyId: Int,
            workerId: String?,
            startReturnDate: String,
            endReturnDate: String,
            startVisitDate: String,
            endVisitDate: String,
            limit: Int,
            offset: Int)
}
