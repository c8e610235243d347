/*
 * Builds the query fields for listing sold certificates: the paging offset, the number search
 * text, and a template id that becomes "0" when null. The period comes from start and end millis
 * formatted by DateUtil, with period_type fixed to "sell".
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.utils.DateUtil

class SoldCertificatesRequest(offset: Int, query: String, startMillis: Long, endMillis: Long, templateId:Int?): HashMap<String, String>() {
    init {
        put("offset", offset.toString())
        put("number", query)
        put("template_id", templateId?.toString() ?: "0")
        put("start", DateUtil.createDottedDate(startMillis))
        put("end", DateUtil.createDottedDate(endMillis))
        put("period_type", "sell")
    }
}
