/*
 * Lists finance table items under a leading total row and reports clicks back through onItemClick.
 * Setting tableItems recomputes total and redraws every row. An empty list shows no rows at all,
 * not even the total. Item rows show each item's share of total as a rounded percentage.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.databinding.ListItemOperationBinding
import ru.garnetix.beauty.business.databinding.ListItemOperationsAllBinding

class OperationsAdapter(
        val onItemClick: (View, Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Set by the tableItems setter and the total row's render, and read by every item row to
     * compute its percentage.
     */
    var total = 0.0

    var tableItems: List<FinanceResponse.TableItem> = emptyList()
        set(value) {
            field = value
            // Computed before notifyDataSetChanged so rows bound afterwards see the new total.
            total = value.map { it.sum.toDouble() }.sum()
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // getItemViewType returns layout ids, so the id itself selects which holder to build.
        return if (viewType == R.layout.list_item_operations_all) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_operations_all, parent, false)
            AllOperationsHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_operation, parent, false)
            OperationHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    // The total row comes first, followed by one row per item
    override fun getItemCount() = tableItems.takeIf { it.isNotEmpty() }?.size?.plus(1) ?: 0

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the total row whenever the list is non-empty.
        return if (position == 0) {
            R.layout.list_item_operations_all
        } else {
            R.layout.list_item_operation
        }
    }

    inner class AllOperationsHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemOperationsAllBinding.bind(containerView)

        init {
            binding.btnTotal.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            // Recomputes the sum from the current list rather than relying on the setter's value.
            total = tableItems.map { it.sum.toDouble() }.sum()
            binding.tvTotal.text = StringUtils.priceToString(total)
        }

        override fun onClick(v: View) {
            // Passes the button view so the click handler can recognise the total row by its id.
            onItemClick(v, adapterPosition)
        }
    }

    inner class OperationHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemOperationBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            // Positions are shifted by one for the total row, so row 1 shows item 0.
            val item = tableItems[pos - 1]
            binding.vIndicator.background = createBackground(Color.parseColor(item.color))
            binding.tvLabel.text = item.name
            // The sum text comes from item.value, while the percentage uses item.sum.
            binding.tvSum.text = StringUtils.priceToString(item.value)
            // Example: sums 1 and 2 give a total of 3, shown as 33% and 67%; a zero total shows 0%
            // instead of dividing.
            binding.tvPercent.text = "${if (total == 0.0) 0 else ((item.sum.toDouble() / total) * 100).roundToInt()}%"
        }

        override fun onClick(v: View) {
            // Subtracts the total row so the handler receives the item's index in the table.
            onItemClick(v, bindingAdapterPosition - 1)
        }

        /**
         * Wraps a colored oval in a StateListDrawable whose single entry has an empty state set,
         * so it matches every view state.
         */
        fun createBackground(color: Int): StateListDrawable {
            val background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
            }
            val bg = StateListDrawable()
            bg.addState(intArrayOf(), background.mutate())
            return bg
        }
    }
}
