/*
 * Holds mutable filter state for a sold-certificates list: template id and name, search text and
 * period.
 */
package ru.garnetix.beauty.business.common.entity.certificate

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R

data class SoldCertificatesFilter(
    var templateId: Int = 0,
    var templateName: String = Beauty.getStr(R.string.all),
    var searchString: String = "",
    var filterPeriod: FilterPeriod = FilterPeriod()
) {
    /**
     * Sets each field back to the same default as the constructor, including a new FilterPeriod
     * instance.
     */
    fun resetFilter() {
        templateId = 0
        searchString = ""
        filterPeriod = FilterPeriod()
        templateName = Beauty.getStr(R.string.all)
    }


}
