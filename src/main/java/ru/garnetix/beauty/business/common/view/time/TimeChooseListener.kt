/*
 * Callbacks for a chosen time and for add, header and delete row actions.
 */
package ru.garnetix.beauty.business.common.view.time

interface TimeChooseListener {
    fun onTimeChoose(date: String, time: String, position: Int)
    fun onAddClicked(adapterPosition: Int)
    fun onHeaderClicked(position: Int)
    fun onDeleteClicked(position: Int)
}
