/*
 * Shows the days of one week as tappable chips and reports taps to a WeekCallback. Assigning week
 * rebinds every row. Each row reads the current week and settings when it binds. Availability from
 * settings.isDayAvailable decides whether a chip looks faded and whether a tap selects the day or
 * calls showAttemptDayAdd. The settings property has no setter, so a new value appears only at the
 * next rebind, for example after week is assigned.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.entity.fixTime.Day
import ru.garnetix.beauty.business.common.entity.fixTime.FixTimeSettings
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.feature_mass_mailing.databinding.ListItemDayWeekFixedTimeBinding
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.WeekCallback

class DayWeekAdapter(
    private var listener: WeekCallback
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Reassigning week calls notifyDataSetChanged, so every chip is rebound. Changing the days
     * inside the same Week object does not refresh the list.
     */
    var week: Week = Week()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * This is read on each bind and again on each tap, so a tap is judged against the settings
     * current at that moment.
     */
    var settings: FixTimeSettings = FixTimeSettings()

    override fun getItemCount(): Int {
        // There is one row per entry in week.days, so an empty days list shows no chips.
        return week.days.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_day_week_fixed_time, parent, false)
        return DayWeekVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class DayWeekVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemDayWeekFixedTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = week.days[pos]

            // наименование дней недели в расписании
            binding.tvDayWeekName.text = item.name
            // Checked days get white text, but the unavailable branch below overrides this with
            // gray.
            binding.tvDayWeekName.setTextColor(
                if (item.isChecked) Beauty.getClr(R.color.white)
                else containerView.getClr(R.color.color_text)
            )

            // фон дней недели, если он выбран или нет
            binding.cvWeekDay.background = containerView.getDrwbl(
                if (item.isChecked) R.drawable.background_item_clicked_blue_12
                else R.drawable.background_item_clicked_card
            )

            // обводка дней недели, если она выбрана или нет
            binding.cvWeekDay.strokeColor =
                if (item.isChecked) containerView.getClr(R.color.blue)
                else containerView.getClr(R.color.gray_2)

            // если день недели недоступен,
            // тогда делаем его фон почти прозрачным и текст серым
            if (!settings.isDayAvailable(week, item)) {
                // Alpha runs from 0 to 255, so 20 leaves the freshly set background at about 8
                // percent opacity.
                binding.cvWeekDay.background.alpha = 20
                binding.tvDayWeekName
                    .setTextColor(containerView.getClr(R.color.gray_2))
            }

            // если день недели не доступен,
            // тогда показываем попытку добавления отмеченных дней недели
            // если доступен тогда и день недели может быть отмечен
            binding.cvWeekDay.setOnClickListener {
                // Availability is checked again at tap time rather than taken from the bind, so
                // later settings changes affect taps even before a rebind.
                if (settings.isDayAvailable(week, item)) {
                    listener.onDayClicked(item, week)
                } else {
                    listener.showAttemptDayAdd()
                }
            }
        }
    }
}
