/*
 * Row callbacks for time selection, settings, header taps, deletion and addition, each given a
 * position.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

interface TimeChooseListener {
    fun onTimeChoose(
        date: String?,
        time: String,
        position: Int
    )

    fun onOpenSettings(adapterPosition: Int)

    fun onHeaderClicked(adapterPosition: Int)

    fun onDeleteClicked(adapterPosition: Int)

    fun onAddClicked(adapterPosition: Int)

}
