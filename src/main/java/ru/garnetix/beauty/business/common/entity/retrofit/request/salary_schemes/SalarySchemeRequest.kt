/*
 * Holds a scheme id both as a property and as the only map entry.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request.salary_schemes

class SalarySchemeRequest(schemeId: Long) : HashMap<String, String>() {
    val schemeId = schemeId

    init {
        put("schemeId", schemeId.toString())
    }
}
