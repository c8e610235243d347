/*
 * Supplies the rows of a PowerSpinnerView listing journal modes and tracks which one is selected.
 * setItems replaces the labels and redraws the list. A row click calls notifyItemSelected with
 * that row's position, which updates index, tells the spinner, and then passes the old and new
 * position and text to the selection listener. The starting index is taken from the spinner's
 * selectedIndex. The first row can show a badge counting new journal events for the currently
 * checked project.
 */
package ru.garnetix.beauty.business.feature_journal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface
import com.skydoves.powerspinner.PowerSpinnerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.databinding.SpinnerItemBinding

/**
 * Адаптер элементов для [spinnerView].
 * Поле [index] хранит позицию, которую выбрал пользователь.
 * Если ничего не выбрано, значение равно -1
 */
class JournalModesAdapter(
    modeSwitcher: PowerSpinnerView,
    onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<String>
) :
    RecyclerView.Adapter<BaseViewHolder>(),
    PowerSpinnerInterface<String> {

    var itemList: List<String> = arrayListOf()
    override var index: Int = modeSwitcher.selectedIndex
    override val spinnerView: PowerSpinnerView = modeSwitcher
    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<String>? = onSpinnerItemSelectedListener

    override fun setItems(itemList: List<String>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.spinner_item, parent, false)
        return ModeHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * [index] - выбранная позиция
     */
    override fun notifyItemSelected(index: Int) {
        // A click while the position is RecyclerView.NO_POSITION passes -1 and is ignored. The old
        // index is saved before it is overwritten, so going from row 2 to row 0 reports 2 and its
        // text as the old values, while a first selection reports -1 and null.
        if (index != -1) {
            val text = itemList[index]
            val oldIndex = this.index
            this.index = index
            spinnerView.notifyItemSelected(index, text)
            onSpinnerItemSelectedListener?.onItemSelected(
                oldIndex,
                if (oldIndex != -1) itemList[oldIndex] else null,
                index,
                text
            )
        }
    }

    inner class ModeHolder(override val containerView: View) :
        BaseViewHolder(containerView) {
        val binding = SpinnerItemBinding.bind(containerView)
        init {
            containerView.setOnClickListener { notifyItemSelected(bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            val countNew = BadgesHolder.getJournal(Preferences.getInstance().checkedProjectID)
            // The badge appears only on row 0 and only for a positive count. Its text is set
            // either way, so hidden badges still hold a formatted count.
            binding.newEvents.visibility = if (countNew > 0 && bindingAdapterPosition == 0) View.VISIBLE else View.GONE
            binding.newEvents.text = App.getStr(R.string.new_events_is, countNew.toString())
            binding.spinnerItem.text = itemList[bindingAdapterPosition]
        }
    }
}
