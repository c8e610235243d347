/*
 * Callbacks for row actions in an appointment list; every action gets the row position, and all
 * but deletion also get a multi-entry position.
 */
package ru.garnetix.beauty.business.feature_appointment

interface ChangeEntryListener {
    fun onDelete(position: Int)
    fun onRemindTimeClicked(position: Int, multiEntryPosition: Int)
    fun onPromocodeClicked(position: Int, multiEntryPosition: Int)
    fun onCommentClicked(position: Int, multiEntryPosition: Int)
    fun onReviewRequestClicked(position: Int, multiEntryPosition: Int)
}
