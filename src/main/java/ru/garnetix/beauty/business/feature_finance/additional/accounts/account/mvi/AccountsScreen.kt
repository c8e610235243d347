/*
 * Converts Account and CashBox domain entities into the matching screen state variants. Field
 * names are renamed to the state's names, and the begin balance is turned into text.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi

import ru.garnetix.beauty.business.common.entity.Account
import ru.garnetix.beauty.business.common.entity.CashBox

/**
 * Bank fields are copied one to one from accountNumber, correspondNumber, bic, city, bankName, tin
 * and kpp. simpleItem is not passed, so it keeps its null default.
 */
fun Account.toState() = AccountsState.AccountState(
    id = id,
    title = title,
    beginBalance = beginBalance?.toString(),
    beginBalanceDate = date,
    comment = comment,
    statusId = statusId,
    typeId = typeId,
    responseBleId = responsibleId,
    raschAccount = accountNumber,
    korespAccount = correspondNumber,
    bik = bic,
    city = city,
    name = bankName,
    inn = tin,
    kpp = kpp
)

/**
 * Only the fields shared with AccountState are mapped. A null beginBalance stays null through the
 * safe call instead of becoming the text "null".
 */
fun CashBox.toState() = AccountsState.CashBoxState(
    id = id,
    title = title,
    beginBalance = beginBalance?.toString(),
    beginBalanceDate = date,
    comment = comment,
    statusId = statusId,
    typeId = typeId,
    responseBleId = responsibleId,
)
