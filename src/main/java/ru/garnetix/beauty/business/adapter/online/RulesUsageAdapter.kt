/*
 * Shows a list of ListRuleUsage entries in a RecyclerView without click handling:
 * bindListRuleUsage stores the list, onCreateViewHolder inflates list_item_rule_usage into a
 * RuleViewHolder, and onBindViewHolder fills it by position.
 */
package ru.garnetix.beauty.business.adapter.online

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R

class RulesUsageAdapter() : RecyclerView.Adapter<RuleViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until bindListRuleUsage runs.
     */
    private var listRulesUsage: List<ListRuleUsage> = listOf()

    override fun getItemCount(): Int {
        return listRulesUsage.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder {
        return RuleViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_rule_usage, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {
        holder.onBind(listRulesUsage[position])
    }

    fun bindListRuleUsage(newListRuleUsage: List<ListRuleUsage>) {
        listRulesUsage = newListRuleUsage
    }

}
