/*
 * Shows a fixed list of six period options as radio rows. The adapter holds the selected index in
 * smsPeriod, and every row rereads it when bound. Tapping a row only reports the position to the
 * listener, so the owner must call setPeriod to move the selection. When the last option is
 * selected, that row also shows begin and end date fields filled from startPeriod and endPeriod,
 * and tapping one calls dateClickListener. Each setter triggers a full rebind.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.messages.smsfilter.periodsetting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.ListItemPeriodSmsBinding

class PeriodSmsAdapter(private val listener: SimpleItemClickListener,
                       private val dateClickListener: DateClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Rows are matched by index, so order matters. The last entry (index 5 of 6) is the only row
     * that can show date fields.
     */
    private var items = arrayOf(
            Beauty.getStr(R.string.yesterday),
            Beauty.getStr(R.string.now),
            Beauty.getStr(R.string.tomorrow),
            Beauty.getStr(R.string.week),
            Beauty.getStr(R.string.month),
            Beauty.getStr(R.string.custom_period))

    /**
     * Index of the checked row; 0 until setPeriod is called.
     */
    private var smsPeriod = 0
    /**
     * Public so the dialog can read one bound back after updating the other.
     */
    var startPeriod = 0L
    var endPeriod = 0L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        PeriodHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_period_sms, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = items.size

    /**
     * No bounds check: a value outside 0..5 leaves every row unchecked and hides the date fields.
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
            // Both the row and its radio button report adapterPosition, and neither changes the
            // selection locally.
            containerView.setOnClickListener {
                listener.onItemClick(containerView, adapterPosition)
            }

            binding.radioButton.setOnClickListener {
                listener.onItemClick(containerView, adapterPosition)
            }

            // Any toggle is reverted to match smsPeriod, so the checked state only follows
            // setPeriod.
            binding.radioButton.setOnCheckedChangeListener{_, _ ->
                binding.radioButton.isChecked = bindingAdapterPosition == smsPeriod
            }

            // Passes the current bound so the picker can start from that day.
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

            // For example, with smsPeriod = 5 only row 5 shows the fields, while with smsPeriod =
            // 2 no row does.
            binding.clFilterBegin.isVisible =
                items.lastIndex == smsPeriod && pos == smsPeriod

            binding.clFilterEnd.isVisible =
                items.lastIndex == smsPeriod && pos == smsPeriod

            // The date texts are written only on the visible custom row; the other rows keep their
            // hidden fields unchanged.
            if (items.lastIndex == smsPeriod && pos == smsPeriod) {
                binding.textStartPeriod.text =
                    DateUtil.createUiDateWithoutTime(startPeriod)
                binding.textEndPeriod.text =
                    DateUtil.createUiDateWithoutTime(endPeriod)
            }
        }
    }
}
