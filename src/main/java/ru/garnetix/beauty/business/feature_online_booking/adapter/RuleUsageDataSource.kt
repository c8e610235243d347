/*
 * Supplies a fixed list of three numbered icons, each paired with a rule string, for
 * RulesUsageAdapter. A new list is built on every call.
 */
package ru.garnetix.beauty.business.feature_online_booking.adapter

import ru.garnetix.beauty.business.feature_online_booking.R

class RuleUsageDataSource {

    fun getList(): List<ListRuleUsage> = listOf(
        ListRuleUsage(R.drawable.icon_online_pay_number_one, R.string.rule_1),
        ListRuleUsage(R.drawable.icon_online_pay_number_two, R.string.rule_2),
        ListRuleUsage(R.drawable.icon_online_pay_number_three, R.string.rule_3)
    )
}
