/*
 * Lists the visits of a multi-visit booking: one time-picker row per MultiEntry in model, then a
 * final row that adds a visit. Each time-picker row requests the available dates for its entry's
 * entries, turns the answer into OverviewDay objects and gives the same list to a tab strip and to
 * a ViewPager of time slots. Page-change and tab-click callbacks keep the strip and the pager on
 * the same day. Header, settings, delete and add clicks are passed to TimeChooseListener with the
 * row's adapter position.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.util.ArrayList
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.base.dialog.SelectDateListener
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DatesResponse
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.journal.OverviewDay
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemSuperTimeBinding
import ru.garnetix.beauty.business.feature_appointment.dialog.CalendarDialog

class OneTimeAdapter(
        val listener: TimeChooseListener,
        val fragmentManager: FragmentManager,
        val viewModel: BlankViewModel
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Visit list. It has one element fewer than the rows on screen, because the add row comes
     * after the last visit.
     */
    var model = arrayListOf<MultiEntry>()
    private var workers: ArrayList<Worker>? = null

    /**
     * Shared by every row. Each date response overwrites it with its own entry's start day before
     * readDays compares against it, so a value from setDate lasts only until the next response
     * arrives.
     */
    private var date: String? = null

    // The view type is the layout id to inflate
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the add-entry layout gets an AddEntryHolder. Every other layout id becomes a
        // time-picker row.
        return when (position) {
            R.layout.list_item_add_new_entry ->
                AddEntryHolder(inflater.inflate(position, parent, false))
            else -> TimePickerHolder(inflater.inflate(position, parent, false))
        }
    }

    // The last item is the "add entry" button
    override fun getItemViewType(position: Int) =
            if (position == model.size)
                /**
                 * With 2 visits, positions 0 and 1 are time rows and position 2 is the add row.
                 */
                R.layout.list_item_add_new_entry
            else
                R.layout.list_item_super_time

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Only time rows are bound. The add row has no data to show.
        when (holder) {
            is TimePickerHolder ->
                holder.render(position)
        }
    }

    /**
     * An empty model still shows the add row.
     */
    override fun getItemCount() = model.size + 1

    /**
     * Keeps the given list itself, not a copy. The full rebind renders every time row again, and
     * each render sends a new date request.
     */
    fun setModel(copies: ArrayList<MultiEntry>, workerArray: ArrayList<Worker>?) {
        model = copies
        workers = workerArray
        notifyDataSetChanged()
    }

    fun setDate(date: String?) {
        this.date = date
    }

    inner class AddEntryHolder(override val containerView: View) : BaseViewHolder(containerView) {

        init {
            itemView.setOnClickListener {
                // For this row the position always equals model.size.
                listener.onAddClicked(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {}
    }

    inner class TimePickerHolder(override val containerView: View) : BaseViewHolder(containerView), SimpleItemClickListener {
        /**
         * Index of the pager page to show. Tab clicks set it, and so does readDays when a day
         * matches date. Otherwise it keeps its last value, starting at 0.
         */
        private var selectedPosition = 0
        val binding = ListItemSuperTimeBinding.bind(containerView)

        private val timeAdapter = ViewTimePagerAdapter(viewModel)
        private var days = ArrayList<OverviewDay>()
        var dates = ArrayList<String>()

        /**
         * The holder is the strip's click listener, so tab clicks arrive in onItemClick.
         */
        private val adapter: OverviewTabBarAdapter = OverviewTabBarAdapter(this)

        init {
            timeAdapter.setTimeChooseListener(listener)
            // Keeps the tab strip's scroll and selection following the pager.
            binding.timeContent.pagerJournalDay.addOnPageChangeListener(InternalViewPagerListener())
            binding.timeContent.pagerJournalDay.adapter = timeAdapter
            binding.timeContent.header.setAdapter(adapter)

            binding.visibilityButton.setOnClickListener {
                listener.onHeaderClicked(bindingAdapterPosition)
            }

            binding.timeContent.calendarButton.setOnClickListener { setupDialogFragment() }

            binding.btnSettings.setOnClickListener {
                listener.onOpenSettings(bindingAdapterPosition)
            }

            binding.deleteButton.setOnClickListener { listener.onDeleteClicked(bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            val expandableEntry = model[pos]

            binding.workersView?.setData(expandableEntry, workers ?: arrayListOf(), Repository.getInstance().checkedProject.isFreelancer)

            binding.visitLabel.text = App.getStr(R.string.visit_with_colon, (pos + 1).toString())
            // The delete button is hidden on the first visit and when only one visit exists. With
            // 3 visits, only rows 2 and 3 show it.
            binding.deleteButton.visibility = if (model.size == 1 || pos == 0)
                View.GONE else View.VISIBLE
            binding.visibilityButton.setText(if (expandableEntry.isVisible)
                R.string.collapse else R.string.change_date_and_time)
            binding.visibilityButton.visibility = if (expandableEntry.timeBegin == 0L)
                View.GONE else View.VISIBLE
            binding.timeContent.root.visibility = if (expandableEntry.isVisible)
                View.VISIBLE else View.GONE

            // A rebound holder still has the days from an earlier answer, so it shows them right
            // away while the new request runs.
            if (isInit()) {
                setupHolder()
            }
            queryDates()
        }

        /**
         * The entry is captured when the call is made. The callback can then tell whether the row
         * has since been rebound to another entry. The error handler is empty, so a failed call
         * leaves the row as it was.
         */
        private fun queryDates(entry: MultiEntry = model[bindingAdapterPosition]) = viewModel.safeApiCall({
            viewModel.repository.apiGetDates(MultiDatesRequest(
                    entry.entries))
        }, {
            viewModel.runOnUi {
                // A response for an entry this holder no longer shows is ignored.
                if (bindingAdapterPosition != -1 && model[bindingAdapterPosition] !== entry) return@runOnUi
                // The lists are replaced, not cleared. The tab adapter therefore keeps the list it
                // was given until setupHolder passes the new one.
                days = arrayListOf()
                dates = arrayListOf()

                // The check above lets a detached holder (-1) through, so this guard is needed
                // before model is indexed.
                if (bindingAdapterPosition == -1) return@runOnUi

                // The entry's start day becomes the day readDays preselects.
                date = DateUtil.createDate(model[bindingAdapterPosition].timeBegin)
                readDays(it.data)
                // An empty answer hides the picker and shows the empty container instead.
                if (it.data.isEmpty()) {
                    binding.emptyContainer.visibility = View.VISIBLE
                    binding.timeContent.root.visibility = View.GONE
                } else {
                    binding.emptyContainer.visibility = View.GONE
                    setupHolder()
                }
            }
        }, {})

        private fun isInit(): Boolean {
            return days.isNotEmpty()
        }

        /**
         * Appends to days and dates in the same order, so an index in dates is also a pager page.
         * Example: days "a","b","c" with date equal to "b" set selectedPosition to 1.
         */
        private fun readDays(dayList: List<DatesResponse.Date>) {
            for ((i, _data) in dayList.withIndex()) {
                // Each day gets a Calendar instance of its own.
                val calendar = Calendar.getInstance()
                _data.day.also {
                    if (date != null && it == date) {
                        selectedPosition = i
                    }
                    dates.add(it)
                    calendar.timeInMillis = DateUtil.getMillis(it)
                    days.add(OverviewDay(calendar, _data.dayTime))
                }
            }
        }

        /**
         * The dialog gets the available day strings under the key "date". A chosen day moves the
         * pager through createDateListener.
         */
        private fun setupDialogFragment() {
            val calendarDialog: CalendarDialog = CalendarDialog()
            val bundle = Bundle()
            calendarDialog.setDateSelectedListener(createDateListener())
            bundle.putStringArrayList("date", dates)
            calendarDialog.arguments = bundle
            calendarDialog.show(fragmentManager, DateDialog::class.java.simpleName)
        }

        private fun createDateListener(): SelectDateListener {
            return object : SelectDateListener {
                override fun onSelectDate(date: Long) {
                    // The picked millis are formatted the same way as the strings in dates, then
                    // looked up to find the page index.
                    binding.timeContent.pagerJournalDay
                            .setCurrentItem(dates.indexOf(DateUtil.createDate(date)))
                }
            }
        }

        /**
         * Loads the tabs and pages from days and jumps to selectedPosition. It needs a bound
         * position, because it reads model at bindingAdapterPosition.
         */
        private fun setupHolder() {
            adapter.setTabDays(days)
            timeAdapter.setData(days, model[bindingAdapterPosition].entries,
                    bindingAdapterPosition)
            binding.timeContent.pagerJournalDay.currentItem = selectedPosition
            itemView.findViewById<View>(R.id.super_layout).visibility = View.VISIBLE
        }

        /**
         * Jumps without animation and stores the index, so a later setupHolder reopens this page.
         */
        override fun onItemClick(view: View, pos: Int) {
            binding.timeContent.pagerJournalDay.setCurrentItem(pos, false)
            selectedPosition = pos
        }

        private inner class InternalViewPagerListener : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
                // The strip follows the fractional scroll offset, not only finished page changes.
                binding.timeContent.header.scrollToTab(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                binding.timeContent.header.setSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
    }
}
