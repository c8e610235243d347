/*
 * Models what the accounts screen can show: an account with bank details, a cash box with only the
 * common fields, or a loading marker. Both data variants keep beginBalance as a nullable String,
 * which the toState mappers fill. Every field has a default, so an empty form can be built with no
 * arguments.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi

import ru.garnetix.beauty.business.common.entity.SimpleItem

sealed class AccountsState {

    /**
     * id defaults to 0 and every other field to null, so AccountState() describes an empty form.
     */
    data class AccountState(
        val id: Long = 0,
        val title: String? = null,
        val beginBalance: String? = null,
        val beginBalanceDate: String? = null,
        val comment: String? = null,
        val statusId: Int? = null,
        val typeId: Int? = null,
        val responseBleId: Int? = null,

        val raschAccount: String? = null,
        val korespAccount: String? = null,
        val bik: String? = null,
        val city: String? = null,
        val name: String? = null,
        val inn: String? = null,
        val kpp: String? = null,
        val simpleItem: SimpleItem? = null,
    ) : AccountsState()

    /**
     * Same common fields as AccountState, without bank details. Because it is a data class,
     * equality and copy work by value.
     */
    data class CashBoxState(
        val id: Long = 0,
        val title: String? = null,
        val beginBalance: String? = null,
        val beginBalanceDate: String? = null,
        val comment: String? = null,
        val statusId: Int? = null,
        val typeId: Int? = null,
        val responseBleId: Int? = null,
        val simpleItem: SimpleItem? = null
    ) : AccountsState()

    /**
     * Holds no data, so every Loading reference is the same single instance.
     */
    data object Loading : AccountsState()
}
