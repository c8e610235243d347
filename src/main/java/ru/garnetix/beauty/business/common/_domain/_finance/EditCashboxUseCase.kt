/*
 * Saves an edited cashbox by packing the caller's fields into a CashboxBasePayload inside an
 * EditCashboxRequest and passing it to the repository. The repository's Result is returned
 * unchanged.
 */
package ru.garnetix.beauty.business.common._domain._finance

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxResponse
import ru.garnetix.beauty.business.core_network.finance.CashboxBasePayload
import ru.garnetix.beauty.business.core_network.finance.EditCashboxRequest

class EditCashboxUseCase(
    private val repository: Repository
) {
    suspend operator fun invoke(
        id: Long,
        title: String?,
        typeId: String?,
        beginBalance: String?,
        beginBalanceDate: String?,
        statusId: String?,
        responsibleId: Int?,
        comment: String?
    ): Result<CashboxResponse> {
        // Builds the same base payload as the account edit but with no account section; id is the
        // only required value, and any other field may be null.
        return repository.apiSaveCashBox(
            EditCashboxRequest(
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
            ),
        )
    }
}
