/*
 * Period page with a fixed list of main periods and, below it, the periods that can be compared
 * with the selected one. Choosing a main period stores its index, reports it to the parent under
 * DASHBOARD_MAIN_SIGNAL and loads that period's compared periods into the base's compare list.
 * primaryPeriods must be filled before onViewCreated, since both adapters are filled from it
 * there.
 */
package ru.garnetix.beauty.business.feature_dashboard.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_dashboard.R
import ru.garnetix.beauty.business.feature_dashboard.adapter.PeriodAdapter

class SimplePeriodPage : AbsPeriodPage() {
    /**
     * The tapped position indexes primaryPeriods directly, so it must lie within that list.
     */
    private val primaryAdapter = PeriodAdapter { _, position ->
        primary = position
        parent?.let {
            val bundle = Bundle()
            bundle.putInt("BUNDLE_KEY_DASHBOARD_MAIN_NUMBER", position)
            it.onReceiveResult("DASHBOARD_MAIN_SIGNAL", bundle)
        }
        setComparedPeriods(primaryPeriods[position].comparedPeriods)
    }

    var primaryPeriods = arrayListOf<MainPeriod>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs after the base onCreate has already sent secondary to the parent, and restores
        // indices only from a selection saved for this page.
        if (dashBoardSelection?.page == this.pageIndex) {
            primary = dashBoardSelection?.primaryIndex ?: 0
            secondary = dashBoardSelection?.secondaryIndex ?: 0
        }
        primaryAdapter.selection = primary
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_dashboard_period_page, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so the base applies it to the switch; a missing selection counts as
        // false.
        compare = dashBoardSelection?.compared == true
        super.onViewCreated(view, savedInstanceState)
        // The range check skips loading compared periods when primary is out of range, for example
        // index 3 with three periods or an empty list.
        if (primary in primaryPeriods.indices) {
            setComparedPeriods(primaryPeriods[primary].comparedPeriods)
        }
        fragmentView?.findViewById<ViewGroup>(R.id.nsvDashboard)?.also {
            it.applyClipToPadding(App.getDimen(R.dimen.margin_16dp))
        }
        // The cast succeeds because generic types are erased at runtime. Both selections are
        // applied after the lists so each adapter marks a valid index.
        primaryAdapter.periods = primaryPeriods as ArrayList<Period>
        primaryAdapter.selection = primary
        secondaryAdapter?.selection = secondary

        fragmentView?.findViewById<RecyclerView>(R.id.period_type)?.also {
            it.isNestedScrollingEnabled = true
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = primaryAdapter
        }
    }


}
