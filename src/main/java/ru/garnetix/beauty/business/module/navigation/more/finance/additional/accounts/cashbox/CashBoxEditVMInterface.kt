/*
 * User actions the cash box edit screen forwards to its view model.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.cashbox

interface CashBoxEditVMInterface {

    fun onSaveClicked()

    fun onResponsibleClicked()

}
