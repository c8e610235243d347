/*
 * Shows a list of booking rules, each with an image, label, description and a status line. The
 * status colour and the visibility of the status icon are chosen by comparing the rule's text with
 * localized string resources. `setResource` replaces the whole list and redraws every row. Each
 * row uses the same holder, and a click reports the adapter position to the optional listener.
 */
package ru.garnetix.beauty.business.feature_online_booking.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.OnlineEntryRule
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.databinding.ListItemCountedNewBinding

class OnlineConditionAdapter(private val listener: OnlineConditionClickListener?) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * This holds the caller's list itself after `setResource`, so any later change to that list
     * must be followed by a notify call.
     */
    private var rules: ArrayList<OnlineEntryRule> = arrayListOf()

    interface OnlineConditionClickListener {
        fun onClickedItem(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CounterHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_counted_new, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    fun setResource(rules: ArrayList<OnlineEntryRule>) {
        this.rules = rules
        // There is no diffing, so every visible row is rebound after a replacement.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return rules.size
    }

    inner class CounterHolder(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemCountedNewBinding.bind(containerView)

        init {
            // The listener is attached once per holder, and the position is read at click time, so
            // recycling does not report stale positions.
            this.containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            with(rules[pos]) {
                binding.apply {
                    iconViewHolder.setBackgroundResource(image)
                    titleViewHolder.text = label
                    descriptionViewHolder.text = description


                    // The text "ready" gives green with the icon shown, and "configuration
                    // required" gives red with the icon hidden. Any other text gives orange with
                    // the icon hidden. The match is exact against the current locale's strings.
                    onlineEntryRule.also { rule ->
                        if (rule.text == App.getStr(R.string.ready)) {
                            statusViewHolder.setTextColor(App.getClr(R.color.green))
                            statusIconViewHolder.visibility = View.VISIBLE
                        } else if (rule.text == App.getStr(R.string.status_configuration_required)) {
                            statusViewHolder.setTextColor(App.getClr(R.color.red))
                            statusIconViewHolder.visibility = View.GONE
                        } else {
                            statusViewHolder.setTextColor(App.getClr(R.color.orange))
                            statusIconViewHolder.visibility = View.GONE
                        }
                        statusViewHolder.text = rule.text
                        // The icon background is set even when the icon is hidden.
                        statusIconViewHolder.setBackgroundResource(rule.icon)
                    }
                }
            }
        }

        override fun onClick(v: View) {
            // While a layout is pending this can be `NO_POSITION` (-1), and it is passed to the
            // listener unchanged.
            listener?.onClickedItem(bindingAdapterPosition)
        }
    }
}
