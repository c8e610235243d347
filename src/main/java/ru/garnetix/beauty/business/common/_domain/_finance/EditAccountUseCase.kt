/*
 * Saves an edited account by splitting the caller's flat argument list into two payloads. The
 * fields shared with cashboxes go into a CashboxBasePayload and the bank details into an
 * AccountPayload. Both are wrapped in one EditAccountRequest, which is handed to the repository.
 */
package ru.garnetix.beauty.business.common._domain._finance

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.AccountResponse
import ru.garnetix.beauty.business.core_network.finance.AccountPayload
import ru.garnetix.beauty.business.core_network.finance.CashboxBasePayload
import ru.garnetix.beauty.business.core_network.finance.EditAccountRequest

class EditAccountUseCase(
    private val repository: Repository
) {
    /**
     * Every argument except id is nullable and is forwarded unchanged, so a null reaches the
     * payload as null; nothing is validated or defaulted here.
     */
    suspend operator fun invoke(
        id: Long,
        title: String?,
        typeId: String?,
        beginBalance: String?,
        beginBalanceDate: String?,
        statusId: String?,
        responsibleId: Int?,
        comment: String?,
        accountNumber: String?,
        correspondNumber: String?,
        bic: String?,
        city: String?,
        bankName: String?,
        tin: String?,
        kpp: String?
    ): Result<AccountResponse> {
        // The bank fields are renamed on the way in: accountNumber goes to raschAccount,
        // correspondNumber to korespAccount, bic to bik and tin to inn. Because all of them are
        // String?, swapped arguments at a call site compile without error.
        return repository.apiSaveAccount(
            EditAccountRequest(
                base = CashboxBasePayload(
                    id = id,
                    title = title,
                    typeId = typeId,
                    beginBalance = beginBalance,
                    beginBalanceDate = beginBalanceDate,
                    statusId = statusId,
                    responsibleId = responsibleId,
                    comment = comment,
                ),
                account = AccountPayload(
                    raschAccount = accountNumber,
                    korespAccount = correspondNumber,
                    bik = bic,
                    city = city,
                    bankName = bankName,
                    inn = tin,
                    kpp = kpp,
                ),
            ),
        )
    }
}
