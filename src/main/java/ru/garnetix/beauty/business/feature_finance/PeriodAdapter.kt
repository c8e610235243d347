/*
 * Lists five fixed period labels, highlights one chosen row and hands a period object to the
 * constructor callback when a row is tapped. Holders are inner classes, so they read and write the
 * adapter's selection and customPeriod directly. A tap moves selection and notifies the old and
 * new rows, and RecyclerView then calls render again for both. Render compares each row's position
 * with selection to pick the background and text color. Rows 0 to 3 build a new period from the
 * current time on each tap, while row 4 reports whatever customPeriod holds at that moment.
 */
package ru.garnetix.beauty.business.feature_finance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YesterdayPeriod
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemPeriodFinanceBinding

class PeriodAdapter(
    val onPeriodChecked: (MainPeriod) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Order matters: onClick maps positions to periods by index, so reordering these labels
     * without changing its when block reports the wrong period.
     */
    val items =  listOf(
        App.getStr(R.string.now),
        App.getStr(R.string.yesterday),
        App.getStr(R.string.week),
        App.getStr(R.string.month),

        App.getStr(R.string.finance_period)
    )


    /**
     * Starts as a CustomPeriod wrapping a CurrentMonthPeriod built when the adapter is created;
     * assigning a new value changes what row 4 reports on its next tap, without redrawing
     * anything.
     */
    var customPeriod = CustomPeriod(CurrentMonthPeriod(Calendar.getInstance()))
    /**
     * Position of the highlighted row; 0 means the first label is highlighted before any tap.
     */
    var selection = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_period_finance, parent, false)
        return PeriodHolder(v)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class PeriodHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemPeriodFinanceBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The old row is notified before selection changes so its rebind drops the highlight;
            // e.g. with selection 1, a tap on row 3 redraws rows 1 and 3, and only 3 ends up
            // highlighted.
            notifyItemChanged(selection)
            selection = adapterPosition
            notifyItemChanged(selection)
            // Positions follow the order of items
            when (adapterPosition) {
                0 -> onPeriodChecked(NowPeriod(Calendar.getInstance()))
                1 -> onPeriodChecked(YesterdayPeriod(Calendar.getInstance()))
                2 -> onPeriodChecked(CurrentWeekPeriod(Calendar.getInstance()))
                3 -> onPeriodChecked(CurrentMonthPeriod(Calendar.getInstance()))
                4 -> onPeriodChecked(customPeriod)
            }
        }

        override fun render(pos: Int) {
            binding.tvPeriodName.text = items[pos]
            binding.tvPeriodName.setBackgroundResource(
                if (pos == selection) R.drawable.background_period_selected
                else R.drawable.background_period
            )
            binding.tvPeriodName.setTextColor(Extensions.getClr(
                containerView.context,
                if (pos == selection) R.color.finance_theme else R.color.color_card
            ))
        }

    }

    interface OnPeriodClickListener {
        fun onPeriodChecked(period: MainPeriod)
    }
}
