/*
 * Builds the form map for saving a sale with the same header and per-service keys as the refund
 * map, but the refund type and a promocode are optional here and values are never null.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.SaleServiceUi

class SaleSaveRequest(
	saleId: Long,
	date: String,
	time: String,
	clientId: Int,
	entryId: Long? = null,
	services: List<SaleServiceUi>,
	totalPayWithDiscount: Float,
	withRefund: Boolean = false,
	documentId: Long? = null,
	promocode: String? = null
) : HashMap<String, String>() {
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
		// Keys are suffixed with the service index from 0, and the master id comes from each
		// service's selectedWorker.
		services.forEachIndexed { index, service ->
			put("services_id[${index}]", service.serviceId.toString())
			put("services_master_id[${index}]", service.selectedWorker.id.toString())
			put("services_service_id[${index}]", service.serviceId.toString())
			put("services_time[${index}]", service.durationMinutes.toString())
			put("services_price[${index}]", service.totalCost.toString())
			put("services_discount[${index}]", service.discount.toString())
			put("services_total[${index}]", service.costWithDiscount.toString())
		}

		put("total-endpay", totalPayWithDiscount.toString())
		// Without withRefund no type key is sent at all.
		if (withRefund) {
			put("type", "refund")
		}
		if(documentId != null) {
			put("document_receipt_id", documentId.toString())
		}
		// The promocode key appears only when a non-null code is passed.
		if(promocode != null){
			put("promocode", promocode)
		}
	}
}
