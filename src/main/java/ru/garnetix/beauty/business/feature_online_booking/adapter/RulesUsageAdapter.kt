/*
 * Shows rule rows from listRulesUsage, which starts empty. Each row is inflated from the rule
 * layout and filled by RuleViewHolder.onBind.
 */
package ru.garnetix.beauty.business.feature_online_booking.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.feature_online_booking.R

class RulesUsageAdapter : RecyclerView.Adapter<RuleViewHolder>() {

    private var listRulesUsage: List<ListRuleUsage> = emptyList()

    /**
     * Swaps the list reference without notifying the adapter, so rows already on screen are not
     * redrawn by this call.
     */
    fun bindListRuleUsage(newListRuleUsage: List<ListRuleUsage>) {
        listRulesUsage = newListRuleUsage
    }

    override fun getItemCount() = listRulesUsage.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_rule_usage,
            parent,
            false
        )

        return RuleViewHolder(view)
    }

    /**
     * The position indexes straight into the current list, so it must stay below getItemCount.
     */
    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) =
        holder.onBind(listRulesUsage[position])

}
