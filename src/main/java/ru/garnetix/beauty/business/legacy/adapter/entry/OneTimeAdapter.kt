/*
 * A RecyclerView adapter that shows one editable visit block for each MultiEntry, followed by a
 * trailing "add entry" row. Each block holder drives a day pager and a tab header. On every bind
 * it requests the entry's available dates through the view model and rebuilds its day lists from
 * the response. A calendar dialog can jump the pager to a chosen date. Add, toggle and delete
 * actions are forwarded to the TimeChooseListener with the holder's current adapter position. The
 * adapter-wide date feeds the selected day and is overwritten by each response.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.Calendar

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.journal.OverviewDay
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DatesResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.time.TimeChooseListener
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemSuperTimeBinding
import ru.garnetix.beauty.business.legacy.dialog.CalendarDialog
import ru.garnetix.beauty.business.legacy.listener.SelectDateListener

class OneTimeAdapter(
    val listener: TimeChooseListener,
    val fragmentManager: FragmentManager,
    val viewModel: BlankViewModel
) : RecyclerView.Adapter<BaseViewHolder>() {

    private var model: ArrayList<MultiEntry> = ArrayList()
    private var workers: ArrayList<Worker>? = null
    private var date: String? = null

    /**
     * The parameter named position actually receives the view type from getItemViewType, which is
     * a layout resource id, so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: BaseViewHolder

        viewHolder = if (position == R.layout.list_item_add_new_entry) {
            val view = layoutInflater.inflate(position, parent, false)
            AddEntryHolder(view)
        } else {
            val view = layoutInflater.inflate(position, parent, false)
            TimePickerHolder(view)
        }
        return viewHolder
    }

    // The view type is the layout resource to inflate; the last item is the "add entry" button
    override fun getItemViewType(position: Int): Int {
        if (position == model.size)
            return R.layout.list_item_add_new_entry
        return R.layout.list_item_super_time
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is TimePickerHolder)
            holder.render(position)
    }

    override fun getItemCount(): Int {
        // There is one extra row for the add button, so an empty model still shows that single
        // row.
        return model.size + 1
    }

    /**
     * The given list reference is stored as is. A null workers value is replaced by an empty list
     * in render.
     */
    fun setModel(copies: ArrayList<MultiEntry>, workerArray: ArrayList<Worker>?) {

        model = copies
        workers = workerArray
        notifyDataSetChanged()
    }

    /**
     * This does not notify. The value is only read by readDays when the next response arrives, and
     * each response overwrites it from the entry's timeBegin.
     */
    fun setDate(date: String?) {
        this.date = date
    }

    inner class AddEntryHolder(override val containerView: View) : BaseViewHolder(containerView) {


        init {
            // The position is read at click time, so it stays correct after rows are inserted or
            // removed.
            itemView.setOnClickListener { listener.onAddClicked(bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
        }
    }

    /**
     * Holders are recycled, so days, dates and selectedPosition persist from whatever entry this
     * holder showed last until a new response replaces them.
     */
    inner class TimePickerHolder(override val containerView: View) : BaseViewHolder(containerView), SimpleItemClickListener {

        val binding = ListItemSuperTimeBinding.bind(containerView)
        private val timeAdapter: ViewTimePagerAdapter = ViewTimePagerAdapter(viewModel)
        private val adapter: OverviewTabBarAdapter = OverviewTabBarAdapter(this)
        private var days: ArrayList<OverviewDay> = ArrayList()
        var dates: ArrayList<String> = ArrayList()
        /**
         * This is the index into days of the day matching date. It keeps its previous value when
         * no day matches.
         */
        private var selectedPosition = 0

        init {
            timeAdapter.setTimeChooseListener(listener)
            binding.timeContent.pagerJournalDay.addOnPageChangeListener(InternalViewPagerListener())
            binding.timeContent.pagerJournalDay.adapter = timeAdapter
            binding.timeContent.header.adapter = adapter

            binding.visibilityButton.setOnClickListener {
                listener.onHeaderClicked(bindingAdapterPosition)
            }

            binding.timeContent.calendarButton.setOnClickListener {
                setupDialogFragment()
            }

            binding.deleteButton.setOnClickListener {
                listener.onDeleteClicked(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val multiEntry = model[pos]
            binding.workersView?.setData(multiEntry, workers ?: ArrayList(),
                RepositoryImpl.getInstance().checkedProject.isFreelancer)

            binding.visitLabel.text = Beauty.getStr(R.string.visit_with_colon, (pos + 1).toString())
            // Deletion is hidden for the first visit and when only one visit exists. For example,
            // with 3 entries, pos 0 is GONE and pos 2 is VISIBLE.
            binding.deleteButton.visibility = if (model.size != 1 && pos != 0) View.VISIBLE else View.GONE
            binding.visibilityButton.setText(if (multiEntry.isVisible) R.string.collapse else R.string.change_date_and_time)
            // The toggle is only offered once the entry has a start time (timeBegin not 0).
            binding.visibilityButton.visibility = if (multiEntry.timeBegin != 0L) View.VISIBLE else View.GONE
            binding.timeContent.root.visibility = if (multiEntry.isVisible) View.VISIBLE else View.GONE

            // If the holder already holds days, the pager is refreshed with them at once, before
            // the new query returns.
            if (isInit())
                setupHolder()
            queryDates()
        }


        private fun queryDates() {
            // The entry is captured when the request is sent so the response can be matched to it
            // by identity.
            val entry = model[bindingAdapterPosition]
            val request = MultiDatesRequest(entry.entries)
            viewModel.executeQuery(viewModel.getRepository().apiGetDates(request),
                Consumer { t ->
                    run {
                        // On error, the current lists and views stay as they are. The error
                        // consumer below does nothing either.
                        if (t.isError) {
                            return@Consumer
                        }
                        // A response for an entry this holder no longer shows is ignored.
                        if (bindingAdapterPosition != -1 && model[bindingAdapterPosition] !== entry) return@Consumer
                        // Fresh lists are created so readDays appends from empty. This happens
                        // even when the holder is detached, and nothing else is updated in that
                        // case.
                        days = ArrayList()
                        dates = ArrayList()

                        if (bindingAdapterPosition == -1) return@Consumer

                        // The date is derived from the entry's start time, so the selected day
                        // follows the entry.
                        date = DateUtil.createDate(model[bindingAdapterPosition].timeBegin)

                        readDays(t.data)

                        // An empty response hides the pager block and shows the empty message. A
                        // non-empty response does not re-show timeContent's root.
                        if (t.data.isEmpty()) {
                            binding.emptyMessage.visibility = View.VISIBLE
                            binding.timeContent.root.visibility = View.GONE
                        } else {
                            binding.emptyMessage.visibility = View.GONE
                            setupHolder()
                        }
                    }
                },
                Consumer {

                }
            )
        }

        /**
         * The holder counts as initialised once it holds at least one day.
         */
        private fun isInit(): Boolean = days.isNotEmpty()


        /**
         * dates and days are filled in parallel, so index i refers to the same day in both and in
         * the pager. selectedPosition becomes the last index whose day equals date. For example,
         * with days a, b, c and date b, it becomes 1.
         */
        private fun readDays(list: List<DatesResponse.Date>) {
            list.forEachIndexed { i, date ->
                val calendar: Calendar = Calendar.getInstance()
                val day: String = date.day

                if (this@OneTimeAdapter.date != null && day == this@OneTimeAdapter.date)
                    selectedPosition = i
                dates.add(day)

                calendar.timeInMillis = DateUtil.getMillis(day)
                days.add(OverviewDay(calendar, date.dayTime))
            }
        }

        private fun setupDialogFragment() {
            val dialog = CalendarDialog()
            val bundle = Bundle()
            val dateListener = createDateListener()

            dialog.setDateSelectedListener(dateListener)
            // The dialog receives the available day strings under the key "date".
            bundle.putStringArrayList("date", dates)

            dialog.arguments = bundle
            dialog.show(fragmentManager, "CalendarDialog")
        }

        private fun createDateListener(): SelectDateListener {
            return object : SelectDateListener {
                override fun onSelectDate(date: Long) {
                    // indexOf yields -1 when the chosen date is not among the available days.
                    binding.timeContent.pagerJournalDay.currentItem = dates.indexOf(DateUtil.createDate(date))
                }
            }
        }

        /**
         * This needs a valid bindingAdapterPosition. It pushes days to the header and the pager
         * together with that position, then restores selectedPosition.
         */
        private fun setupHolder() {
            adapter.setTabDays(days)
            timeAdapter.setData(days, model[bindingAdapterPosition].entries, bindingAdapterPosition)
            binding.timeContent.pagerJournalDay.currentItem = selectedPosition
            itemView.findViewById<View>(R.id.super_layout).visibility = View.VISIBLE

        }

        /**
         * A tab click jumps without animation and remembers the index so setupHolder restores it
         * later.
         */
        override fun onItemClick(view: View, position: Int) {
            binding.timeContent.pagerJournalDay.setCurrentItem(position, false)
            selectedPosition = position
        }

        /**
         * This keeps the tab header following swipes and page selection.
         */
        private inner class InternalViewPagerListener : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.timeContent.header.scrollToTab(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                binding.timeContent.header.setSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
    }
}
