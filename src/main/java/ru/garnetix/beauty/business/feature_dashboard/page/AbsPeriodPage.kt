/*
 * Base fragment for a dashboard period page with a list of periods to compare against, a switch
 * that toggles comparison, and two labels. Changes are reported to the parent through
 * onReceiveResult: the compare index goes under DASHBOARD_COMPARED_SIGNAL and the switch state
 * under TOGGLE_SIGNAL. Subclasses must assign fragmentView in onCreateView, because every view
 * lookup goes through it. setComparedPeriods can be called before the view exists: the list is
 * kept in comparedPeriods and applied in onViewCreated.
 */
package ru.garnetix.beauty.business.feature_dashboard.page

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.materialswitch.MaterialSwitch

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.feature_dashboard.DashboardPeriodFragment
import ru.garnetix.beauty.business.feature_dashboard.R
import ru.garnetix.beauty.business.feature_dashboard.adapter.PeriodAdapter

abstract class AbsPeriodPage : BaseAppFragment() {
    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var compareEnabled: MaterialSwitch? = null
    private var labelStatic: String? = null
    private var labelCompare: String? = null
    /**
     * Index of the selected main period, restored by subclasses from dashBoardSelection.
     */
    var primary = 0
    /**
     * Index of the selected compared period; it is sent to the parent and pushed to
     * secondaryAdapter as its selection.
     */
    var secondary = 0
    /**
     * Initial switch state that onViewCreated applies through changeCompareState; subclasses set
     * it before calling super.onViewCreated.
     */
    var compare = true
    /**
     * Matched against dashBoardSelection.page to decide whether the saved indices belong to this
     * page.
     */
    var pageIndex = 0

    private var comparedPeriods = arrayListOf<Period>()
    protected var fragmentView: View? = null

    protected var secondaryAdapter: PeriodAdapter? = null

    var dashBoardSelection: DashboardPeriodFragment.DashBoardSelection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On creation the parent gets the secondary value as it stands at this point, before any
        // click happens.
        parent?.let {
            val bundle = Bundle().also {
                it.putInt("BUNDLE_KEY_DASHBOARD_COMPARE_NUMBER", secondary)
            }
            it.onReceiveResult("DASHBOARD_COMPARED_SIGNAL", bundle)
        }
        // The adapter is created here so it already exists when onViewCreated attaches it to the
        // list and fills it.
        secondaryAdapter = PeriodAdapter(createComparedClickListener()).also {
            it.selection = secondary
        }
    }

    private fun createComparedClickListener() = object :
        SimpleItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            // The tapped position becomes secondary and is forwarded to the parent under
            // BUNDLE_KEY_DASHBOARD_COMPARE_NUMBER.
            secondary = position
            parent?.let {
                val bundle = Bundle().also {
                    it.putInt("BUNDLE_KEY_DASHBOARD_COMPARE_NUMBER", position)
                }
                it.onReceiveResult("DASHBOARD_COMPARED_SIGNAL", bundle)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lookups use fragmentView, not the view argument, so they find nothing if a subclass left
        // it unset.
        fragmentView?.findViewById<RecyclerView>(R.id.comparing_period_type)?.also {
            it.layoutManager = LinearLayoutManager(context)
            it.isNestedScrollingEnabled = true
            it.adapter = secondaryAdapter
        }

        secondaryAdapter?.periods = comparedPeriods
        compareEnabled = fragmentView?.findViewById(R.id.compare_swith)
        // On each click the switch's checked state is sent as TOGGLE_SIGNAL; compare is not
        // changed here.
        compareEnabled?.setOnClickListener {
            parent?.let {
                val bundle = Bundle().also {
                    it.putBoolean(
                        "BUNDLE_KEY_BOOLEAN_STATE",
                        compareEnabled?.isChecked == true
                    )
                }
                it.onReceiveResult("TOGGLE_SIGNAL", bundle)
            }
        }
        // Setting isChecked from code does not fire the OnClickListener, so restoring the state
        // sends no TOGGLE_SIGNAL.
        changeCompareState(compare)
        // The labels are written only when both texts are present; otherwise the layout's own
        // texts stay.
        if (labelStatic != null && labelCompare != null) {
            fragmentView?.findViewById<TextView>(R.id.period_stat_label)?.also {
                it.text = labelStatic
            }
            fragmentView?.findViewById<TextView>(R.id.period_compare_label)?.also {
                it.text = labelCompare
            }
        }
    }

    /**
     * If the saved selection belongs to this page, its secondaryIndex replaces secondary (0 when
     * absent) before the list is swapped. Example: page 1, secondaryIndex 2, pageIndex 1 gives
     * secondary 2, then the new list shows with item 2 selected.
     */
    fun setComparedPeriods(periods: ArrayList<Period>) {
        if (dashBoardSelection?.page == pageIndex) {
            secondary = dashBoardSelection?.secondaryIndex ?: 0
        }
        this.comparedPeriods = periods
        secondaryAdapter?.selection = secondary
        secondaryAdapter?.periods = comparedPeriods
    }

    /**
     * Before the view exists both lookups are null and nothing changes visibly; onViewCreated
     * applies compare again.
     */
    fun changeCompareState(state: Boolean) {
        compareEnabled?.isChecked = state
        fragmentView?.findViewById<View>(R.id.comparing_period_type)?.also {
            it.isVisible = state
        }
    }
}
