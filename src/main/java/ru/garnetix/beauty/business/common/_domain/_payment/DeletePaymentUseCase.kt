/*
 * Asks the repository to cancel or delete one payment by id and returns the repository's Result as
 * is.
 */
package ru.garnetix.beauty.business.common._domain._payment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.DeletePaymentResponse
import ru.garnetix.beauty.business.core_network.payment.DeletePaymentRequest

/**
 * UseCase отмены/удаления платежа.
 */
class DeletePaymentUseCase(
    private val repository: Repository
) {

    suspend operator fun invoke(
        paymentId: Long,
        isRefund: Boolean = false,
        isBalance: Boolean = false
    ): Result<DeletePaymentResponse> {

        // isRefund wins over isBalance, so with both true the type is "refund". With neither set,
        // the request carries a null type.
        val action =
            if (isRefund) "refund"
            else if (isBalance) "balance"
            else null

        return repository.apiDeletePayment(
            request = DeletePaymentRequest(
                id = paymentId,
                type = action
            )
        )
    }
}
