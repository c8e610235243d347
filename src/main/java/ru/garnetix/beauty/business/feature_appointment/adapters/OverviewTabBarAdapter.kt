/*
 * Draws the scrollable strip of day tabs above the time pager. Each tab shows the weekday, day
 * number and month in colours chosen by weekend, today and the app theme. Four markers for night,
 * morning, day and evening turn green when the day has time in that part. A click on a tab passes
 * the tab's index to the SimpleItemClickListener. In OneTimeAdapter that index is also the pager
 * page, so the pager moves to the tapped day.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.journal.OverviewDay
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ViewOverviewDayTabBinding

class OverviewTabBarAdapter(
        private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Midnight of today, read once when the adapter is created. Each day's date is compared
     * against it to give today's number its blue colour.
     */
    private val now = DateUtil.resetTimeToMidnight(System.currentTimeMillis())
    internal var tabDays = arrayListOf<OverviewDay>()

    /**
     * Stores the caller's list itself and redraws every tab.
     */
    fun setTabDays(model: ArrayList<OverviewDay>) {
        tabDays = model
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_overview_day_tab, parent, false
        )
        return OverviewDayHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = tabDays.size


    inner class OverviewDayHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding = ViewOverviewDayTabBinding.bind(itemView)

        init {
            // The index sent is the tab's current adapter position, matching the order of the list
            // given to setTabDays.
            itemView.setOnClickListener { view ->
                listener.onItemClick(view, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val day = tabDays[pos]

            binding.entryDayName.text = DateUtil.getDayName(day.dayOfWeek)
            binding.entryDay.text = day.dayNumber.toString()
            binding.monthText.text = DateUtil.getMonthName(day.month)

            binding.entryDayName.setTextColor(when {
                // Saturday and Sunday names are red. All other weekdays are gray.
                day.dayOfWeek == Calendar.SUNDAY || day.dayOfWeek == Calendar.SATURDAY -> {
                    App.getClr(R.color.red)
                }
                else -> App.getClr(R.color.gray_2)
            })

            // The theme is checked again on every bind, so rebinding picks up a theme change.
            binding.monthText.setTextColor(App.getClr(if (GlobalScope.isDarkAppThemeOn())
                R.color.white
            else
                R.color.black))

            // Today's number is blue whatever the theme. Other days use white on the dark theme
            // and black otherwise.
            binding.entryDay.setTextColor(if (day.date == now) {
                App.getClr(R.color.blue)
            } else {
                App.getClr(if (GlobalScope.isDarkAppThemeOn())
                    R.color.white
                else
                    R.color.black)
            })

            // Each of the four markers is chosen separately: green when the day has that part, the
            // reserved background when it does not.
            binding.night.background = App.getImage(if (day.hasNight())
                R.drawable.background_circle_green else R.drawable.bckg_round_day_resereved)

            binding.morning.background = App.getImage(if (day.hasMorning())
                R.drawable.background_circle_green else R.drawable.bckg_round_day_resereved)

            binding.day.background = App.getImage(if (day.hasDay()) R.drawable.background_circle_green
            else R.drawable.bckg_round_day_resereved)

            binding.evening.background = App.getImage(if (day
                        .hasEvening())
                R.drawable.background_circle_green
            else R.drawable.bckg_round_day_resereved)
        }
    }
}
