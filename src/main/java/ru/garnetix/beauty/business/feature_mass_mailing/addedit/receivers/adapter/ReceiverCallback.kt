/*
 * Hands a row's delete click, with recipient id and position, to its owner.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.receivers.adapter

interface ReceiverCallback {
    fun onReceiverRemoveClicked(receiverId: String, position: Int)
}
