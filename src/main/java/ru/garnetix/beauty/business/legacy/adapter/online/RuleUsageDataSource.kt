/*
 * Supplies the three numbered usage rules, each pairing a number icon with a rule string, in
 * display order; every getList call builds a new list.
 */
package ru.garnetix.beauty.business.legacy.adapter.online

import ru.garnetix.beauty.business.legacy.R

class RuleUsageDataSource {


    fun getList() = listOf(
        ListRuleUsage(R.drawable.icon_online_pay_number_one, R.string.rule_1),
        ListRuleUsage(R.drawable.icon_online_pay_number_two, R.string.rule_2),
        ListRuleUsage(R.drawable.icon_online_pay_number_three, R.string.rule_3)
    )
}
