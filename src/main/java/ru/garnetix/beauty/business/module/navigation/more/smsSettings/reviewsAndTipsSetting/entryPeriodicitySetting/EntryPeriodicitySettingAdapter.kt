/*
 * Shows a single-choice list of monthly limit values, where row 0 is a fixed "no limit" option and
 * row n shows items[n-1]. Each position is its own view type, so onCreateViewHolder builds
 * NoItemsHolder for 0 and PeriodTimeVH for every other row, both from the same layout.
 * onBindViewHolder shifts the position down by one before render, so holders index items directly.
 * A click updates checkedItem, redraws rows and then reports the new value through callback.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entryPeriodicitySetting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.databinding.ListItemSettingReminderTimeBinding

class EntryPeriodicitySettingAdapter(val callback: EntryPeriodicitySettingCallback) :
    RecyclerView.Adapter<BaseViewHolder>() {
    var items: ArrayList<RecordingSettingsResponse.MonthLimitSettingValue> = arrayListOf()
    /**
     * Null and 0f both mark the "no limit" row as checked; any other value is compared with each
     * item's value.
     */
    var checkedItem: Float? = null

    // The first row is the "no limit" option, followed by the items
    override fun getItemCount() = (items?.size ?: 0).plus(1)
    /**
     * Only position 0 is treated specially in onCreateViewHolder; all other types fall to the else
     * branch.
     */
    override fun getItemViewType(position: Int): Int = position

    inner class NoItemsHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        val binding = ListItemSettingReminderTimeBinding.bind(containerView)

        init {
            binding.root.setOnClickListener(this)
        }

        /**
         * pos arrives as -1 here and is not used.
         */
        override fun render(pos: Int) {
            binding.apply {
                tvRecordTime.text = Beauty.getStr(R.string.text_periodicity_value)
                ivCheck.visibility = if (checkedItem == null || checkedItem == 0f) View.VISIBLE
                else View.GONE
            }
        }

        override fun onClick(v: View) {
            checkedItem = null
            notifyDataSetChanged()
            callback.onSelectedSetting(checkedItem)
        }
    }

    inner class PeriodTimeVH(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        val binding = ListItemSettingReminderTimeBinding.bind(containerView)

        init {
            binding.root.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val period = items[pos]
            binding.apply {
                tvRecordTime.text = period.title
                ivCheck.visibility = if (checkedItem == period.value) View.VISIBLE else View.GONE
                // pos is already shifted, so items.size - 1 is the last data row; for 3 items,
                // adapter row 3 gives pos 2 and hides its separator.
                separator.visibility =
                    if (pos == items.size - 1) View.GONE
                    else View.VISIBLE
            }
        }

        override fun onClick(v: View) {
            // adapterPosition minus one maps back to an items index, e.g. row 2 is items[1]; an
            // item with a null value ignores the click, with no state change and no callback.
            val res = items[this.adapterPosition - 1].value ?: return
            checkedItem = res
            notifyItemChanged(adapterPosition)
            callback.onSelectedSetting(checkedItem)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_setting_reminder_time, parent, false)
        return when (viewType) {
            0 -> NoItemsHolder(v)
            else -> PeriodTimeVH(v)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Position 0 becomes -1 for the "no limit" holder, and position 1 becomes items[0].
        holder.render(position - 1)
    }
}
