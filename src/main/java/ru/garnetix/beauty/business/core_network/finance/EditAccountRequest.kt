/*
 * Builds a string map for editing an account, passing the base to putCashboxBase before adding the
 * account fields.
 */
package ru.garnetix.beauty.business.core_network.finance

class EditAccountRequest(base: CashboxBasePayload, account: AccountPayload) : HashMap<String, String?>() {
    init {
        putCashboxBase(base)
        // A null account field adds no key rather than a null value.
        account.raschAccount?.let { put("rasch_account", it) }
        account.korespAccount?.let { put("koresp_account", it) }
        account.bik?.let { put("bik", it) }
        account.city?.let { put("city", it) }
        account.bankName?.let { put("bank_name", it) }
        account.inn?.let { put("inn", it) }
        account.kpp?.let { put("kpp", it) }
    }
}
