/*
 * Flattens a salary payment into an insertion-ordered string map of form fields, converting
 * numbers with toString and turning each account into an indexed pair of cashbox id and used sum.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary

class SavePaymentRequest(
    date: String,
    sum: Float,
    begin: String,
    end: String,
    masterId: Int,
    balance: Float,
    overpayment: Float? = null,
    repay: Float? = null,
    comment: String = "",
    salaryPaymentsList: List<AccountNM>
) : LinkedHashMap<String, String>() {

    init {
        put("date", date)
        put("sum", sum.toString())
        put("begin", begin)
        put("end", end)
        put("master_id", masterId.toString())
        put("balance", balance.toString())
        overpayment?.let { put("overpayment", it.toString()) }
        repay?.let { put("repay", it.toString()) }
        put("comment", comment)

        // Indices start at 0, so two accounts give salary_payments_list[0][...] and
        // salary_payments_list[1][...].
        salaryPaymentsList.forEachIndexed { index, accountNM ->
            put("salary_payments_list[$index][cashbox_id]", accountNM.id.toString())
            put("salary_payments_list[$index][sum]", accountNM.usedSum.toString())
        }
    }
}
