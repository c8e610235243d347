/*
 * Shows a checklist of services, each with a repeat-visit period, and keeps the check state and
 * period on the RepeatVisitDetail objects themselves. Callers set defaults and a listener, then
 * call setItems. Tapping a period sends the row position and its current values to the listener,
 * and the dialog result comes back through setItemPeriod. getCheckedItems reads the rows back, and
 * checkAll flips every row at once. Changing the defaults does not redraw rows, so setting them
 * before setItems keeps the row text in step.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.detailedSettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.data.model.RepeatVisitDetail

class RepeatVisitServiceAdapter : RecyclerView.Adapter<RepeatVisitServiceAdapter.ServiceVH>(){

    private var listener: RepeatVisitServiceListener? = null
    /**
     * Holds the caller's list itself, so check and period edits land on the same objects the
     * caller sees.
     */
    private var items: List<RepeatVisitDetail> = listOf()
    /**
     * Used for rows whose repeatVisitType is null or 0, both for the displayed text and as the
     * dialog's starting values.
     */
    private var defaultPeriodCount = 0
    private var defaultPeriodType = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_repeat_visit_service,parent,false)
        return ServiceVH(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ServiceVH, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<RepeatVisitDetail>?){
        this.items =  items ?: listOf()
        notifyDataSetChanged()
    }

    fun checkAll(isChecked: Boolean) {
        for (item in items) {
            item.repeatVisitCheck = if (isChecked) 1 else 0
        }
        notifyDataSetChanged()
    }

    fun setDefaultParams(defaultPeriodCount: Int, defaultPeriodType: Int) {
        this.defaultPeriodCount = defaultPeriodCount
        this.defaultPeriodType = defaultPeriodType
    }

    fun setListener(listener: RepeatVisitServiceListener) {
        this.listener = listener
    }

    fun setItemPeriod(position: Int, periodCount: Int, periodType: Int) {
        // Out-of-range positions are ignored rather than thrown, including -1 from a holder that
        // is no longer bound.
        if (position >= 0 && position < items.size) {
            items[position].repeatVisitCount = periodCount
            items[position].repeatVisitType = periodType
            notifyItemChanged(position)
        }
    }

    fun getCheckedItems(): List<RepeatVisitDetail> {
        val itemsChecked = mutableListOf<RepeatVisitDetail>()
        for (item in items) {
            // Only the value 1 counts as checked; any other value, null included, is left out.
            if (item.repeatVisitCheck == 1) {
                itemsChecked.add(item)
            }
        }
        return itemsChecked
    }


    inner class ServiceVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvServiceName: TextView = itemView .findViewById(R.id.tvServiceName)
        private val tvServiceType: TextView = itemView .findViewById(R.id.tvServiceType)
        private val tvPeriod: TextView  = itemView .findViewById(R.id.tvPeriod)
        private val cbSend: CheckBox = itemView .findViewById(R.id.cbSend)

        fun bind(item: RepeatVisitDetail) {
            tvServiceName.text = item.serviceName
            tvServiceType.text = item.categoryName

            // A type of null or 0 falls back to the adapter defaults. For example, type 2 with
            // count 3 shows 3 followed by the short week string.
            tvPeriod.text = if ((item.repeatVisitType ?: 0) != 0) {
                "${item.repeatVisitCount} ${getPeriodNameByType(item.repeatVisitType)}"
            } else {
                "$defaultPeriodCount ${getPeriodNameByType(defaultPeriodType)}"
            }
            // The recycled holder still carries the previous item's listener
            cbSend.setOnCheckedChangeListener(null)
            cbSend.isChecked = item.repeatVisitCheck == 1
            cbSend.setOnCheckedChangeListener { _, isChecked ->
                item.repeatVisitCheck = if (isChecked) 1 else 0
            }

            tvPeriod.setOnClickListener {
                // Null values fall back first, and then any count or type of 0 or less falls back
                // again. For example, count 0 and type 3, with defaults 1 and 1, opens the dialog
                // with 1 and 3.
                val periodCount= item.repeatVisitCount ?: defaultPeriodCount
                val periodType = item.repeatVisitType ?: defaultPeriodType
                listener?.showChangePeriodDialog(
                    adapterPosition,
                    if (periodCount > 0) periodCount else defaultPeriodCount,
                    if (periodType > 0) periodType else defaultPeriodType
                )
            }
        }

        private fun getPeriodNameByType(type: Int?): String {
            // Types 1, 2 and 3 map to the short day, week and month strings; any other value gives
            // an empty name.
            return when(type){
                1 -> getString(R.string.short_day)
                2 -> getString(R.string.short_week)
                3 -> getString(R.string.short_month)
                else -> ""
            }
        }

        private fun getString(id: Int) =  itemView.context.getString(id)

    }

}
