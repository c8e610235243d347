/*
 * Lists online-entry rules as clickable rows that show an icon, a label, a description and a
 * coloured status. setResource swaps in a new rule list and redraws every row. onBindViewHolder
 * hands the position to CounterHolder.render, which reads the rule from the adapter's shared list.
 * Taps are reported to the optional listener as the row's adapter position.
 */
package ru.garnetix.beauty.business.legacy.adapter.online

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.OnlineEntryRule
import ru.garnetix.beauty.business.common.entity.OnlineEntryRuleStatus
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemCountedNewBinding

class OnlineConditionAdapter(private val listener: OnlineConditionClickListener?) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setResource is called.
     */
    private var rules: ArrayList<OnlineEntryRule> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CounterHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_counted_new, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setResource(rules: ArrayList<OnlineEntryRule>) {
        this.rules = rules
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rules.size

    inner class CounterHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {

        val binding = ListItemCountedNewBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        override fun render(pos: Int) {
            val rule = rules[pos]

            binding.iconViewHolder.setBackgroundResource(rule.image)
            binding.titleViewHolder.text = rule.label
            binding.descriptionViewHolder.text = rule.description

            val status: OnlineEntryRuleStatus = rule.onlineEntryRule

            // The colour is chosen by comparing the status text with string resources: text equal
            // to R.string.ready gives green, text equal to status_configuration_required gives
            // red, and any other text gives orange.
            when (status.text) {
                Beauty.getStr(R.string.ready) -> {
                    binding.statusViewHolder.setTextColor(Beauty.getClr(R.color.green))
                }
                Beauty.getStr(R.string.status_configuration_required) -> {
                    binding.statusViewHolder.setTextColor(Beauty.getClr(R.color.red))
                }
                else -> {
                    binding.statusViewHolder.setTextColor(Beauty.getClr(R.color.orange))
                }
            }
            // Text and status icon are set for every status, so a recycled row never keeps the
            // previous rule's values.
            binding.statusViewHolder.text = status.text
            binding.statusIconViewHolder.setBackgroundResource(status.icon)
        }

        /**
         * Does nothing when no listener was passed in; the position is read at click time, so it
         * follows any moves since the last bind.
         */
        override fun onClick(v: View?) {
            listener?.onClickedItem(adapterPosition)
        }
    }

    interface OnlineConditionClickListener {
        fun onClickedItem(position: Int)
    }
}
