/*
 * Actions the certificates screen sends to its view model.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates

interface CertificatesViewModelInterface {

    fun updateMode(position: Int)

    fun onSaleOperationClicked()

    fun onPromoteOperationClicked()

    fun onAddButtonClicked()

}
