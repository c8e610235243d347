/*
 * Shows services, each with a send checkbox and a repeat period, and keeps edits inside the
 * RepeatVisitDetail objects it was given. getItems and getCheckedItems later return those same
 * objects. Rows with no period type display the defaults from setDefaultParams, so that call
 * should come before binding. Checkbox toggles and period taps go to the listener by adapter
 * position. setItemPeriod and setAllPeriod write chosen periods back and redraw.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.detailedSettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail

class RepeatVisitServiceAdapter : RecyclerView.Adapter<RepeatVisitServiceAdapter.ServiceVH>() {
    /**
     * The list reference changes only in setItems; every other method mutates its elements in
     * place.
     */
    private var items: List<RepeatVisitDetail> = emptyList()

    private var listener: RepeatVisitServiceListener? = null

    /**
     * Both defaults start at 0; they are used for display and for filling empty periods in
     * getCheckedItems.
     */
    private var defaultPeriodCount: Int = 0
    private var defaultPeriodType: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_repeat_visit_service, parent, false)
        return ServiceVH(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ServiceVH, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<RepeatVisitDetail>?) {
        // A null list becomes empty, so getItemCount returns 0.
        this.items = items ?: emptyList()
        notifyDataSetChanged()
    }

    fun getItems() = items

    fun checkAll(isChecked: Boolean) {
        items.forEach {
            it.repeatVisitCheck = if (isChecked) 1 else 0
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
        // Out-of-range positions are ignored, such as -1 from a holder that is no longer attached.
        if (position in 0 until items.size) {
            items[position].repeatVisitCount = periodCount
            items[position].repeatVisitType = periodType
            notifyItemChanged(position)
        }
    }

    /**
     * Returns only rows whose check is 1, and fills a null or 0 count or type with the defaults on
     * the shared items themselves. For example, count null with type 2 and defaults 3/1 becomes
     * count 3, type 2.
     */
    fun getCheckedItems() = items.filter { it.repeatVisitCheck == 1 }.onEach {
        if (it.repeatVisitCount == null || it.repeatVisitCount == 0) {
            it.repeatVisitCount = defaultPeriodCount
        }
        if (it.repeatVisitType == null || it.repeatVisitType == 0) {
            it.repeatVisitType = defaultPeriodType
        }
    }

    fun setAllPeriod(periodCount: Int, periodType: Int) {
        items.forEach {
            it.repeatVisitCount = periodCount
            it.repeatVisitType = periodType
        }
        notifyDataSetChanged()
    }

    /**
     * True for an empty list; any value other than 0 counts as checked here, while getCheckedItems
     * needs exactly 1.
     */
    fun isAllChecked() = !items.any { it.repeatVisitCheck == 0 }

    inner class ServiceVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvServiceName = itemView.findViewById<TextView>(R.id.tvServiceName)
        private val tvServiceType = itemView.findViewById<TextView>(R.id.tvServiceType)
        private val tvPeriod = itemView.findViewById<TextView>(R.id.tvPeriod)
        private val cbSend = itemView.findViewById<CheckBox>(R.id.cbSend)

        fun bind(item: RepeatVisitDetail) {
            tvServiceName.text = item.serviceName
            tvServiceType.text = item.categoryName
            // The choice depends on the type alone. Type 0 with defaults 2 and 2 shows "2" plus
            // the short week label, while a set type shows the row's own count.
            if (item.repeatVisitType == null || item.repeatVisitType == 0) {
                tvPeriod.text = "${defaultPeriodCount} ${getPeriodNameByType(defaultPeriodType)}"
            } else {
                tvPeriod.text = "${item.repeatVisitCount} ${getPeriodNameByType(item.repeatVisitType)}"
            }
            // The old listener is removed first, so setting the bound state on a recycled holder
            // neither writes to an item nor calls onCheckChanged.
            cbSend.setOnCheckedChangeListener(null)
            cbSend.isChecked = item.repeatVisitCheck == 1
            cbSend.setOnCheckedChangeListener { buttonView, isChecked ->
                items[adapterPosition].repeatVisitCheck = if (isChecked) 1 else 0
                listener?.onCheckChanged(adapterPosition)
            }
            tvPeriod.setOnClickListener {
                // Null falls back first, then takeIf replaces 0 or negative values. For example,
                // count 0 with type 3 sends defaultPeriodCount and 3.
                val periodCount = item.repeatVisitCount ?: defaultPeriodCount
                val periodType = item.repeatVisitType ?: defaultPeriodType
                listener?.showChangePeriodDialog(
                    adapterPosition, periodCount.takeIf { it > 0 } ?: defaultPeriodCount,
                    periodType.takeIf { it > 0 } ?: defaultPeriodType
                )
            }
        }

        /**
         * Types 1, 2 and 3 map to short day, week and month labels; any other value gives empty
         * text.
         */
        private fun getPeriodNameByType(type: Int?) = when (type) {
            1 -> getString(R.string.short_day)
            2 -> getString(R.string.short_week)
            3 -> getString(R.string.short_month)
            else -> ""
        }

        private fun getString(id: Int) = itemView.context.getString(id)
    }
}
