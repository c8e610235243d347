/*
 * Sends phone numbers as indexed form keys holding digits only.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import java.util.ArrayList
import java.util.HashMap
import ru.garnetix.beauty.business.common.utils.FormatUtils

class CheckContactsRequest(phones: ArrayList<String>) : HashMap<String, String?>() {
    init {
        // Indices follow list order, so the second phone goes under phone[1].
        phones.forEachIndexed { id, phone ->
            put("phone[$id]", FormatUtils.getDigits(phone))
        }
    }
}
