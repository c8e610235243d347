/*
 * Shows a booking with several entries as a list: one row per entry, then a final row that adds an
 * entry. Each entry row asks the repository through the view model for the dates it can use. It
 * shows them as a tab bar linked to a pager of time slots, plus a date picker limited to the
 * loaded range. A per-row flag list, rebuilt from the model, decides whether a row's date-and-time
 * panel is expanded. setModel must get a non-null model before the list is laid out, because the
 * item count and view types dereference it. User actions go back to the caller through
 * TimeChooseListener.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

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
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.journal.OverviewDay
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.JournalTabBar
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemSuperTimeBinding
import ru.garnetix.beauty.business.feature_appointment.view.ResizableViewPager

/**
 * Holders are inner classes, so every row reads and writes the same model, visibilities, workers
 * and date fields held here.
 */
class DiffTimeAdapter(val listener: TimeChooseListener, val fragmentManager: FragmentManager, val viewModel: BlankViewModel) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * One flag per entry, indexed by adapter position; true means the row's date-and-time panel is
     * expanded.
     */
    private val visibilities = ArrayList<Boolean>()
    private var model: MultiEntry? = null
    /**
     * Set to the entry of the row whose dates response was handled most recently.
     */
    private var entry: Entry? = null
    private var workers: ArrayList<Worker>? = null
    /**
     * Day string of the entry whose dates are being read, set just before readDatesWithTimeOfDay
     * so the matching day becomes the selected page.
     */
    private var date: String? = null

    /**
     * viewType is the layout resource id returned by getItemViewType, so it can be inflated
     * directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.list_item_add_new_entry -> AddEntryHolder(inflater.inflate(viewType, parent, false))
            else -> EntryHolder(inflater.inflate(viewType, parent, false))
        }
    }

    // The row after the last entry is the "add entry" button
    override fun getItemViewType(position: Int): Int =
            when (position) {
                // With 2 entries, positions 0 and 1 are entry rows and position 2 is the add row.
                model!!.allSize() -> R.layout.list_item_add_new_entry
                else -> R.layout.list_item_super_time
            }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (model != null && position == model!!.allSize()) return
        holder.render(position)
    }

    /**
     * One extra row for the add button.
     */
    override fun getItemCount(): Int = model!!.allSize() + 1

    /**
     * Rebuilding the flags here drops any expand or collapse choices the user made.
     */
    fun setModel(model: MultiEntry?) {
        this.model = model
        createVisibilityArray()
    }

    fun setWorkers(workers: ArrayList<Worker>?) {
        this.workers = workers
    }

    /**
     * Resets every flag, then forces this one row closed; position must be below the entry count.
     */
    fun buildVisibilityArray(position: Int) {
        createVisibilityArray()
        visibilities[position] = false
    }

    fun createVisibilityArray() {
        visibilities.clear()
        for (i in 0 until model!!.allSize())
            // Entries with no time yet (timeBegin 0) start expanded and the rest start collapsed,
            // e.g. times [0, set] give [true, false].
            visibilities.add(model!!.getEntryAt(i)!!.timeBegin == 0L)
    }

    fun setDate(date: String?) {
        this.date = date
    }

    inner class EntryHolder(override val containerView: View) : BaseViewHolder(containerView), SimpleItemClickListener, View.OnClickListener {

        /**
         * Index into days and dates of the page to show.
         */
        private var selectedPosition = 0
        val binding = ListItemSuperTimeBinding.bind(containerView)
        private val calendarButton: ImageView = itemView.findViewById(R.id.calendar_button)
        private val tabBar: JournalTabBar = itemView.findViewById(R.id.header)
        internal val pager: ResizableViewPager = itemView.findViewById(R.id.pagerJournalDay)
        private var days: ArrayList<OverviewDay> = ArrayList()
        /**
         * Filled together from one response in the same order, so index i means the same day in
         * days, dates, the tabs and the pager pages.
         */
        internal var dates: ArrayList<String> = ArrayList()
        private val timeAdapter: ViewTimePagerAdapter = ViewTimePagerAdapter(viewModel)
        private val emptyContainer: RelativeLayout
        private val adapter: OverviewTabBarAdapter

        init {
            emptyContainer = itemView.findViewById(R.id.empty_container)
            timeAdapter.setTimeChooseListener(listener)
            // Pager movement drives the tab bar; tab taps come back through onItemClick because
            // the tab adapter gets this holder as its click listener.
            pager.addOnPageChangeListener(InternalViewPagerListener())
            pager.adapter = timeAdapter
            adapter = OverviewTabBarAdapter(this)
            tabBar.adapter = adapter
            calendarButton.setOnClickListener(this)
            binding.visibilityButton.setOnClickListener {
                visibilities[bindingAdapterPosition] = !visibilities[bindingAdapterPosition]
                // Rebinds every row, and each rebind starts a new dates request.
                notifyDataSetChanged()
            }
            binding.deleteButton.setOnClickListener { listener.onDeleteClicked(bindingAdapterPosition) }
            binding.btnSettings.setOnClickListener {
                listener.onOpenSettings(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {

            val entry = if (model != null) model!!.getEntryAt(pos) else null
            // The entry is passed before the null check on the next lines.
            binding.workersView.setData(entry, workers, Repository.getInstance().checkedProject.isFreelancer)

            binding.visitLabel.text = App.getStr(R.string.visit_with_colon, (pos + 1).toString())
            val list = ArrayList<Entry>()
            list.add(entry!!)

            with(binding.deleteButton) {
                // Delete is hidden on the first row and when only one entry exists; with 3
                // entries, rows 1 and 2 show it.
                visibility = if (model?.entries?.size != 1 && pos != 0) View.VISIBLE else View.GONE
            }
            binding.visibilityButton.setText(if (visibilities[pos]) R.string.collapse else R.string.change_date_and_time)
            with(binding.visibilityButton) {
                // The toggle appears only once the entry has a time; entries without one stay
                // expanded.
                visibility = if (entry.timeBegin != 0L) View.VISIBLE else View.GONE
            }
            binding.timeContent.root.visibility = if (visibilities[pos]) View.VISIBLE else View.GONE

            // The more area is hidden when neither button inside it is shown.
            if (binding.deleteButton.visibility == View.VISIBLE || binding.visibilityButton.visibility == View.VISIBLE) {
                binding.moreArea.visibility = View.VISIBLE
            } else {
                binding.moreArea.visibility = View.GONE
            }
            // days still holds this holder's last response, so the pager shows it at once until
            // queryDates replaces it.
            if (isInit)
                setupHolder(list)


            // Every bind sends a network request.
            queryDates()
        }

        private fun queryDates() {
            val list = ArrayList<Entry>()
            val entry = if (model != null) model!!.getEntryAt(bindingAdapterPosition) else null
            list.add(entry!!)
            // Captured so that a response can be checked against the row this holder shows once
            // the response arrives.
            val queriedPosition = bindingAdapterPosition
            viewModel.safeApiCall({
                viewModel.repository.apiGetDates(MultiDatesRequest(list))
            }, {
                viewModel.runOnUi {
                    // A response for a row this holder no longer shows is dropped.
                    if (bindingAdapterPosition != queriedPosition) return@runOnUi
                    // Fresh lists, so the new response is not appended to an old one; setupHolder
                    // passes the new list to the tab bar.
                    days = ArrayList()
                    dates = ArrayList()
                    this@DiffTimeAdapter.entry = model?.getEntryAt(bindingAdapterPosition)
                    // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound to a
                    // row.
                    if (bindingAdapterPosition == -1) return@runOnUi
                    if (this@DiffTimeAdapter.entry == null) return@runOnUi
                    date = DateUtil.createDate(model!!.getEntryAt(bindingAdapterPosition)!!.timeBegin)
                    readDatesWithTimeOfDay(it.data)
                    setupVisibility(it.data, list)
                }
            }, {
                // On an error the empty placeholder replaces the time panel.
                val error = viewModel.getApiError(it)
                if (error.isError) {
                    emptyContainer.visibility = View.VISIBLE
                    binding.timeContent.root.visibility = View.GONE
                }
            })
        }

        /**
         * True once a response has filled days.
         */
        private val isInit: Boolean
            get() = days.isNotEmpty()

        private fun setupVisibility(array: List<DatesResponse.Date>, oneEntry: ArrayList<Entry>) {
            // Only expanded rows push data to the pager; collapsed rows still keep dates, which
            // the calendar limits use.
            if (visibilities[bindingAdapterPosition]) {
                emptyContainer.visibility = if (array.isEmpty()) View.VISIBLE else View.GONE
                binding.timeContent.root.visibility = if (array.isEmpty()) View.GONE else View.VISIBLE
                setupHolder(oneEntry)
            }
        }

        private fun readDatesWithTimeOfDay(responseDates: List<DatesResponse.Date>) {
            // If the response days are A, B, C and date equals B, selectedPosition becomes 1; with
            // no match it keeps its previous value.
            for ((i, date) in responseDates.withIndex()) {
                val instance = Calendar.getInstance()
                if (this@DiffTimeAdapter.date != null) {
                    if (date.day == this@DiffTimeAdapter.date)
                        selectedPosition = i
                }
                dates.add(date.day)
                instance.timeInMillis = DateUtil.getMillis(date.day)
                days.add(OverviewDay(instance, date.dayTime))
            }
        }

        /**
         * The tab bar and the pager get the same days list, so each tab matches a page.
         */
        private fun setupHolder(oneEntry: ArrayList<Entry>) {
            adapter.tabDays = days
            timeAdapter.setData(days, oneEntry, bindingAdapterPosition)
            // Moves to the page chosen in readDatesWithTimeOfDay or by the user.
            pager.currentItem = selectedPosition
            itemView.findViewById<View>(R.id.super_layout).visibility = View.VISIBLE
        }

        /**
         * A tab tap jumps to its page without a scroll animation.
         */
        override fun onItemClick(view: View, position: Int) {
            selectedPosition = position
            pager.setCurrentItem(position, false)
        }

        /**
         * Routes the click by view id.
         */
        override fun onClick(view: View) {
            if (view.id == R.id.time_header) listener.onHeaderClicked(bindingAdapterPosition)
            if (view.id == R.id.delete_button) {
                listener.onDeleteClicked(bindingAdapterPosition)
            }
            if (view.id == R.id.visibility_button) {
                visibilities[bindingAdapterPosition] = !visibilities[bindingAdapterPosition]
                notifyDataSetChanged()
            }
            if (view.id == R.id.calendar_button)
                setupDialogFragment()
        }

        private fun setupDialogFragment() {
            // The dialog opens on the entry's current date.
            val entry = model?.getEntryAt(bindingAdapterPosition) ?: return
            val year = DateUtil.getYearFromDate(entry.timeBegin)
            val month = DateUtil.getMonthFromDate(entry.timeBegin)
            val day = DateUtil.getDayFromDate(entry.timeBegin)
            val dialog = DateDialog.createDatePickerDialog(year, month, day)
            dialog.setDateSelectedListener(createDateListener())
            // With loaded dates, the picker is limited to the first and last of them, which come
            // in response order.
            if (dates.isNotEmpty()) {
                dialog.minDate = DateUtil.getMillis(dates[0])
                dialog.maxDate = DateUtil.getMillis(dates.last())
            }
            dialog.show(fragmentManager, DateDialog::class.java.simpleName)
        }

        /**
         * The picked time is turned into the same day string format as dates, so the index found
         * is the page for that day.
         */
        private fun createDateListener(): SelectDateListener {
            return object : SelectDateListener {
                override fun onSelectDate(date: Long) {
                    // A picked day that is not among the loaded dates leaves the page as it is.
                    val index = dates.indexOf(DateUtil.createDate(date))
                    if (index >= 0) pager.setCurrentItem(index)
                }
            }
        }

        /**
         * Keeps the tab bar in step with the pager; the scroll offset lets the tab indicator
         * follow a swipe partway.
         */
        private inner class InternalViewPagerListener : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tabBar.scrollToTab(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                tabBar.setSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
    }

    /**
     * Last row; its click reports its position, which equals the entry count.
     */
    inner class AddEntryHolder(override val containerView: View) : BaseViewHolder(containerView) {

        init {
            itemView.setOnClickListener { listener.onAddClicked(bindingAdapterPosition) }
        }

        override fun render(pos: Int) {}
    }
}
