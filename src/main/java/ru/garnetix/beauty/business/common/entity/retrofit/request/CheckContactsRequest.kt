/*
 * Maps each phone, stripped to digits, to an indexed key phone[0], phone[1] and so on, in list
 * order.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.utils.FormatUtils

class CheckContactsRequest : HashMap<String, String?> {
    constructor(phones: ArrayList<String>){
        phones.forEachIndexed { i, s ->
            put("phone[${i}]", FormatUtils.getDigits(s))
        }
    }
}
