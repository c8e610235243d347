/*
 * Base fragment for one pager page that shows a list of comparison periods through a
 * `PeriodAdapter`. The chosen row is tracked in `compared`. Callers set `compared`, the labels and
 * the compared periods before or after creation. `onCreate` builds the adapter with the preset
 * selection, and `onViewCreated` attaches it to the recycler and applies the labels. Switch
 * changes are sent to the parent as a "TOGGLE_SIGNAL" result.
 */
package ru.garnetix.beauty.business.feature_retention.period.page

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.feature_retention.R
import ru.garnetix.beauty.business.feature_retention.period.adapter.PeriodAdapter

abstract class AbsPeriodPage : BaseAppFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * The view model is created lazily and scoped to this fragment.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private var hideSwitch = true

    private var secondaryAdapter: PeriodAdapter? = null

    /**
     * This list is shared by reference with the adapter's `periods`, so mutating it in place
     * changes what the adapter holds.
     */
    private var comparedPeriods = ArrayList<Period>()
    protected var fragmentView: View? = null

    /**
     * Set from outside before the page is shown.
     */
    var primary = 0
    var compared = 0

    private var labelStatic: String? = null
    private var labelCompare: String? = null

    abstract fun getPrimaryPosition(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        secondaryAdapter = PeriodAdapter(createComparedClickListener())
        // The initial selection comes from `compared`, so `compared` must be assigned before
        // `onCreate` runs for the row to appear preselected.
        secondaryAdapter?.selection = compared
    }

    private fun createComparedClickListener(): SimpleItemClickListener {
        // Each click only records the position; nothing is sent to the parent.
        return SimpleItemClickListener { _, position -> compared = position }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses `fragmentView`, not the `view` argument. A subclass must assign it before this
        // point, otherwise every lookup below is skipped through the null-safe calls.
        val comparingRecycler = fragmentView?.findViewById<RecyclerView>(R.id.comparing_period_type)
        comparingRecycler?.layoutManager = LinearLayoutManager(context)

        secondaryAdapter?.periods = comparedPeriods
        comparingRecycler?.setAdapter(secondaryAdapter)

        // Labels are applied only when both are set; with just one set, the layout's default texts
        // stay.
        if (labelStatic != null && labelCompare != null) {
            val staticLabel = fragmentView?.findViewById<TextView>(R.id.period_stat_label)
            staticLabel?.text = labelStatic

            val compareLabel = fragmentView?.findViewById<TextView>(R.id.period_compare_label)
            compareLabel?.text = labelCompare
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        parent?.onReceiveResult("TOGGLE_SIGNAL", Bundle().apply {
            putBoolean("BUNDLE_KEY_BOOLEAN_STATE", isChecked)
        })
    }

    fun setLabels(labelStatic: String?, labelCompare: String?) {
        this.labelStatic = labelStatic
        this.labelCompare = labelCompare
    }

    /**
     * With the switch hidden, only the first period is kept, and an empty list throws on
     * `periods[0]`. Before `onCreate` the adapter is still null, so the list is only stored and is
     * handed over later in `onViewCreated`.
     */
    fun setComparedPeriods(periods: ArrayList<Period>) {
        if (hideSwitch) {
            comparedPeriods.clear()
            comparedPeriods.add(periods[0])
        } else {
            comparedPeriods = periods
        }
        secondaryAdapter?.periods = comparedPeriods
    }

    fun hideSwitch() {
        hideSwitch = true
    }
}
