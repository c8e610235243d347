/*
 * Shows each repeat-visit setting as a row with service name, category, a send checkbox and a
 * period label. Checkbox changes and taps on the period are passed, with the bound item, to the
 * two callbacks given at construction; the adapter never changes the items itself. DiffCallback
 * decides which old and new rows are the same service, so a new list from the view model only
 * rebinds the rows that changed.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.databinding.ListItemRepeatVisitServiceBinding
import ru.garnetix.beauty.business.common.entity.PeriodType
import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail
import ru.garnetix.beauty.business.feature_notifications.R

class RepeatVisitServiceAdapter(
    private val onToggleChecked: (RepeatVisitDetail, Boolean) -> Unit,
    private val onChangePeriodClick: (RepeatVisitDetail) -> Unit
) : ListAdapter<RepeatVisitDetail, RepeatVisitServiceAdapter.VH>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ListItemRepeatVisitServiceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding, onToggleChecked, onChangePeriodClick)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }


    /**
     * The view holder keeps no item field; each bind installs new listeners that capture the item
     * being bound.
     */
    class VH(
        private val binding: ListItemRepeatVisitServiceBinding,
        private val onToggleChecked: (RepeatVisitDetail, Boolean) -> Unit,
        private val onChangePeriodClick: (RepeatVisitDetail) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RepeatVisitDetail) {
            binding.tvServiceName.text = item.serviceName
            binding.tvServiceType.text = item.categoryName

            // чтобы не триггерить лишние колбэки при переиспользовании
            binding.cbSend.setOnCheckedChangeListener(null)
            binding.cbSend.isChecked = item.isChecked
            // The listener passes the item captured at bind time; the view model finds the row by
            // equality, so this item must still match the current list entry.
            binding.cbSend.setOnCheckedChangeListener { _, isChecked ->
                onToggleChecked(item, isChecked)
            }

            // Count and localized short unit, for example count 3 with MONTH gives "3 " plus the
            // short_month string.
            binding.tvPeriod.text = "${item.repeatVisitCount} ${periodName(
                binding.tvPeriod.context,
                item.repeatVisitType
            )}"
            binding.tvPeriod.setOnClickListener { onChangePeriodClick(item) }
        }

        private fun periodName(ctx: Context, type: PeriodType) = when (type) {
            PeriodType.DAY -> ctx.getString(R.string.short_day)
            PeriodType.WEEK -> ctx.getString(R.string.short_week)
            PeriodType.MONTH -> ctx.getString(R.string.short_month)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<RepeatVisitDetail>() {
        override fun areItemsTheSame(
            oldItem: RepeatVisitDetail,
            newItem: RepeatVisitDetail
        ): Boolean {
            // Rows count as the same if the serviceId matches, or else if both the service name
            // and the category name match.
            return oldItem.serviceId == newItem.serviceId || (oldItem.serviceName == newItem.serviceName && oldItem.categoryName == newItem.categoryName)
        }

        /**
         * Uses full equality, so a change to any field, such as the check state or the period,
         * rebinds the row.
         */
        override fun areContentsTheSame(
            oldItem: RepeatVisitDetail,
            newItem: RepeatVisitDetail
        ): Boolean = oldItem == newItem
    }
}
