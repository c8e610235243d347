/*
 * Shows periods as single-choice radio rows. Tapping a row stores its adapter position in
 * selection, which redraws every row so only that row is checked, and then reports the position to
 * the listener. Assigning periods replaces the list and redraws it. selection is an index into
 * periods and is not reset when the list is replaced.
 */
package ru.garnetix.beauty.business.feature_finance.compare

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFinancePeriodBinding

class PeriodAdapter(val listener: SimpleItemClickListener): RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Index of the checked row, starting with the first row. Any assignment redraws the whole
     * list, and an index outside periods leaves no row checked.
     */
    var selection: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var periods: ArrayList<Period> = arrayListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_finance_period, parent, false)
        return PeriodViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = periods.size



    inner class PeriodViewHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemFinancePeriodBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            // The listener below receives this stored value, so it has to be set before the
            // callback.
            selection = bindingAdapterPosition
            notifyDataSetChanged()
            listener.onItemClick(view, selection)
        }



        override fun render(pos: Int) {
            // Uses bindingAdapterPosition rather than pos both to fetch the period and to decide
            // the checked state.
            val period = periods[bindingAdapterPosition]
            binding.apply {
                radioButton.isChecked = bindingAdapterPosition == selection
                endDate.text = period.uiDate()
                periodName.text = period.label

            }
        }


    }
}
