/*
 * Builds the form map for a sale refund: header fields, seven indexed fields per service, the
 * discounted total and a fixed type of refund.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.SaleServiceUi

class SaleRefundRequest(
	saleId: Long,
	date: String,
	time: String,
	clientId: Int,
	entryId: Long? = null,
	services: List<SaleServiceUi>,
	totalPayWithDiscount: Float,
	documentId: Long? = null
) : HashMap<String, String?>() {

	init {
		// A saleId of 0 leaves out the id key.
		if (saleId != 0L) {
			put("id", saleId.toString())
		}
		put("date", date)
		put("time", time)
		put("client_id", clientId.toString())
		if (entryId != null) {
			put("record_id", entryId.toString())
		}
		// Each service at index i adds seven keys ending in [i], and both services_id and
		// services_service_id carry serviceId, so two services add fourteen keys.
		services.forEachIndexed { index, service ->
			put("services_id[${index}]", service.serviceId.toString())
			put("services_master_id[${index}]", service.selectedWorker.id.toString())
			put("services_service_id[${index}]", service.serviceId.toString())
			put("services_time[${index}]", service.durationMinutes.toString())
			put("services_price[${index}]", service.totalCost.toString())
			put("services_discount[${index}]", service.discount.toString())
			put("services_total[${index}]", service.costWithDiscount.toString())
		}

		// Uses Float.toString, so 150f is sent as 150.0.
		put("total-endpay", totalPayWithDiscount.toString())
		put("type", "refund")
		if(documentId != null) {
			put("document_receipt_id", documentId.toString())
		}
    }
}
