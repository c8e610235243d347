/*
 * Turns a list of journal entries into rows grouped under sticky month headers; tapping a row
 * reports its adapter position to the listener. Each row shows a status label, a coloured
 * indicator, services, client, worker and time range. onBindViewHolder does the work and calls
 * private helpers, which pick the status text and pill colour from the entry's transaction,
 * deleted and reserved flags and the current clock. Worker names come from a list supplied later
 * through setWorkers, which redraws every row; until then the worker name is empty.
 */
package ru.garnetix.beauty.business.feature_journal.adapter

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_journal.R

class ListModeAdapter(
  private val listener: SimpleItemClickListener
) : RecyclerArrayAdapter<Entry, RecyclerView.ViewHolder>(),
  StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder?> {

  /**
   * The project reference is taken once, when the adapter is created; its isNeedBuildAdminJournal
   * flag decides whether worker names are shown.
   */
  private val project = Repository.getInstance().checkedProject

  /**
   * Builds the indicator background with a pressed state and a default state, both with rounded
   * corners. A marker of -1 uses gray_4 in both states; any other marker gets a highlight shade
   * from ColorUtils when pressed and a reservation shade otherwise. The pressed state is added
   * first because StateListDrawable uses the first matching state set, and the empty set added
   * last matches every state.
   */
  private fun createBackground(markerColor: Int): StateListDrawable {
    val listDrawable = StateListDrawable()
    //pressed
    var sliceDrawable = GradientDrawable()
    // Converts 4 dp to pixels, for example 12 px at density 3.
    sliceDrawable.cornerRadius = App.density * 4
    if (markerColor == -1)
      sliceDrawable.setColor(App.getClr(R.color.gray_4))
    else
      sliceDrawable.setColor(ColorUtils.getHighlightColor(markerColor))
    listDrawable.addState(intArrayOf(android.R.attr.state_pressed), sliceDrawable)
    //default
    sliceDrawable = GradientDrawable()
    sliceDrawable.cornerRadius = App.density * 4
    if (markerColor == -1)
      sliceDrawable.setColor(App.getClr(R.color.gray_4))
    else
      sliceDrawable.setColor(ColorUtils.getReservationColor(markerColor))
    listDrawable.addState(intArrayOf(), sliceDrawable)
    return listDrawable
  }

  /**
   * Rows with the same headerId share one sticky header; a missing item falls back to header 0.
   */
  override fun getHeaderId(position: Int): Long = getItem(position)?.headerId ?: 0L

  override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
    ViewHolderMonthHeader(LayoutInflater.from(parent.context).inflate(R.layout.list_item_month_header, parent, false))

  /**
   * The header text is the formatted start time of the item at this position; a missing item
   * formats 0L.
   */
  override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    val headerHolder = holder as ViewHolderMonthHeader?
    val timeBegin = getItem(position)?.timeBegin ?: 0L
    headerHolder?.monthView?.text = DateUtil.createUIDate(timeBegin)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    ViewHolderEntry(LayoutInflater.from(parent.context).inflate(R.layout.list_item_custom_with_client, parent, false))

  /**
   * Every view is set on each bind, including visibility in both directions, because holders are
   * recycled and would otherwise keep values from the entry they showed before.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val entryHolder = holder as ViewHolderEntry
    val currentEntry = items[position]
    setupWorker(currentEntry, entryHolder)
    entryHolder.state.text = getState(currentEntry)
    entryHolder.state.background = getBackground(currentEntry)
    entryHolder.onlineLabel.visibility = if (currentEntry.isOnline) View.VISIBLE else View.GONE
    entryHolder.indicator.background = createBackground(currentEntry.marker)
    entryHolder.services.text = currentEntry.generateServicesString()
    entryHolder.iconComment.visibility = if (currentEntry.comment.isNullOrEmpty()) View.GONE else View.VISIBLE
    entryHolder.iconNewCustomer.visibility = if (!currentEntry.customerFistVisit) View.GONE else View.VISIBLE
    setupClient(currentEntry, entryHolder)
    setupTimeArea(entryHolder, currentEntry)
  }

  /**
   * With no client, both lines are hidden. With a client whose phone is null, only the phone line
   * is hidden.
   */
  private fun setupClient(entry: Entry?, entryHolder: ViewHolderEntry) {
    val client = entry?.client

    if (client == null) {
      entryHolder.clientName.visibility = View.GONE
      entryHolder.clientPhone.visibility = View.GONE
    } else {
      entryHolder.clientName.visibility = View.VISIBLE
      entryHolder.clientPhone.visibility = View.VISIBLE
      entryHolder.clientName.text = client.fullName
      val phone = client.phone
      if (phone == null) {
        entryHolder.clientPhone.visibility = View.GONE
      } else {
        entryHolder.clientPhone.visibility = View.VISIBLE
        entryHolder.clientPhone.text = FormatUtils.getUIPhone(phone)
      }
    }
  }

  private fun setupWorker(entry: Entry?, entryHolder: ViewHolderEntry) {
    // Searches the worker list on every bind; if the list is null or no id matches, the name is
    // empty. Visibility depends only on the project flag, so an admin journal can show a blank
    // worker line.
    val worker = workers?.firstOrNull { it.id == entry?.workerId }
    entryHolder.workerName.text = worker?.username.orEmpty()
    entryHolder.workerName.visibility = if (project.isNeedBuildAdminJournal) View.VISIBLE else View.GONE
  }

  private var workers: ArrayList<Worker>? = null

  /**
   * Keeps this list reference and rebinds all rows so that worker names appear.
   */
  fun setWorkers(workers: ArrayList<Worker>) {
    this.workers = workers
    notifyDataSetChanged()
  }

  private fun createBackgroundByColor(colorId: Int): StateListDrawable {
    val listDrawable = StateListDrawable()
    val gradientDrawable = GradientDrawable()

    gradientDrawable.setColor(colorId)
    // A large fixed radius rounds the label ends into a pill.
    gradientDrawable.cornerRadius = 360f
    listDrawable.addState(intArrayOf(), gradientDrawable)

    return listDrawable
  }

  /**
   * Without a transaction, a deleted entry is red, a started entry that is not reserved is orange,
   * and anything else (future or reserved) is gray. With a transaction whose id is 0, the order is
   * deleted red, started orange, else gray, and reserved is not checked. Any other transaction id
   * gives green. For example, an unreserved entry with no transaction that began an hour ago is
   * orange.
   */
  private fun getBackground(entry: Entry?): StateListDrawable {
    return if (entry?.transaction == null) {
      when {
        entry?.isDeleted == true -> createBackgroundByColor(App.getClr(R.color.red))
        (entry?.timeBegin ?: 0L) <= System.currentTimeMillis() && entry?.isReserved != true -> createBackgroundByColor(
          App.getClr(R.color.orange)
        )
        else -> createBackgroundByColor(App.getClr(R.color.gray_4))
      }
    } else {
      when {
        entry?.transaction?.id == 0L -> {
          when {
            entry.isDeleted -> createBackgroundByColor(App.getClr(R.color.red))
            System.currentTimeMillis() > entry.timeBegin -> createBackgroundByColor(App.getClr(R.color.orange))
            else -> createBackgroundByColor(App.getClr(R.color.gray_4))
          }
        }
        else -> createBackgroundByColor(App.getClr(R.color.green))
      }
    }
  }

  /**
   * Without a transaction, the checks run in the order deleted, reserved, future, else completed,
   * so a deleted reserved entry reads as canceled. A past reserved entry reads locked time here
   * but gets a gray pill from getBackground. With a transaction id of 0, deletion is not checked.
   * Any other id reads as paid.
   */
  private fun getState(entry: Entry?): String =
    if (entry?.transaction == null) {
      when {
        entry?.isDeleted == true -> App.getStr(R.string.entry_canceled)
        entry?.isReserved == true -> App.getStr(R.string.locked_time)
        (entry?.timeBegin ?: 0L) > System.currentTimeMillis() -> App.getStr(R.string.waiting_for_visit)
        else -> App.getStr(R.string.visit_is_completed)
      }
    } else {
      when {
        // entry is non-null here because entry?.transaction was non-null.
        entry.transaction?.id == 0L -> {
          when {
            entry.isReserved -> App.getStr(R.string.locked_time)
            System.currentTimeMillis() > entry.timeBegin -> App.getStr(R.string.visit_is_completed)
            else -> App.getStr(R.string.waiting_for_visit)
          }
        }
        else -> App.getStr(R.string.visit_payed)
      }
    }

  /**
   * A start time of 0 means the entry has no time: the length is hidden and the start text is
   * cleared. A null entry skips this branch and formats 0L times below.
   */
  private fun setupTimeArea(entryHolder: ViewHolderEntry, entry: Entry?) {
    if (entry?.timeBegin == 0L) {
      entryHolder.entryLength.visibility = View.GONE
      entryHolder.entryStartTime.text = ""
    } else {
      when {
        entry?.isReserved == true -> {
          // Reserved blocks take their length from the time range: 10:00 to 11:30 is 5,400,000 ms
          // / 60000 = 90. Integer division drops leftover seconds.
          val durationMinutes = ((entry.timeEnd - entry.timeBegin) / 60000).toInt()
          entryHolder.entryLength.text = FormatUtils.parentelesWrap(
            DateUtil.getUiTime(durationMinutes, true)
          )
        }
        else -> {
          // Other entries sum each service's realTime and add breakDuration. For example, services
          // of 30 and 45 plus a break of 15 pass 90 to the formatter.
          val duration = entry?.services?.sumOf { it.realTime } ?: 0
          entryHolder.entryLength.text = FormatUtils.parentelesWrap(
            DateUtil.getUiTime(
              duration + (entry?.breakDuration ?: 0), true
            )
          )
        }
      }
      entryHolder.entryLength.visibility = View.VISIBLE
      entryHolder.entryStartTime.text = DateUtil.createUiRange(entry?.timeBegin ?: 0L, entry?.timeEnd ?: 0L)
    }
  }

  inner class ViewHolderMonthHeader(view: View) : RecyclerView.ViewHolder(view) {
    val monthView: TextView = view.findViewById(R.id.month)
  }

  /**
   * Each holder registers itself as its row's click listener once, at creation, not on every bind.
   */
  inner class ViewHolderEntry(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    val iconNewCustomer: ImageView = view.findViewById(R.id.new_customer_icon)
    val iconComment: ImageView = view.findViewById(R.id.comment_icon)
    val state: TextView = view.findViewById(R.id.state_label)
    val onlineLabel: View = view.findViewById(R.id.online_label)
    val indicator: View = view.findViewById(R.id.indicator)
    val services: TextView = view.findViewById(R.id.services_names)
    val entryStartTime: TextView = view.findViewById(R.id.entry_start_time)
    val entryLength: TextView = view.findViewById(R.id.entry_length)
    val workerName: TextView = view.findViewById(R.id.worker_name)
    val clientName: TextView = view.findViewById(R.id.client_name)
    val clientPhone: TextView = view.findViewById(R.id.client_phone)

    init {
      view.setOnClickListener(this)
    }

    override fun onClick(v: View) {
      // Uses the holder's current bindingAdapterPosition, not the position it was bound at, so the
      // position stays current after items shift.
      listener.onItemClick(v, bindingAdapterPosition)
    }

  }
}
