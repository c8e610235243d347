/*
 * Declares two paged lost-client requests, one for all lost clients and one for new ones. Each is
 * filtered by company, worker, return-date range and visit-date range, and paged by limit and
 * offset.
 */
package ru.garnetix.beauty.business.feature_retention.lostClients

interface LostClientsVMInterface {
    fun getLostClients(
        companyId: Int,
        workerId: Int,
        startReturnDate: String,
        endReturnDate: String,
        startVisitDate: String,
        endVisitDate: String,
        limit: Int, offset: Int
    )

    fun getNewLostClients(
        companyId: Int,
        workerId: Int,
        startReturnDate: String,
        endReturnDate: String,
        startVisitDate: String,
        endVisitDate: String,
        limit: Int, offset: Int
    )
}
