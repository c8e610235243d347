/*
 * Lists the user actions and selection results from the filter screen that its view model handles.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.filter

interface FilterReviewsViewModelInterface {
    fun onClientFilterClicked()
    fun onPublicFilterClicked()
    fun onReplyTypeFilterClicked()
    fun onResetClicked()
    fun changeReply(position: Int)
    fun updateClient(clientId: Long, name: String)
    fun onReadyClicked()
}
