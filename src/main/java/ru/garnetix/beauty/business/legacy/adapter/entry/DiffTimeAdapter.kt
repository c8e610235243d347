/*
 * Shows each entry of a MultiEntry as a list row, followed by one trailing row for adding an
 * entry. setModel stores the entries and rebuilds the per-row expanded flags in visibilities, and
 * onBindViewHolder hands each entry row to EntryHolder.render. Each render requests the available
 * dates for that single entry; the response fills the holder's day lists, which feed a tab bar and
 * a time pager kept in sync through page and tab callbacks. The expanded flags and the
 * adapter-level date and entry fields are shared by all holders. The model must be set before the
 * list is laid out, because the item count and view types dereference it with !!.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import java.util.Calendar

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.journal.OverviewDay
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DatesResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.JournalTabBar
import ru.garnetix.beauty.business.common.view.time.ResizableViewPager
import ru.garnetix.beauty.business.common.view.time.TimeChooseListener
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemSuperTimeBinding
import ru.garnetix.beauty.business.legacy.dialog.DateDialog
import ru.garnetix.beauty.business.legacy.listener.SelectDateListener

/**
 * Positions 0 until model.allSize() are entry rows, and the position equal to allSize() is the add
 * row.
 */
class DiffTimeAdapter(
  val listener: TimeChooseListener,
  val fragmentManager: FragmentManager,
  val viewModel: BlankViewModel
) : RecyclerView.Adapter<BaseViewHolder>() {

  /**
   * Day string compared with each returned day to choose the initially selected tab; each
   * successful query overwrites it with the queried entry's day.
   */
  private var date: String? = null
  /**
   * Must be non-null whenever the adapter is asked for its count, view types or bindings.
   */
  private var model: MultiEntry? = null
  private var workers: ArrayList<Worker>? = null
  private var entry: Entry? = null

  // Whether the date/time block of each entry is expanded
  private val visibilities = ArrayList<Boolean>()

  /**
   * Trailing row; its click reports its own position, which equals model.allSize().
   */
  inner class AddEntryHolder(override val containerView: View) : BaseViewHolder(containerView) {

    init {
      // The position is read at click time, so it stays correct after the list changes.
      itemView.setOnClickListener { listener.onAddClicked(bindingAdapterPosition) }
    }

    override fun render(pos: Int) {}
  }

  /**
   * One entry row. days and dates are built in parallel from a response, so index i in both lists,
   * tab i and pager page i all refer to the same day.
   */
  inner class EntryHolder(override val containerView: View) : BaseViewHolder(containerView),
    SimpleItemClickListener, View.OnClickListener {

    val binding: ListItemSuperTimeBinding
    private val calendarButton: ImageView
    private val tabBar: JournalTabBar
    internal val pager: ResizableViewPager
    /**
     * Page to show after setupHolder runs; set by a matching returned day or by a tab click.
     */
    private var selectedPosition: Int = 0
    private var days: ArrayList<OverviewDay> = ArrayList()
    internal var dates: ArrayList<String> = ArrayList()
    private val timeAdapter: ViewTimePagerAdapter
    private val emptyMessage: TextView
    private val adapter: OverviewTabBarAdapter

    init {
      binding = ListItemSuperTimeBinding.bind(containerView)

      calendarButton = itemView.findViewById(R.id.calendar_button)
      tabBar = itemView.findViewById(R.id.header)
      pager = itemView.findViewById<View>(R.id.pagerJournalDay) as ResizableViewPager
      timeAdapter = ViewTimePagerAdapter(viewModel)
      emptyMessage = itemView.findViewById(R.id.empty_message)

      timeAdapter.setTimeChooseListener(listener)
      pager.addOnPageChangeListener(InternalViewPagerListener())
      pager.setAdapter(timeAdapter)
      adapter = OverviewTabBarAdapter(this)
      tabBar.setAdapter(adapter)
      calendarButton.setOnClickListener(this)
      binding.visibilityButton.setOnClickListener {
        // Rebinding every row re-runs render, and with it queryDates, for all entries.
        visibilities[bindingAdapterPosition] = !visibilities[bindingAdapterPosition]
        notifyDataSetChanged()
      }
      binding.deleteButton.setOnClickListener { listener.onDeleteClicked(bindingAdapterPosition) }
    }

    override fun render(pos: Int) {
      val entry = model?.getEntryAt(pos)
      binding.workersView.setData(
        entry,
        workers,
        RepositoryImpl.getInstance().getCheckedProject().isFreelancer()
      )
      binding.visitLabel.text = Beauty.getStr(R.string.visit_with_colon, (pos + 1).toString())
      val oneEntry = ArrayList<Entry>()
      // render requires a model holding an entry at pos; otherwise this throws.
      oneEntry.add(entry!!)
      // For example, with three entries, row 0 hides delete and rows 1 and 2 show it; with a
      // single entry, delete is always hidden.
      binding.deleteButton.visibility =
          if ((model != null && model?.entries != null && model?.entries?.size == 1) || pos == 0) View.GONE else View.VISIBLE
      binding.visibilityButton.setText(if (visibilities[pos]) R.string.collapse else R.string.change_date_and_time)
      // An entry with timeBegin 0 has no time yet, so the toggle is hidden and, per
      // createVisibilityArray, its block starts expanded.
      binding.visibilityButton.visibility = if (entry.timeBegin == 0L) View.GONE else View.VISIBLE
      binding.timeContent.root.visibility = if (visibilities[pos]) View.VISIBLE else View.GONE
      // days is non-empty only after an earlier response, so a rebound holder repaints from cached
      // days before its new query returns.
      if (isInit()) setupHolder(oneEntry)
      queryDates()
    }

    private fun queryDates() {
      val oneEntry = ArrayList<Entry>()
      oneEntry.add(model?.getEntryAt(bindingAdapterPosition)!!)
      // Captured so the callback can compare it with the holder's position when the response
      // arrives.
      val queriedPosition = bindingAdapterPosition

      viewModel.executeQuery(
          viewModel.repository.apiGetDates(MultiDatesRequest(oneEntry)),
          { response ->
            run {
              // A response for a row this holder no longer shows is dropped.
              if (bindingAdapterPosition != queriedPosition) return@run
              if (response.isError) {
                emptyMessage.visibility = View.VISIBLE
                emptyMessage.text = response.error?.message
                binding.timeContent.root.visibility = View.GONE
              } else {
                // Fresh lists keep a repeated response from appending duplicate days.
                days = ArrayList()
                dates = ArrayList()
                this@DiffTimeAdapter.entry = model?.getEntryAt(bindingAdapterPosition)
                // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound to a row.
                if (bindingAdapterPosition == -1) return@run
                if (this@DiffTimeAdapter.entry == null) return@run
                // Resets date to the entry's own day so readDatesWithTimeOfDay selects that day's
                // tab.
                this@DiffTimeAdapter.date = DateUtil.createDate(model!!.getEntryAt(bindingAdapterPosition)!!.timeBegin)
                readDatesWithTimeOfDay(response.data)
                setupVisibility(response.data, oneEntry)
              }
            }
          },
          { error ->
            run {
              // The message is shown only when getApiError reports an error.
              val apiError = viewModel.getApiError(error)
              if (apiError.isError) {
                emptyMessage.visibility = View.VISIBLE
                emptyMessage.text = apiError.message
                binding.timeContent.root.visibility = View.GONE
              }
            }
          }
      )
    }

    private fun isInit() = days.isNotEmpty()

    private fun setupVisibility(
        array: List<DatesResponse.Date>,
        oneEntry: ArrayList<Entry>
    ) {
      // Only expanded rows configure the pager now; collapsed rows keep their days for a later
      // render through isInit.
      if (visibilities[bindingAdapterPosition]) {
        emptyMessage.visibility = if (array.isEmpty()) View.VISIBLE else View.GONE
        binding.timeContent.root.visibility = if (array.isEmpty()) View.GONE else View.VISIBLE
        setupHolder(oneEntry)
      }
    }

    private fun readDatesWithTimeOfDay(obj: List<DatesResponse.Date>) {
      // Example: returned days [d1, d2, d3] with date equal to d2 set selectedPosition to 1; if
      // none matches, the previous value stays (initially 0).
      for ((i, date) in obj.withIndex()) {
        val day = Calendar.getInstance()
        if (this@DiffTimeAdapter.date != null && this@DiffTimeAdapter.date == date.day)
          selectedPosition = i
        dates.add(date.day)
        day.timeInMillis = DateUtil.getMillis(date.day)
        days.add(OverviewDay(day, date.dayTime))
      }
    }

    private fun setupHolder(oneEntry: ArrayList<Entry>) {
      adapter.setTabDays(days)
      // Passes the row position to the pager adapter along with the days and the single entry.
      timeAdapter.setData(days, oneEntry, bindingAdapterPosition)
      // Restores the selected page after the pager gets new data.
      pager.currentItem = selectedPosition
      itemView.findViewById<View>(R.id.super_layout).visibility = View.VISIBLE
    }

    override fun onItemClick(
      view: View,
      position: Int
    ) {
      // A tab click jumps without animation, and the stored index lets the next setupHolder
      // restore it.
      selectedPosition = position
      pager.setCurrentItem(position, false)
    }

    /**
     * Dispatches by view id; the init block registers this listener only on the calendar button.
     */
    override fun onClick(view: View) {
      if (view.id == R.id.time_header)
        listener.onHeaderClicked(bindingAdapterPosition)
      if (view.id == R.id.delete_button)
        listener.onDeleteClicked(bindingAdapterPosition)
      if (view.id == R.id.visibility_button) {
        visibilities[bindingAdapterPosition] = !visibilities[bindingAdapterPosition]
        notifyDataSetChanged()
      }
      if (view.id == R.id.calendar_button) {
        setupDialogFragment()
      }
    }

    private fun setupDialogFragment() {
      // This uses the entry of this row.
      val entry = model?.getEntryAt(bindingAdapterPosition) ?: return
      // The picker opens on the entry's current date.
      val year = DateUtil.getYearFromDate(entry.timeBegin)
      val month = DateUtil.getMonthFromDate(entry.timeBegin)
      val day = DateUtil.getDayFromDate(entry.timeBegin)

      val dialog = DateDialog.createDatePickerDialog(year, month, day)
      dialog.setDateSelectedListener(createDateListener())
      // Limits the picker to the loaded range, taking the first day as the minimum and the last as
      // the maximum.
      if (dates.isNotEmpty()) {
        dialog.setMinDate(DateUtil.getMillis(dates[0]))
        dialog.setMaxDate(DateUtil.getMillis(dates[dates.size - 1]))
      }
      dialog.show(fragmentManager, "DateDialog")
    }

    private fun createDateListener(): SelectDateListener {
      return object : SelectDateListener {

        override fun onSelectDate(date: Long) {
          // The picked millis are converted to the same string form as dates; a day not in the
          // list leaves the pager unchanged.
          val index = dates.indexOf(DateUtil.createDate(date))
          if (index >= 0) pager.currentItem = index
        }
      }
    }

    private inner class InternalViewPagerListener : ViewPager.OnPageChangeListener {

      override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {
        // Moves the tab bar together with the swipe, including the partial offset.
        tabBar.scrollToTab(position, positionOffset)
      }

      override fun onPageSelected(position: Int) {
        tabBar.setSelectedPosition(position)
      }

      override fun onPageScrollStateChanged(state: Int) {}
    }
  }

  // The view type is the layout id of the item
  override fun onCreateViewHolder(
    parent: ViewGroup,
    position: Int
  ): BaseViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val holder: BaseViewHolder
    // The parameter named position actually carries the view type from getItemViewType, which is a
    // layout id, so it is inflated directly.
    if (position == R.layout.list_item_add_new_entry) {
      val itemView = inflater.inflate(position, parent, false)
      holder = AddEntryHolder(itemView)
    } else {
      val itemView = inflater.inflate(position, parent, false)
      holder = EntryHolder(itemView)
    }
    return holder
  }

  override fun getItemViewType(position: Int): Int {
    // Example: with two entries, positions 0 and 1 use the entry layout and position 2 uses the
    // add layout.
    return if (position == model!!.allSize()) R.layout.list_item_add_new_entry else R.layout.list_item_super_time
  }

  override fun onBindViewHolder(
    holder: BaseViewHolder,
    position: Int
  ) {
    // The add row has nothing to render.
    if (model != null && position == model!!.allSize()) return
    holder.render(position)
  }

  override fun getItemCount(): Int {
    // The extra item is the trailing add row.
    return model!!.allSize() + 1
  }

  /**
   * The flags are rebuilt here, but nothing is notified; the caller must refresh the list.
   */
  fun setModel(model: MultiEntry?) {
    this.model = model
    createVisibilityArray()
  }

  fun setWorkers(workers: ArrayList<Worker>?) {
    this.workers = workers
  }

  /**
   * Rebuilds all flags, then collapses one row; position must be below model.allSize() or the list
   * access throws.
   */
  fun buildVisibilityArray(position: Int) {
    createVisibilityArray()
    visibilities[position] = false
  }

  fun createVisibilityArray() {
    visibilities.clear()
    // Example: entries with timeBegin [0, t] where t is non-zero give [true, false], so only the
    // entry without a time starts expanded.
    for (i in 0 until model!!.allSize()) {
      visibilities.add(model!!.getEntryAt(i)!!.timeBegin == 0L)
    }
  }

  fun setDate(date: String?) {
    this.date = date
  }

}
