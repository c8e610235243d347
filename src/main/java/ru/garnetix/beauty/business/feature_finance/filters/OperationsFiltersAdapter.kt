/*
 * Shows the finance operation filters as a list of rows, each with the filter name and how many
 * values are checked in it. The list starts with three filters with ids 1 to 3 and is replaced as
 * a whole through the items setter. Each row's holder renders itself from that list by position
 * and forwards taps to the supplied click listener, which decides what to open.
 */
package ru.garnetix.beauty.business.feature_finance.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFilterOperationBinding

class OperationsFiltersAdapter(
    val callback: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * These are the default rows, used until a caller assigns a new list; their names are resolved
     * once, when the adapter is built.
     */
    var items: List<OperationsFilter> = listOf(
        OperationsFilter(1, App.getStr(R.string.article_movement)),
        OperationsFilter(2, App.getStr(R.string.cashbox)),
        OperationsFilter(3, App.getStr(R.string.payment_type))
    )
        set(value) {
            field = value
            // Every row is redrawn, since the old and new lists are not compared.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FilterHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_filter_operation, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    inner class FilterHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemFilterOperationBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val filter = items[pos]
            with(binding) {
                tvName.text = filter.name
                // An empty checkedIds means no restriction and shows the "all" string in the
                // default colour; otherwise the count is shown in blue, so two checked cashboxes
                // show "2".
                tvFilters.text =
                    if (filter.checkedIds.isEmpty()) App.getStr(R.string.all) else filter.checkedIds.size.toString()
                tvFilters.setTextColor(
                    containerView.getClr(
                        if (filter.checkedIds.isEmpty()) {
                            R.color.color_text
                        } else {
                            R.color.blue
                        }
                    )
                )
            }
        }

        override fun onClick(view: View) {
            // The position is read at tap time rather than captured at bind time, so it follows
            // later changes to the list.
            callback.onItemClick(view, bindingAdapterPosition)
        }
    }

}
