/*
 * Packs the visit and return period bounds into a form map keyed start[visit], end[visit],
 * start[return] and end[return].
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class RetentionRequest(
	visitStart: String,
	visitEnd: String,
	returnStart: String,
	returnEnd: String
) : HashMap<String, String?>() {
	init {
		put("start[return]", returnStart)
		put("end[return]", returnEnd)
		put("start[visit]", visitStart)
		put("end[visit]", visitEnd)
	}
}
