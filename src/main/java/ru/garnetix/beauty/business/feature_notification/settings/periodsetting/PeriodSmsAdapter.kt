/*
 * Shows a fixed list of six period choices as radio rows, with the row at index smsPeriod checked.
 * Taps on a row or its radio button go to the SimpleItemClickListener with the row position. The
 * check moves only when setPeriod is called. When the last row, the custom period, is selected, it
 * also shows start and end date fields. Taps on those fields go to DateClickListener with the
 * matching boundary value. Each setter redraws the whole list.
 */
package ru.garnetix.beauty.business.feature_notification.settings.periodsetting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.ListItemPeriodSmsBinding

class PeriodSmsAdapter(private val listener: SimpleItemClickListener,
                       private val dateClickListener: DateClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Index into items of the checked row, 0 until setPeriod is called.
     */
    private var smsPeriod = 0
    private var items = arrayOf(
        App.getStr(R.string.yesterday),
        App.getStr(R.string.now),
        App.getStr(R.string.tomorrow),
        App.getStr(R.string.week),
        App.getStr(R.string.month),
        App.getStr(R.string.custom_period)
    )

    /**
     * Boundaries shown on the custom row; PeriodSmsDialog reads them back after changing the other
     * boundary.
     */
    var startPeriod: Long = 0
    var endPeriod: Long = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_period_sms, parent, false)
        return PeriodHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The whole list is redrawn because both the previously checked row and the newly checked row
     * must update.
     */
    fun setPeriod(period: Int) {
        smsPeriod = period
        notifyDataSetChanged()
    }

    fun setPeriodBegin(date: Long) {
        startPeriod = date
        notifyDataSetChanged()
    }

    fun setPeriodEnd(date: Long) {
        endPeriod = date
        notifyDataSetChanged()
    }

    inner class PeriodHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemPeriodSmsBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                // adapterPosition can be -1 (RecyclerView.NO_POSITION) while the layout is
                // changing; it is passed on unchanged.
                listener.onItemClick(containerView, adapterPosition)
            }

            binding.radioButton.setOnClickListener {
                listener.onItemClick(containerView, adapterPosition)
            }

            // Only the selected period may stay checked
            binding.radioButton.setOnCheckedChangeListener { buttonView, _ ->
                buttonView.isChecked = bindingAdapterPosition == smsPeriod
            }

            binding.clFilterBegin.setOnClickListener {
                dateClickListener.onDateClick(PeriodSmsDialog.DATE_BEGIN, startPeriod)
            }

            binding.clFilterEnd.setOnClickListener {
                dateClickListener.onDateClick(PeriodSmsDialog.DATE_END, endPeriod)
            }
        }

        override fun render(pos: Int) {
            binding.titlePeriod.text = items[pos]
            binding.radioButton.isChecked = pos == smsPeriod

            // Holders are recycled, so the date fields are hidden first; otherwise a row reused
            // from the custom position would keep them visible.
            binding.clFilterBegin.visibility = View.GONE
            binding.clFilterEnd.visibility = View.GONE

            // The date fields appear only on the last row and only while it is selected. For
            // example, with six items and smsPeriod 5, row 5 shows both fields; with smsPeriod 3,
            // no row shows them.
            if (pos == smsPeriod && items.lastIndex == smsPeriod) {
                binding.clFilterBegin.visibility = View.VISIBLE
                binding.clFilterEnd.visibility = View.VISIBLE

                binding.textStartPeriod.text = DateUtil.createUiDateWithoutTime(startPeriod)
                binding.textEndPeriod.text = DateUtil.createUiDateWithoutTime(endPeriod)
            }
        }
    }
}
