/*
 * Screen actions of the receivers view model: paged loading by limit and offset, and setting the
 * search text, on top of receiver removal.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.receivers

import ru.garnetix.beauty.business.feature_mass_mailing.addedit.receivers.adapter.ReceiverCallback

interface ReceiversViewModelInterface : ReceiverCallback {
    fun loadReceivers(limit: Int, offset: Int)
    fun searchByReceiver(string: String?)
}
