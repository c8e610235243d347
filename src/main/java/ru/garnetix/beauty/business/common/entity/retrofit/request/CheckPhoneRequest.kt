/*
 * Companion factories fill a map of phone-check request fields, and each stores the phone stripped
 * to digits under number; @JvmStatic lets Java call them directly on the class.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.utils.FormatUtils

class CheckPhoneRequest : HashMap<String, String?>() {

    companion object {
        /**
         * Puts the same fields as recovery: number, type, a fixed api of 1, and method.
         */
        @JvmStatic
        fun social(phone: String?, type: String?, method: String): CheckPhoneRequest {
            val params = CheckPhoneRequest()
            params["number"] = FormatUtils.getDigits(phone)
            params["type"] = type
            params["api"] = "1"
            params["method"] = method
            return params
        }

        @JvmStatic
        fun recovery(phone: String?, type: String?, method: String): CheckPhoneRequest {
            val params = CheckPhoneRequest()
            params["number"] = FormatUtils.getDigits(phone)
            params["type"] = type
            params["api"] = "1"
            params["method"] = method
            return params
        }

        /**
         * Adds name and password but, unlike the other factories, puts no api entry; a null name
         * or password is stored as a null value.
         */
        @JvmStatic
        fun registration(phone: String?, name: String?, password: String?, type: String?, method: String): CheckPhoneRequest {
            val stringStringHashMap = CheckPhoneRequest()
            stringStringHashMap["type"] = type
            stringStringHashMap["number"] = FormatUtils.getDigits(phone)
            stringStringHashMap["name"] = name
            stringStringHashMap["password"] = password
            stringStringHashMap["method"] = method
            return stringStringHashMap
        }
    }
}
