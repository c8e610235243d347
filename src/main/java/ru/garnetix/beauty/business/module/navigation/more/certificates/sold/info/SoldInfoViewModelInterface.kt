/*
 * Actions the sold-certificate screen forwards to its view model.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.info

interface SoldInfoViewModelInterface {

    fun onCancelCertificateClicked()

    fun updateProlong(date: String)

    fun onProlongClicked()

    fun onCancelCertificateConfirmed()
}
