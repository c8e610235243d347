/*
 * RecyclerView adapter for a list of online-entry rules, where each row shows the rule's icon,
 * title, description and status text with a status icon. The status text colour is chosen by
 * comparing that text with localized strings. setResource swaps the list and redraws every row,
 * and a row click reports its adapter position to the optional listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.online

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.OnlineEntryRule
import ru.garnetix.beauty.business.common.entity.OnlineEntryRuleStatus
import ru.garnetix.beauty.business.legacy.databinding.ListItemCountedNewBinding

class OnlineConditionAdapter(private val listener: OnlineConditionClickListener?) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until setResource is called.
     */
    private var rules = ArrayList<OnlineEntryRule>()

    interface OnlineConditionClickListener {
        fun onClickedItem(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_counted_new, parent, false)
        return CounterHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Keeps the passed list itself, and notifyDataSetChanged rebinds every visible row.
     */
    fun setResource(rules: ArrayList<OnlineEntryRule>) {
        this.rules = rules
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return rules.size
    }

    inner class CounterHolder(private val containerView: View) :
        BaseViewHolder(containerView) {
        val binding: ListItemCountedNewBinding =
            ListItemCountedNewBinding.bind(containerView)

        /**
         * Set once per holder; the position is read at click time, so it follows moves but can be
         * RecyclerView.NO_POSITION (-1) while the holder is not bound.
         */
        init {
            containerView.setOnClickListener {
                listener?.onClickedItem(bindingAdapterPosition)
            }
        }

        override fun getContainerView(): View {
            return containerView
        }

        override fun render(pos: Int) {
            val rule = rules[pos]
            binding.iconViewHolder.setBackgroundResource(rule.image)
            binding.titleViewHolder.text = rule.label
            binding.descriptionViewHolder.text = rule.description
            val onlineEntryRule: OnlineEntryRuleStatus = rule.onlineEntryRule

            // Colour is picked by text equality with the current locale's strings: ready gives
            // green, status_configuration_required gives red, and any other text gives orange.
            when (onlineEntryRule.text) {
                Beauty.getStr(R.string.ready) -> binding.statusViewHolder.setTextColor(
                    Beauty.getClr(
                        R.color.green
                    )
                )
                Beauty.getStr(R.string.status_configuration_required) -> {
                    binding.statusViewHolder.setTextColor(Beauty.getClr(R.color.red))
                }
                else -> binding.statusViewHolder.setTextColor(Beauty.getClr(R.color.orange))
            }

            binding.statusViewHolder.text = onlineEntryRule.text
            binding.statusIconViewHolder.setBackgroundResource(onlineEntryRule.icon)
        }

    }
}
