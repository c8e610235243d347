/*
 * Builds an ordered parameter map for salary operations: optional date bounds first, then indexed
 * employee ids and type ids.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow

class SalaryOperationsRequest(
	begin: String? = null,
	end: String? = null,
	workersId: List<Int> = emptyList(),
	types: List<String>? = null,
	period: Period? = null
) : LinkedHashMap<String, String>() {
	init {
		// begin is sent only when it is given and the period is not FixedNow; end has no period
		// check.
		if(period !is FixedNow && begin != null){
			put("begin", begin)
		}
		if(end != null) {
			put("end", end)
		}
		// Indexes start at 0, so workers [7, 9] give employee_id[0]=7 and employee_id[1]=9.
		workersId.forEachIndexed { index, id ->
			put("employee_id[$index]", id.toString())
		}

		if(types != null) {
			types.forEachIndexed { index, type ->
				put("type_id[$index]", type)
			}
		}
	}
}
