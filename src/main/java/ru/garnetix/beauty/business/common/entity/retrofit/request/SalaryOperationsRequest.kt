package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow

class SalaryOperationsRequest(
    begin: String? = null,  // begin (optional) - начало периода
    end: String? = null,        // end (optional) - конец периода
    workersId: List<Int> = listOf(),    // employee_id (optional) - массив id сотрудников для фильтрации
    types: List<String>? = null,        // type_id (optional) - массив идентификаторов списка начислений
    period: Period? = null
) : LinkedHashMap<String, String>() {

    init {

            // For a FixedNow period begin is never sent, even when given; only end is.
            if (period !is FixedNow) {
                begin?.let { put("begin", begin) } // set start date of our period
            }
            end?.let { put("end", end) } // set last date of our period
            // Ids [3, 7] become employee_id[0]=3, employee_id[1]=7; an empty list adds nothing.
            workersId.forEachIndexed { index, i -> put("employee_id[$index]", i.toString()) }
            types?.forEachIndexed{ index, s -> put("type_id[$index]", s) }

    }
}
