/*
 * Shows the operation filter categories as rows. Each row shows its name and then either the "all"
 * string in the normal text color, or the number of checked ids in blue. A tap on a row sends the
 * clicked view and the adapter position to the SimpleItemClickListener passed in, which the
 * fragment sets to its view model. Assigning a new list redraws every row.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.filters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.databinding.ListItemFilterOperationBinding

class OperationsFiltersAdapter(
        val callback: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The default rows use ids 1, 2 and 3, the same values as ARTICLE, CASHBOX and PAYMENT in
     * OperationsFiltersView. The fragment replaces them once the view model publishes its filters.
     */
    var items: List<OperationsFilter> = listOf(
            OperationsFilter(
                    1,
                    Beauty.getStr(R.string.article_movement)
            ),
            OperationsFilter(
                    2,
                    Beauty.getStr(R.string.cashbox)
            ),
            OperationsFilter(
                    3,
                    Beauty.getStr(R.string.payment_type)
            )
    )
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // The whole list is swapped with no diffing, so every visible row is rebound.
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = FilterHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_filter_operation, parent, false)
    )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    /**
     * This is an inner class so that render and onClick can reach the adapter's items and
     * callback.
     */
    inner class FilterHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemFilterOperationBinding.bind(containerView)

        init {
            // The whole row is clickable, not just the name or the count.
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val filter = items[pos]
            binding.tvName.text =  filter.name

            // An empty checkedIds means the category is not narrowed. For example, three checked
            // ids show "3", and none shows the "all" string.
            binding.tvFilters.text = if (filter.checkedIds.isEmpty()) {
                Beauty.getStr(R.string.all)
            } else {
                filter.checkedIds.size.toString()
            }

            binding.tvFilters.setTextColor(
                if (filter.checkedIds.isEmpty()) {
                    containerView.getClr(R.color.color_text)
                } else {
                    containerView.getClr(R.color.blue)
                }
            )
        }

        override fun onClick(v: View) {
            // The position is read at click time rather than captured when the row is bound, so it
            // matches the row's current place in the list.
            callback.onItemClick(v, bindingAdapterPosition)
        }
    }
}
