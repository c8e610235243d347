/*
 * Feeds a RecyclerView with one header row showing the total, followed by one row per table item.
 * Position 0 is the header and any later position p shows tableItems[p - 1]. Assigning tableItems
 * recomputes the total and redraws the whole list. Clicks go to onItemClick: the header's total
 * button passes its adapter position, and a row passes its index in tableItems.
 */
package ru.garnetix.beauty.business.feature_finance

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemOperationBinding
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemOperationsAllBinding

class OperationsAdapter(
    val onItemClick: (View, Int)->Unit
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only btnTotal listens for clicks; the rest of the header row is not clickable.
     */
    inner class AllOperationsHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemOperationsAllBinding.bind(containerView)

        init {
            binding.btnTotal.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            // Item percentages divide by this total, which the tableItems setter computes. For
            // example, sums 30 and 70 give a total of 100, so the rows show 30% and 70%.
            binding.run {
                tvTotal.text = StringUtils.priceToString(total)
            }
        }

        override fun onClick(v: View) {
            onItemClick.invoke(v, adapterPosition)
        }
    }

    inner class OperationHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemOperationBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        /**
         * The header takes position 0, so position 1 shows tableItems[0]. The amount text comes
         * from value, while the percentage uses sum. A zero total shows 0% instead of dividing by
         * zero. For example, a sum of 1 against a total of 3 gives 33.33, which rounds to 33%.
         */
        override fun render(pos: Int) {
            val item = tableItems[pos - 1]
            binding.run {
                vIndicator.background = createBackground(Color.parseColor(item.color))
                tvLabel.text = item.name
                tvSum.text = StringUtils.priceToString(item.value)
                tvPercent.text = "${if (total == 0.0) 0 else (item.sum.toDouble()/total*100).roundToInt()}%"
            }
        }

        override fun onClick(v: View) {
            // Subtracts the header so the callback gets a tableItems index; for example, the row
            // at position 3 reports 2.
            onItemClick.invoke(v, bindingAdapterPosition-1)
        }

        /**
         * The empty state set matches every view state, so the oval keeps the same fill whether
         * the view is pressed or not. mutate keeps setColor from affecting other drawables that
         * share the same constant state.
         */
        fun createBackground(color: Int): StateListDrawable {
            val drawable = StateListDrawable()
            drawable.addState(intArrayOf(), GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
            }.mutate())
            return drawable
        }
    }

    var total = 0.0

    var tableItems: List<FinanceResponse.TableItem> = emptyList()
        set(value) {
            field = value
            // For example, sums of 10, 15 and 25 give a total of 50.0.
            total = value.fold(0.0) { i, item -> i + item.sum.toDouble() }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is a layout resource id returned by getItemViewType, so the header layout
        // selects AllOperationsHolder and any other id selects OperationHolder.
        return if (viewType == R.layout.list_item_operations_all) {
            AllOperationsHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_operations_all, parent, false)
            )
        } else {
            OperationHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_operation, parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(position){
            0 -> R.layout.list_item_operations_all
            else -> R.layout.list_item_operation
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        // n items give n + 1 rows, counting the header. An empty list gives 0 rows, so no header
        // is shown either.
        return tableItems.takeIf { it.isNotEmpty() }?.size?.plus(1) ?: 0
    }
}
