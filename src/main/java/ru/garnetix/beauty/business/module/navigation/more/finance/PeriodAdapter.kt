/*
 * Shows a fixed row of five period labels and reports the tapped one to onPeriodChecked as a
 * MainPeriod. The adapter keeps one selected index. Each holder compares its position to that
 * index to pick its background and text color. A click moves the index, redraws the old and new
 * rows, then maps the position to a period built from the current time, or to the stored custom
 * period for the last label.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YersterdayPeriod
import ru.garnetix.beauty.business.databinding.ListItemPeriodFinanceBinding

class PeriodAdapter(
    val onPeriodChecked: (MainPeriod) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Index into items of the highlighted label; it starts at 0, so the first label is highlighted
     * before any tap.
     */
    var selection = 0
    /**
     * Passed on as is when the last label is tapped. It starts as a custom period wrapping the
     * current month, and callers may replace it.
     */
    var customPeriod = CustomPeriod(CurrentMonthPeriod(Calendar.getInstance()))
    /**
     * The order of these five labels is what the click handler's positions 0 to 4 refer to, so
     * reordering them needs the same change there.
     */
    val items = listOf(Beauty.getStr(R.string.now), Beauty.getStr(R.string.yesterday), Beauty.getStr(R.string.week), Beauty.getStr(R.string.month), Beauty.getStr(R.string.finance_period))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = PeriodHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_period_finance, parent, false)
    )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount() = items.size

    inner class PeriodHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemPeriodFinanceBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            binding.tvPeriodName.text = items[pos]
            binding.tvPeriodName.setBackgroundResource(if (pos == selection) R.drawable.background_period_selected else R.drawable.background_period)
            binding.tvPeriodName.setTextColor(Extensions.getClr(containerView.context, if (pos == selection) R.color.finance_theme else R.color.color_card))
        }

        override fun onClick(v: View) {
            // The previously selected row is redrawn before the index moves, so it loses its
            // highlight. Tapping the row that is already selected only redraws it twice with no
            // change.
            notifyItemChanged(selection)
            selection = adapterPosition
            notifyItemChanged(adapterPosition)

            // Positions follow the order of items
            when (adapterPosition) {
                // Each built-in period gets a fresh Calendar, so its range is measured from the
                // moment of the tap. A position outside 0 to 4 reaches no branch, and no callback
                // fires.
                0 -> onPeriodChecked(NowPeriod(Calendar.getInstance()))
                1 -> onPeriodChecked(YersterdayPeriod(Calendar.getInstance()))
                2 -> onPeriodChecked(CurrentWeekPeriod(Calendar.getInstance()))
                3 -> onPeriodChecked(CurrentMonthPeriod(Calendar.getInstance()))
                4 -> onPeriodChecked(customPeriod)
            }
        }
    }

    interface OnPeriodClickListener {
        fun onPeriodChecked(period: MainPeriod)
    }

}
