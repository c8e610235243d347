/*
 * Receives the id of a tapped sending-day chip, which may be null.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.adapter

interface SendingDaysCallback {
    fun onSendingDayClicked(id: String?)
}
