/*
 * Declares the two user actions the account edit screen forwards to its view model.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.account

interface AccountVMInterface {
    fun onSaveClicked()

    fun onResponsibleClicked()
}
