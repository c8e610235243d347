/*
 * Acts as the item list of a PowerSpinner dropdown for choosing a cash box, showing each name and
 * highlighting the chosen row. A row tap goes through notifyItemSelected, which stores the new
 * index, writes the chosen name into the spinner view and then calls the selection listener with
 * the old and new positions and items. The index field is shared by selection and render, so a
 * row's highlight reflects the selection as of that row's last bind.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface
import com.skydoves.powerspinner.PowerSpinnerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.databinding.ListItemSpinnerSaleCashboxBinding

class CashBoxAdapter(
    modeSwitcher: PowerSpinnerView,
    onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<CashBoxUi>
) : RecyclerView.Adapter<BaseViewHolder>(), PowerSpinnerInterface<CashBoxUi> {

    /**
     * Assigning a list redraws every row at once, because the setter calls notifyDataSetChanged
     * with no per-item diff.
     */
    var itemList: List<CashBoxUi> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts from the spinner's own selection, so the first render highlights the row the spinner
     * already shows; -1 is handled below as no selection.
     */
    override var index: Int = modeSwitcher.selectedIndex

    override val spinnerView: PowerSpinnerView = modeSwitcher

    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<CashBoxUi>? =
        onSpinnerItemSelectedListener

    /**
     * The assignment already triggers a full refresh through the itemList setter, and then a
     * second one follows.
     */
    override fun setItems(itemList: List<CashBoxUi>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.list_item_spinner_sale_cashbox, parent, false)
        val holder = ModeHolder(itemView)
        // Taps are ignored while the holder has no adapter position, for example while its row is
        // being removed.
        holder.containerView.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { notifyItemSelected(it) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = itemList.size

    override fun notifyItemSelected(index: Int) {
        // -1 means nothing is chosen, and an empty list has no row 0, so both return before
        // anything is indexed.
        if (index == -1 || (index == 0 && itemList.isEmpty())) return
        val item = itemList[index]
        var oldIndex = this.index
        // Clamps the previous index when the list has shrunk since it was stored, e.g. index 5
        // with 3 items becomes 2, so the old item passed to the listener is still in range.
        if (oldIndex > itemList.size - 1) {
            oldIndex = itemList.size - 1
        }
        this.index = index
        // Updates the spinner's shown text before the listener runs, so the listener sees the
        // spinner already showing the new name.
        spinnerView.notifyItemSelected(index, item.name)
        onSpinnerItemSelectedListener?.onItemSelected(
            oldIndex,
            if (oldIndex != -1) itemList[oldIndex] else null,
            index, item
        )
    }

    inner class ModeHolder(override val containerView: View) : BaseViewHolder(containerView) {

        private lateinit var binding: ListItemSpinnerSaleCashboxBinding

        init {
            binding = ListItemSpinnerSaleCashboxBinding.bind(containerView)
            containerView.setBackgroundColor(containerView.getClr(R.color.white_or_black))
            containerView.let {
                it.setOnClickListener { notifyItemSelected(bindingAdapterPosition) }
            }
        }

        override fun render(pos: Int) {
            binding.cashBoxName.text = itemList[bindingAdapterPosition].name
            // Compares the bound position with the adapter-wide index: with 3 rows and index 1,
            // row 1 is blue and rows 0 and 2 use black_or_white.
            val clr = if (pos == this@CashBoxAdapter.index)
                binding.cashBoxName.getClr(R.color.blue)
            else
                binding.cashBoxName.getClr(R.color.black_or_white)
            binding.cashBoxName.setTextColor(clr)
            // The separator shows only on the last row, e.g. row 2 of 3.
            binding.cashboxSeparator.isVisible = pos == itemList.size - 1
        }
    }
}
