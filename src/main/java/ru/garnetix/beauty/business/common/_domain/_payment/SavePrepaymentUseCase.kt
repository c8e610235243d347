/*
 * Saves a prepayment for an entry through repository.apiSavePrepayment. The entry's client id and
 * entry id go into PrepaymentRequest as tableId and recordId, together with the cashbox, the
 * current date and time, and one amount. findMethodSum reduces the list of payment methods to that
 * single amount string.
 */
package ru.garnetix.beauty.business.common._domain._payment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.PaymentMethodNM
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePrepaymentResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.core_network.payment.PrepaymentRequest

/**
 * UseCase сохранения предоплаты.
 */
class SavePrepaymentUseCase(
    private val repository: Repository
) {

    suspend operator fun invoke(
        entry: Entry,
        cashboxId: Long,
        paymentMethods: List<PaymentMethodNM>
    ): Result<SalePrepaymentResponse> {
        // An entry without a client sends 0 as tableId.
        val clientId = entry.client?.id ?: 0
        val saleId = entry.id
        // With no cash or card method in the list, for example an empty list or only bonus
        // methods, the amount falls back to "0".
        val amount = findMethodSum(paymentMethods) ?: "0"

        val currentDate = System.currentTimeMillis().let(DateUtil::createDate)
        // Date and time are both formatted from the device clock, by DateUtil.createDate and
        // DateUtil.createTime.
        val time = System.currentTimeMillis().let(DateUtil::createTime)

        return repository.apiSavePrepayment(
            PrepaymentRequest(
                tableId = clientId,
                recordId = saleId,
                cashboxId = cashboxId,
                amount = amount,
                date = currentDate,
                time = time
            ),
            3
        )
    }

    /**
     * В предоплате на сервер идёт только одна сумма, но в методах может быть
     * несколько способов оплаты. Берём сумму первого способа оплаты наличными или картой.
     */
    private fun findMethodSum(paymentMethods: List<PaymentMethodNM>): String? {
        // The first cash or card method decides the amount, and all other sums are ignored. For
        // example, [Bonus 100, Card 300, Cash 200] gives "300".
        for (method in paymentMethods) {
            when (method) {
                is PaymentMethodNM.PaymentCash -> return method.sum.toString()
                is PaymentMethodNM.PaymentCard -> return method.sum.toString()
                else -> Unit
            }
        }
        return null
    }
}
