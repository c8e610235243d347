/*
 * Turns a bonus program and its cashback levels into a map of string form fields, filled once in
 * the constructor and sent as a save request. A field is written only when its source value is set
 * or its switch is on, so which keys appear depends on the program's settings. Dates are formatted
 * by DateUtil.createDate, and level fields are keyed by list position.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.BonusProgram
import ru.garnetix.beauty.business.common.entity.Level
import ru.garnetix.beauty.business.common.utils.DateUtil

class SaveBonusProgramRequest(bonusProgram: BonusProgram, levels: ArrayList<Level>) :
    HashMap<String, String?>() {

    init {
        // The start date is always sent. It is the program's own begin time when dateBegin is set,
        // or createDefaultStart() otherwise, and the !! throws if DateUtil.createDate returns
        // null.
        val startDate = (if (bonusProgram.dateBegin != null) {
            DateUtil.createDate(bonusProgram.millisDateBegin)
        } else {
            DateUtil.createDate(bonusProgram.createDefaultStart())
        })!!

        with(bonusProgram) {
            name?.let { this@SaveBonusProgramRequest["name"] = it }
            this@SaveBonusProgramRequest["date_begin"] = startDate
            dateEnd?.let { this@SaveBonusProgramRequest["date_end"] = DateUtil.createDate(millisDateEnd) }
            this@SaveBonusProgramRequest["active"] = active.toString()
            iconId?.let { this@SaveBonusProgramRequest["icon"] = iconId }
            this@SaveBonusProgramRequest["pay_limit"] = payLimit
            this@SaveBonusProgramRequest["cashback_switch"] = cashbackEnabled.toString()

            // All three keys of a level share one index, so level 0 yields cashback[0], more[0]
            // and check[0]. An empty list adds no level keys.
            levels.forEachIndexed { index, level ->
                this@SaveBonusProgramRequest["cashback[$index]"] = level.cashback.toString()
                this@SaveBonusProgramRequest["more[$index]"] = level.more.toString()
                this@SaveBonusProgramRequest["check[$index]"] = level.check.toString()
            }

            // With lifetime on, a date type sends the stored date, or createDefaultEnd() when none
            // is stored. Any other type needs a count above zero. If neither holds, or lifetime is
            // off, no lifetime key is written.
            if (lifetimeEnabled) {
                if (lifetime?.type == "date") {
                    this@SaveBonusProgramRequest["lifetime"] = "1"
                    this@SaveBonusProgramRequest["lifetime_type"] = lifetime?.type

                    if (lifetime?.date == null) {
                        this@SaveBonusProgramRequest["lifetime-otherdate"] =
                            DateUtil.createDate(createDefaultEnd())
                    } else {
                        this@SaveBonusProgramRequest["lifetime-otherdate"] =
                            DateUtil.createDate(millisDateLifetime)
                    }
                } else if ((lifetime?.count ?: 0) > 0) {
                    this@SaveBonusProgramRequest["lifetime"] = "1"
                    this@SaveBonusProgramRequest["lifetime_type"] = lifetime?.type
                    this@SaveBonusProgramRequest["lifetime_count"] = lifetime?.count.toString()
                }
            }

            // The birthday fields are sent only when birthdayBonus is exactly 1. A notify time of
            // 9:30 gives (9 * 60 + 30) * 60 = 34200.
            if (birthdayBonus == 1) {
                this@SaveBonusProgramRequest["birthday_bonus"] = "1"
                this@SaveBonusProgramRequest["birthday_sum"] = birthdaySum.toString()
                this@SaveBonusProgramRequest["time_before"] = birthdayBefore
                // Notification time of day in seconds
                this@SaveBonusProgramRequest["time_notify"] =
                    ((birthdayNotifyHour * 60 + birthdayNotifyMinute) * 60).toString()
            } else {
                this@SaveBonusProgramRequest["birthday_bonus"] = "0"
            }
        }
    }
}
