/*
 * Shows a one-choice list of monthly limit values, with a leading row for no value, and marks the
 * row whose value equals checkedItem. The owner fills items and checkedItem and refreshes; holders
 * read both when bound. A tap on any row updates checkedItem, redraws, and passes the chosen
 * value, or null for the leading row, to the callback.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entryPeriodicitySetting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.ListItemSettingReminderTimeBinding

class EntryPeriodicitySettingAdapter constructor(
    val callback: EntryPeriodicitySettingCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replaced as a whole by the dialog; setting it does not refresh the adapter.
     */
    var items: ArrayList<RecordingSettingsResponse.MonthLimitSettingValue> = arrayListOf()
    /**
     * Value of the marked row; null or 0f marks the leading row.
     */
    var checkedItem: Float? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_setting_reminder_time, parent, false)
        return when (viewType) {
            // View type equals position, so only position 0 gets the leading-row holder and every
            // other position gets a list item holder.
            0 -> NoItemsHolder(view)
            else -> PeriodTimeVH(view)
        }
    }

    // Position 0 is the "no limit" row, so list items are shifted by one
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position - 1)
    }

    /**
     * One extra row for the leading entry: three items give a count of four.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = position

    inner class PeriodTimeVH constructor(override val containerView: View)
        : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemSettingReminderTimeBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            binding.tvRecordTime.text = items[pos].title
            binding.ivCheck.visibility =
                if (checkedItem == items[pos].value) View.VISIBLE else View.GONE
            binding.separator.visibility =
                if (pos == items.size - 1)
                    View.GONE else View.VISIBLE
        }

        override fun onClick(v: View) {
            // Subtracts one to undo the leading-row shift; a null item value is ignored and leaves
            // the selection unchanged.
            val selectedItem = items[adapterPosition - 1].value
            if (selectedItem != null) {
                checkedItem = selectedItem
                notifyItemChanged(adapterPosition)
                callback.onSelectedSetting(checkedItem)
            }
        }
    }

    inner class NoItemsHolder constructor(override val containerView: View)
        : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemSettingReminderTimeBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            binding.tvRecordTime.text = App.getStr(R.string.text_periodicity_value)
            // Checked when nothing is selected, with 0f counted as nothing.
            binding.ivCheck.visibility =
                if (checkedItem != null && checkedItem != 0f) View.GONE else View.VISIBLE
        }

        override fun onClick(v: View) {
            checkedItem = null
            // Redraws every row, since any list row may have held the old mark.
            notifyDataSetChanged()
            callback.onSelectedSetting(checkedItem)
        }
    }
}
