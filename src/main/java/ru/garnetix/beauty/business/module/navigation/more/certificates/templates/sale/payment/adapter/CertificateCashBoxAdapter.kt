/*
 * Shows cashbox names as the dropdown list of a PowerSpinnerView, serving both as the RecyclerView
 * adapter and as the spinner's item interface. A row click becomes notifyItemSelected, which
 * updates the highlighted index, tells the spinner which item was picked and passes the previous
 * and new selections to the listener. The index field is shared between selection handling and
 * render, where it decides which row is drawn in blue.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.payment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface
import com.skydoves.powerspinner.PowerSpinnerView

import kotlin.math.min

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.feature_sale.databinding.ListItemSpinnerSaleCashboxBinding

class CertificateCashBoxAdapter(
    modeSwitcher: PowerSpinnerView,
    onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<String>
) :
    RecyclerView.Adapter<BaseViewHolder>(), PowerSpinnerInterface<String> {

    /**
     * Replacing the list redraws every row.
     */
    var itemList: List<String> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The starting selection is copied from the spinner once, at construction.
     */
    override var index: Int = modeSwitcher.selectedIndex

    override val spinnerView: PowerSpinnerView = modeSwitcher

    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<String>? =
        onSpinnerItemSelectedListener

    override fun setItems(itemList: List<String>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_spinner_sale_cashbox, parent, false)

        val holder = ModeHolder(view)
        // ModeHolder's init runs first, so this listener replaces the one set there; it skips
        // clicks on a row with no adapter position.
        holder.containerView.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let(::notifyItemSelected)
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = itemList.size

    override fun notifyItemSelected(index: Int) {
        // An index of -1, or index 0 on an empty list, has no item to select, so nothing is
        // updated or reported.
        if (index == -1 || (index == 0 && itemList.isEmpty())) {
            return
        }

        val newItem: String = itemList[index]

        // The old index is clamped to the current list; for example, an old index of 5 with 3
        // items gives 2.
        val previousIndex = min(
            a = this.index,
            b = itemList.lastIndex,
        )

        this.index = index
        // Both the spinner and the listener receive the item at the clicked position.
        spinnerView.notifyItemSelected(index, newItem)

        onSpinnerItemSelectedListener
            ?.onItemSelected(
                previousIndex,
                previousIndex.takeIf { it != -1 }?.let { itemList[it] },
                index,
                newItem,
            )
    }

    inner class ModeHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemSpinnerSaleCashboxBinding.bind(containerView)

        init {
            containerView.setBackgroundColor(Extensions.getClr(containerView, R.color.white_or_black))
            containerView.setOnClickListener {
                notifyItemSelected(
                    index = bindingAdapterPosition,
                )
            }
        }

        /**
         * The name comes from bindingAdapterPosition, while the highlight and separator use pos.
         */
        override fun render(pos: Int) {
            binding.cashBoxName.text = itemList[bindingAdapterPosition]

            binding.cashBoxName.setTextColor(
                if (pos == index) {
                    Extensions.getClr(binding.cashBoxName, R.color.blue)
                } else {
                    Extensions.getClr(binding.cashBoxName, R.color.black_or_white)
                }
            )

            // The separator is shown only under the last item
            binding.cashboxSeparator.isVisible = pos == itemList.size - 1
        }
    }
}
