/*
 * Supplies the dropdown rows of a PowerSpinnerView that lists cash boxes, and carries out
 * selection for it. A tapped row calls notifyItemSelected. That call records the new index, pushes
 * the chosen name into the spinner view and then reports the previous and new items to the
 * listener. The stored index is also what render compares against to highlight the selected row,
 * so it must be updated before the rows are redrawn.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface
import com.skydoves.powerspinner.PowerSpinnerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.ListItemSpinnerSaleCashboxBinding

class CashBoxAdapter(
    modeSwitcher: PowerSpinnerView,
    onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<CashBoxUi>
) : RecyclerView.Adapter<BaseViewHolder>(),
    PowerSpinnerInterface<CashBoxUi> {

    inner class ModeHolder(override val containerView: View) : BaseViewHolder(containerView) {

        private val binding = ListItemSpinnerSaleCashboxBinding.bind(containerView)

        init {
            containerView.setBackgroundColor(Extensions.getClr(containerView, R.color.white_or_black))
            // This listener is replaced by the one set in onCreateViewHolder, which also skips
            // rows that have no adapter position.
            containerView.setOnClickListener { notifyItemSelected(bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            with(binding) {
                cashBoxName.text = itemList[bindingAdapterPosition].name

                // Only the row whose position equals the stored index is drawn in blue; every
                // other row uses the black_or_white colour.
                cashBoxName.setTextColor(
                    if (pos == index) Extensions.getClr(
                        cashBoxName,
                        R.color.blue
                    )
                    else Extensions.getClr(cashBoxName, R.color.black_or_white)
                )
                // The separator is shown only on the last row, e.g. at position 2 of a three-item
                // list.
                cashboxSeparator.isVisible = pos == itemList.size - 1
            }
        }
    }

    /**
     * Replacing the list redraws every row; setItems also goes through this setter.
     */
    var itemList: List<CashBoxUi> = mutableListOf<CashBoxUi>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts from the spinner's own selected index, so the highlighting and previousIndex match
     * what the spinner already shows.
     */
    override var index: Int = modeSwitcher.selectedIndex
    override val spinnerView: PowerSpinnerView = modeSwitcher
    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<CashBoxUi>? =
        onSpinnerItemSelectedListener

    override fun setItems(itemList: List<CashBoxUi>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_spinner_sale_cashbox, parent, false)
        return ModeHolder(view).also { holder ->
            holder.containerView.setOnClickListener {
                with(holder.bindingAdapterPosition) {
                    if (this != RecyclerView.NO_POSITION) {
                        notifyItemSelected(this)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = itemList.size

    override fun notifyItemSelected(index: Int) {
        // Ignores taps with no adapter position, and index 0 on an empty list, where itemList[0]
        // would throw.
        if (index == RecyclerView.NO_POSITION || (index == 0 && itemList.isEmpty())) return

        val selectedItem = itemList[index]
        var previousIndex = this.index

        // Clamps a stale previous index after the list has shrunk: with a stored index of 5 and
        // three items, previousIndex becomes 2.
        if (previousIndex > itemList.size - 1) {
            previousIndex = itemList.size - 1
        }
        this.index = index
        spinnerView.notifyItemSelected(index, selectedItem.name)
        // The listener receives null as the previous item when previousIndex is NO_POSITION;
        // otherwise it receives the item at the clamped previous index.
        onSpinnerItemSelectedListener?.onItemSelected(
            previousIndex,
            if (previousIndex == RecyclerView.NO_POSITION) null else itemList[previousIndex],
            index,
            selectedItem
        )
    }
}
