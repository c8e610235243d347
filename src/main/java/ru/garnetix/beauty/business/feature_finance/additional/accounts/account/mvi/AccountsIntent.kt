/*
 * Defines the closed set of actions for the account screen: InitParams picks which account and
 * kind is shown, each Change variant carries one new field value, and two parameterless objects
 * request saving or a toast.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi

import ru.garnetix.beauty.business.common.entity.SimpleItem

/**
 * Because the class is sealed, a when over these intents can be exhaustive, so adding a subclass
 * makes every such exhaustive when fail to compile until it handles the new case.
 */
sealed class AccountsIntent {
    data class InitParams(
        val accountId: Long,
        val accountType: AccountType,
        val simpleItem: SimpleItem?
    ) : AccountsIntent()

    data class ChangeName(val name: String) : AccountsIntent()
    data class ChangeResponsable(val id: Int) : AccountsIntent()
    data class ChangeStatus(val status: Int) : AccountsIntent()
    /**
     * The balance and its date arrive as plain strings and nothing is parsed here, so checking
     * their format is left to whoever handles the intent.
     */
    data class ChangeBalance(val balance: String) : AccountsIntent()
    data class ChangeBalanceDate(val date: String) : AccountsIntent()
    data class ChangeDescription(val description: String) : AccountsIntent()
    data class ChangeCardNumber(val number: String) : AccountsIntent()
    data class ChangeType(val type: Int) : AccountsIntent()
    data class ChangeBankName(val name: String) : AccountsIntent()
    data class ChangeKpp(val Kpp: String) : AccountsIntent()
    data class ChangeInn(val Inn: String) : AccountsIntent()
    data class ChangeBic(val bic: String) : AccountsIntent()
    data class ChangeCorrespondentAccount(val koresp_account: String) : AccountsIntent()
    data class ChangeAccount(val account: String) : AccountsIntent()
    data class ChangeCity(val city: String) : AccountsIntent()
    data object SaveAccount : AccountsIntent()
    data object ShowToastMaxDescription : AccountsIntent()
}
