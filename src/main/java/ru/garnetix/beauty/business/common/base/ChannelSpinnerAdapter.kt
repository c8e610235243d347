/*
 * Backs a PowerSpinnerView with a RecyclerView list of strings that shows the selected row in blue
 * and hides the divider under the last row. A click on a row goes to notifyItemSelected, which
 * updates index, tells the spinner view and then calls the listener with the previous and new
 * positions and items. Replacing itemList in either way redraws every row.
 */
package ru.garnetix.beauty.business.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface
import com.skydoves.powerspinner.PowerSpinnerView
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.databinding.SpinnerChannelItemBinding

class ChannelSpinnerAdapter(
    modeSwitcher: PowerSpinnerView?,
    onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<String>
) : RecyclerView.Adapter<BaseViewHolder>(), PowerSpinnerInterface<String> {

    var itemList: List<String> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The starting selection comes from the spinner's selectedIndex, or 0 when no spinner is
     * given.
     */
    override var index: Int = modeSwitcher?.selectedIndex ?: 0
    override val spinnerView: PowerSpinnerView = modeSwitcher!!
    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<String>? = onSpinnerItemSelectedListener

    inner class ModeHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = SpinnerChannelItemBinding.bind(containerView)
        override fun render(pos: Int) {
            binding.spinnerItem.text = itemList[bindingAdapterPosition]
            binding.spinnerItem.setTextColor(
                if (pos == index) Beauty.getClr(R.color.blue)
                else containerView.getClr(R.color.color_text)
            )
            // Only the last row hides its separator.
            if (pos == itemList.size - 1) {
                binding.separator.isVisible = false
            }
        }

        init {
            containerView.setOnClickListener {
                notifyItemSelected(bindingAdapterPosition)
            }
        }
    }

    override fun setItems(itemList: List<String>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val modeHolder = ModeHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.spinner_channel_item,
                parent,
                false
            )
        )
        // This listener replaces the one set in ModeHolder's init, so clicks also go through the
        // NO_POSITION check.
        modeHolder.containerView.setOnClickListener {
            if (modeHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                notifyItemSelected(modeHolder.bindingAdapterPosition)
            }
        }

        return modeHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Returns early for NO_POSITION, and for index 0 when the list is empty, so itemList[index] is
     * not read in those cases.
     */
    override fun notifyItemSelected(index: Int) {

        when {
            index == RecyclerView.NO_POSITION -> return
            index == 0 -> {
                if (itemList.isEmpty())
                    return
            }
        }

        val item = itemList[index]

        var dbPrev = this.index
        // The old index is clamped to the current list, so an old index of 5 with 3 items gives 2
        // as the previous position.
        if (dbPrev > itemList.size - 1) {
            dbPrev = itemList.size - 1
        }

        this.index = index
        spinnerView.notifyItemSelected(index, item)
        // A previous position of NO_POSITION is reported with a null previous item.
        onSpinnerItemSelectedListener?.onItemSelected(
            dbPrev,
            if (dbPrev != RecyclerView.NO_POSITION) itemList[dbPrev] else null,
            index,
            item
        )
    }
}
