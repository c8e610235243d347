/*
 * Callbacks for a mailing row's click, archive and delete actions, each given the mailing id.
 */
package ru.garnetix.beauty.business.feature_mass_mailing

interface MailingCallBack {
    fun onMailingItemClick(id: Int)
    fun onMailingArchive(id: Int)
    fun onMailingDelete(id: Int)
}
