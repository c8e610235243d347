/*
 * Feeds a list of strings to a PowerSpinnerView and draws each row with the current index in blue
 * and a separator under every row but the last. A row tap calls notifyItemSelected, which stores
 * the new index, updates the spinner view, and reports the previous and new items to the listener.
 * The spinner view given to the constructor must be non-null, because spinnerView asserts it.
 */
package ru.garnetix.beauty.business.common.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface
import com.skydoves.powerspinner.PowerSpinnerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.databinding.SpinnerChannelItemBinding

@Suppress("unused")
class ChannelSpinnerAdapter(
    modeSwitcher: PowerSpinnerView?,
    onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<String>
) : RecyclerView.Adapter<BaseViewHolder>(),
    PowerSpinnerInterface<String> {

    /**
     * The setter already calls notifyDataSetChanged, so setItems refreshes twice.
     */
    var itemList: List<String> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts from the spinner's selected index, or 0 when no spinner is given; a null spinner then
     * throws when spinnerView is initialized.
     */
    override var index: Int = modeSwitcher?.selectedIndex ?: 0

    override val spinnerView: PowerSpinnerView = modeSwitcher!!

    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<String>? =
        onSpinnerItemSelectedListener

    override fun setItems(itemList: List<String>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.spinner_channel_item, parent, false)
        return ModeHolder(layout).apply {
            containerView.setOnClickListener {
                // A position of -1 means the holder has no adapter position, and the tap is
                // ignored.
                this.bindingAdapterPosition.takeIf { it != -1 }?.let(::notifyItemSelected)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = itemList.size

    override fun notifyItemSelected(index: Int) {
        if (index == -1) return
        // Only index 0 on an empty list returns early; other out-of-range indices reach the list
        // lookup below.
        if (index == 0 && itemList.isEmpty()) return

        val item = itemList[index]

        val previousIndex = this.index

        // The previous index is clamped to the last valid index. For example, previous 5 with 3
        // items reports 2, and a previous index of -1 is passed on with a null item.
        val absPreviousIndex =
            if (previousIndex > itemList.size - 1) itemList.size - 1 else previousIndex
        this.index = index
        spinnerView.notifyItemSelected(index, item)
        this.onSpinnerItemSelectedListener?.onItemSelected(
            absPreviousIndex,
            absPreviousIndex.takeIf { it != -1 }?.let { itemList[it] },
            index,
            item
        )
    }

    inner class ModeHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = SpinnerChannelItemBinding.bind(containerView)

        init {
            itemView.setOnClickListener {
                notifyItemSelected(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            // The text is read through bindingAdapterPosition, while the highlight compares the
            // pos argument with index.
            binding.spinnerItem.text = itemList[bindingAdapterPosition]
            binding.spinnerItem.setTextColor(
                if (pos == index) App.getClr(R.color.blue)
                else containerView.getClr(R.color.color_text)
            )
            // The separator is hidden only on the last row.
            binding.separator.isGone = pos == itemList.size - 1
        }
    }
}
