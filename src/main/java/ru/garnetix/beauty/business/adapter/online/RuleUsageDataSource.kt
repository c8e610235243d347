/*
 * Supplies the three numbered rules for RulesUsageAdapter, each pairing an icon drawable with a
 * rule string, in display order.
 */
package ru.garnetix.beauty.business.adapter.online

import ru.garnetix.beauty.business.R

class RuleUsageDataSource {
    fun getList(): List<ListRuleUsage>{
        return listOf(
                ListRuleUsage(R.drawable.icon_online_pay_number_one, R.string.rule_1),
                ListRuleUsage(R.drawable.icon_online_pay_number_two, R.string.rule_2),
                ListRuleUsage(R.drawable.icon_online_pay_number_three, R.string.rule_3)
        )
    }
}
