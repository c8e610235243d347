/*
 * Combines an optional agreement flag with caller filters.
 */
package ru.garnetix.beauty.business.core_network.mailing

class MailingPriceAndRecipientsCountRequest(
    checkAgreement: String?,
    filters: Map<String, String>
) : HashMap<String, String?>() {
    init {
        checkAgreement?.let { put("check_agreement", it) }
        // Filters are added last, so a check_agreement filter overrides the flag.
        putAll(filters)
    }
}
