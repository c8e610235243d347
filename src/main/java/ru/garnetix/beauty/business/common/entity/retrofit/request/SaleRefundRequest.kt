/*
 * Builds the form parameters for a refund sale: header fields first, then indexed entries for each
 * service, then the total, with type fixed to refund.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.SaleServiceUi

class SaleRefundRequest(
    saleId: Long, // 	-      	Id продажи (0 - не передается)
    date: String, // 	-      	Обязательное поле. Дата
    time: String, // 	-      	Обязательное поле. Время
    clientId: Int, // 	-      	Обязательное поле. Id клиента
    entryId: Long? = null,
    services: List<SaleServiceUi>, // -            1-N    	Обязательное поле.
    totalPayWithDiscount: Float, // сумма к оплате
    documentId: Long? = null
) : HashMap<String, String>() {

    init {
        // A saleId of 0 means no id entry is sent.
        if (saleId != 0L) put("id", "$saleId")

        put("date", date)
        put("time", time)
        put("client_id", "$clientId")

        entryId?.let { put("record_id", "$it") }

        // Each service i adds seven keys ending in [i], keeping the parallel arrays aligned, so
        // service 0 fills services_id[0] through services_total[0].
        services.forEachIndexed { i, it ->
            put("services_id[$i]", "${it.serviceId}")
            put("services_master_id[$i]", "${it.selectedWorker.id}")
            put("services_service_id[$i]", "${it.serviceId}")
            put("services_time[$i]", "${it.durationMinutes}")
            put("services_price[$i]", "${it.totalCost}")

            put("services_discount[$i]", "${it.discount}")
            put("services_total[$i]", "${it.costWithDiscount}")
        }

        // Float.toString is used, so a total of 150 is sent as 150.0.
        put("total-endpay", totalPayWithDiscount.toString())
        put("type", "refund")
        documentId?.let { put("document_receipt_id", "$it") }
    }

}
