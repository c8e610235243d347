/*
 * Displays ListRuleUsage rows through RuleViewHolder. The list starts empty, so no rows appear
 * until bindListRuleUsage supplies one. Each bind passes the entry at that position to the
 * holder's onBind.
 */
package ru.garnetix.beauty.business.legacy.adapter.online

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.legacy.R

class RulesUsageAdapter() : RecyclerView.Adapter<RuleViewHolder>() {

    private var listRulesUsage: List<ListRuleUsage> = emptyList()

    override fun getItemCount(): Int = listRulesUsage.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder {
        return RuleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_rule_usage, parent, false))
    }

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {
        val data = listRulesUsage[position]
        holder.onBind(data)
    }

    /**
     * Only replaces the list reference and sends no notify call, so call it before the adapter is
     * attached or follow it with a notify call.
     */
    fun bindListRuleUsage(newListRuleUsage: List<ListRuleUsage>) {

        listRulesUsage = newListRuleUsage

    }
}
