/*
 * Shows one row per weekday with its working hours, and highlights the rows marked as checked.
 * setModel takes two parallel lists: workTimes gives each row's data and checkedItems, indexed the
 * same way, tells whether that row is highlighted. Row taps are passed to SimpleItemClickListener
 * with the tapped view and its adapter position, so the caller updates its lists and calls
 * setModel again to redraw.
 */
package ru.garnetix.beauty.business.legacy.adapter.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemWorkTimeBinding

class WorkTimeAdapter(val listener: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private var workTimes: ArrayList<Profile.WorkTime> = arrayListOf()
    /**
     * Parallel to workTimes by index; it must hold at least as many entries as workTimes, or
     * render throws for the later rows.
     */
    private var checkedItems: ArrayList<Boolean> = arrayListOf()

    fun setModel(workTimesList: ArrayList<Profile.WorkTime>, checkedItemsList: ArrayList<Boolean>) {
        // Both lists are kept by reference, not copied, so changes the caller makes later show up
        // on the next redraw.
        workTimes = workTimesList
        checkedItems = checkedItemsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_work_time, parent, false)
        return ViewHolderSchedule(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = workTimes.size

    inner class ViewHolderSchedule(override val containerView: View) : BaseViewHolder(containerView) {

        val binding: ListItemWorkTimeBinding = ListItemWorkTimeBinding.bind(containerView)

        init {
            containerView.setOnClickListener { view ->
                listener.onItemClick(view, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            with(workTimes[pos]) {
                // In 24-hour mode start and end are shown as they are; otherwise from and to are
                // converted by AmPmUtils, giving text such as "start - end".
                val time = (if (Beauty.is24HourFormat()) start else AmPmUtils.convertFromString(from)) +
                        " - " +
                        (if (Beauty.is24HourFormat()) end else AmPmUtils.convertFromString(to))
                // When isEmpty() is true the "time is not set" string replaces the range.
                binding.time.text = if (isEmpty()) Beauty.getStr(R.string.time_is_not_set) else time
                binding.weekDay.text = DateUtil.getDay(day)
                // Both branches set all three colors, because a recycled row would otherwise keep
                // the highlight of the row it showed before.
                if (checkedItems[pos]) {
                    binding.weekDay.setTextColor(Extensions.getClr(containerView, R.color.white))
                    binding.time.setTextColor(Extensions.getClr(containerView, R.color.white))
                    containerView.setBackgroundColor(Extensions.getClr(containerView, R.color.blue))
                } else {
                    // An unchecked row uses the normal text color on the secondary content
                    // background.
                    binding.weekDay.setTextColor(Extensions.getClr(containerView, R.color.color_text))
                    binding.time.setTextColor(Extensions.getClr(containerView, R.color.color_text))
                    containerView.setBackgroundColor(
                        Extensions.getClr(
                            containerView,
                            R.color.color_secondary_content
                        )
                    )
                }
            }
        }
    }
}
