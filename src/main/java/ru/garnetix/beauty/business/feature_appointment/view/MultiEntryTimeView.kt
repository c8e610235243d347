/*
 * Shows the free appointment times of one date as up to four rows, one per six-hour part of the
 * day, with up to six buttons in each row. When the view is attached, it either reuses the times
 * already held in dayModel or fetches them through the view model for the set entries and date. It
 * then groups the times by part of the day and fills the rows. A button with a single time reports
 * that time straight to the time listener, while a button that stands for several times opens
 * TimeDialog with the whole group. getLineCount gives the number of visual lines the filled rows
 * take, so a parent can size itself to them.
 */
package ru.garnetix.beauty.business.feature_appointment.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceTimeResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.view.time.DayTimeLine
import ru.garnetix.beauty.business.common.view.time.DayTimeView
import ru.garnetix.beauty.business.feature_appointment.adapters.TimeChooseListener
import ru.garnetix.beauty.business.feature_appointment.dialog.TimeDialog

class MultiEntryTimeView : LinearLayout {
    private val container: View
    /**
     * Sent with date in the times request, so setEntries and setDate must be called before the
     * view is attached.
     */
    private var entries: ArrayList<Entry>? = null
    /**
     * Set only by the first constructor; with the XML constructor it stays null, so queryDates
     * makes no request.
     */
    private var viewModel: BlankViewModel? = null
    /**
     * The key is the part of the day, 0 to 3, and the value is that part's time groups, each a
     * list of time strings whose first entry is shown on the button. SparseArray keeps keys in
     * ascending order, so keyAt(i) walks the parts in day order.
     */
    private var dayModel = SparseArray<ArrayList<ArrayList<String>>>()
    private var dayTimeView: DayTimeView? = null
    private var timeChooseListener: TimeChooseListener? = null
    internal var date: String? = null
    /**
     * Passed on to the listener and to TimeDialog so the chosen time can be matched to its list
     * item.
     */
    private var adapterPosition = 0
    /**
     * Compared with the pager's current item by ResizableViewPager.getCurrentView.
     */
    var position = 0

    constructor(context: Context, viewModel: BlankViewModel) : super(context) {
        this.viewModel = viewModel
        container = LayoutInflater.from(context).inflate(R.layout.view_day_time, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        container = inflater.inflate(R.layout.view_day_time, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        dayTimeView = container.findViewById(R.id.spinners_area)

        // An empty model means nothing has been loaded yet; after a re-attach, the loaded times
        // are reused and only the rows are rebuilt.
        if (dayModel.size() == 0) {
            queryDates(true)
        } else {
            setupView()
        }
    }

    fun setDate(date: String?) {
        this.date = date
    }

    fun setEntries(entries: ArrayList<Entry>?) {
        this.entries = entries
    }

    fun queryDates(showLoader: Boolean) {
        if (showLoader)
            container.findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        viewModel?.safeApiCall({ Repository.getInstance().apiGetTimes(MultiDatesRequest(entries, date)) },
                { response -> viewModel?.runOnUi {
                    // A fresh SparseArray replaces the old model so that a repeated query does not
                    // add to the earlier groups.
                    dayModel = SparseArray()
                    container.findViewById<View>(R.id.progress_bar).visibility = View.GONE
                    response.data.forEach { addDayTimeToModel(it) }
                    setupView()
                } }
        ) { viewModel?.runOnUi {
            container.findViewById<View>(R.id.progress_bar).visibility = View.GONE
            viewModel?.onError(it)
        } }
    }

    /**
     * Rebuilds the model from preloaded times without touching the rows; they are filled on the
     * next setupView call, for example from onAttachedToWindow.
     */
    fun parseDates(list: ArrayList<ServiceTimeResponse.Time>) {
        dayModel = SparseArray()
        list.forEach { addDayTimeToModel(it.times) }
    }

    // Sorts a time group into one of four six-hour parts of the day by its first time
    private fun addDayTimeToModel(hours: ArrayList<String>) {
        // For example, a group starting at hour 14 lands in key 2. Only hours[0] is read, and
        // grouping uses the raw times before any AM/PM conversion.
        val hour = DateUtil.getHourFromDate(DateUtil.getMillisWithTime(date + " " + hours[0]))
        if (hour in 0..5) addHourToDayModel(0, hours)
        if (hour in 6..11) addHourToDayModel(1, hours)
        if (hour in 12..17) addHourToDayModel(2, hours)
        if (hour in 18..23) addHourToDayModel(3, hours)
    }

    private fun addHourToDayModel(key: Int, hours: ArrayList<String>) {
        if (dayModel[key] == null) dayModel.put(key, arrayListOf())
        // In 12-hour mode the stored strings are converted for display; the click handler converts
        // them back with convertFromAmPm before reporting.
        val times: ArrayList<String> = if (!GlobalScope.is24HourFormat()) {
            AmPmUtils.convertFromArrayString(hours, true, true)
        } else {
            hours
        }
        dayModel[key].add(times)
    }

    private fun setupView() {
        dayTimeView?.setNumRows(dayModel.size())
        for (i in 0..3) {
            val currentLine = dayTimeView?.getChildAt(i) as DayTimeLine?
            currentLine?.visibility = if (i < dayModel.size()) View.VISIBLE else View.GONE
            val label: TextView? = currentLine?.getLabel()
            // Past the model size, keyAt can throw ArrayIndexOutOfBoundsException; the catch ends
            // work on that line, which was already hidden above.
            try {
                if (label != null) {
                    label.visibility = View.VISIBLE
                }
                label?.text = BusinessUtils.getLabel(dayModel.keyAt(i))
                val times = dayModel[dayModel.keyAt(i)]
                label?.text = BusinessUtils.getLabel(dayModel.keyAt(i))
                if (times != null) {
                    // Up to three groups fit on one visual line and more need two; getLineCount
                    // applies the same rule.
                    currentLine?.lines = if (times.size <= 3) 1 else 2
                    // Child 0 of a line is its label, so the buttons are children 1 to 6. With
                    // five groups, children 1 to 5 are shown and child 6 is hidden, and groups
                    // past the sixth are not shown.
                    for (j in 0..5) {
                        if (j + 1 > times.size) {
                            currentLine?.getChildAt(j + 1)?.visibility = View.GONE
                        } else {
                            currentLine?.getChildAt(j + 1)?.visibility = View.VISIBLE
                            val labelAt = currentLine?.getLabelAt(j + 1)
                            labelAt?.text = times[j][0]
                            // A single-time group gets the border background and a multi-time
                            // group the filled one, matching the two click behaviours below.
                            labelAt?.setBackgroundResource(if (times[j].size == 1)
                                    R.drawable.background_border else R.drawable.background_time)
                            labelAt?.visibility = View.VISIBLE
                            labelAt?.setOnClickListener {
                                if (times[j].size == 1) timeChooseListener?.onTimeChoose(
                                        date, AmPmUtils.convertFromAmPm(times[j][0]), adapterPosition)
                                else {
                                    val dialog = TimeDialog(it.rootView.context)
                                    dialog.date = date
                                    dialog.hours = times[j]
                                    dialog.position = adapterPosition
                                    dialog.timeChooseListener = timeChooseListener
                                    dialog.show()
                                }
                            }
                        }
                    }
                }
            } catch (ex: ArrayIndexOutOfBoundsException) { }
        }
        dayTimeView?.visibility = View.VISIBLE
    }

    /**
     * Counts one line for each part with up to three groups and two for each part with more; for
     * example, parts with 2 and 4 groups give 3.
     */
    fun getLineCount(): Int {
        var count = 0
        for (i in 0 until dayModel.size()) {
            val times = dayModel[dayModel.keyAt(i)]
            count += if (times?.size ?: 0 > 3) 2 else 1
        }
        return count
    }

    fun setTimeChooseListener(timeChooseListener: TimeChooseListener?) {
        this.timeChooseListener = timeChooseListener
    }

    fun setAdapterPosition(adapterPosition: Int) {
        this.adapterPosition = adapterPosition
    }
}
