/*
 * Builds the string map sent to prolong a certificate. The certificate id and the mode are always
 * put in. ADD then adds a unit and a count, where a missing value becomes "0". SET instead adds
 * only a formatted date, where a null time counts as 0 millis.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.utils.DateUtil

class ProlongCertificateRequest(
    certificateId: Int,
    prolongType: ProlongType,
    prolongMillis: Long?,
    prolongValue: Int?,
    prolongUnits: Int?
) : HashMap<String, String?>() {

    init {
        put("certificate", certificateId.toString())
        put("type", when (prolongType) {
            ProlongType.ADD -> "add"
            ProlongType.SET -> "set"
        })
        when (prolongType) {
            ProlongType.ADD -> {
                put("unit", getUnitString(prolongUnits))
                put("count", prolongValue?.toString() ?: "0")
            }
            ProlongType.SET -> {
                put("date", DateUtil.createDate(prolongMillis ?: 0))
            }
        }
    }

    /**
     * Maps 1 to day, 2 to week, 3 to month and 4 to year; null or any other value gives an empty
     * unit.
     */
    private fun getUnitString(ordinal: Int?) = when (ordinal) {
        1 -> "day"
        2 -> "week"
        3 -> "month"
        4 -> "year"
        else -> ""
    }

    enum class ProlongType { ADD, SET }
}
