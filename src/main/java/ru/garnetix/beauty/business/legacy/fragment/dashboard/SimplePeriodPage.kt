/*
 * Adds a selectable list of primary periods; choosing one replaces the compared list with that
 * period's own compared periods. The list must be supplied through setPrimaryPeriods before
 * onViewCreated, which hands it to primaryAdapter. primary must be set before onCreate to
 * preselect an entry.
 */
package ru.garnetix.beauty.business.legacy.fragment.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.view.dashboard.PeriodAdapter
import ru.garnetix.beauty.business.legacy.R

class SimplePeriodPage : AbsPeriodPage(), CompoundButton.OnCheckedChangeListener, SimpleItemClickListener {

    var primaryAdapter: PeriodAdapter? = null
    private var primaryPeriods: ArrayList<MainPeriod> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page itself receives clicks on primary items through onItemClick.
        primaryAdapter = PeriodAdapter(this).apply {
            setSelection(primary)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // position indexes primaryPeriods directly, so the adapter must show this same list. The
        // click does not update primary; getPrimaryPosition reads the adapter instead.
        setComparedPeriods(primaryPeriods[position].comparedPeriods)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_dashboard_period_page, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Seeds the compared list from the preselected primary period. An out-of-range primary,
        // for example 3 with two periods, skips this step and leaves the compared list as it was.
        if (primary in 0..<primaryPeriods.size) {
            setComparedPeriods(primaryPeriods[primary].comparedPeriods)
        }

        val primaryPeriodsSelector = fragmentView?.findViewById<RecyclerView>(R.id.period_type)
        primaryPeriodsSelector?.isNestedScrollingEnabled = true
        primaryPeriodsSelector?.layoutManager = LinearLayoutManager(context)
        // The cast is unchecked: the same list object is handed over and treated as
        // ArrayList<Period>.
        @Suppress("UNCHECKED_CAST")
        primaryAdapter?.periods = primaryPeriods as ArrayList<Period>
        primaryPeriodsSelector?.adapter = primaryAdapter
    }

    override fun getPrimaryPosition(): Int {
        return primaryAdapter?.getSelection() ?: 0
    }

    fun setPrimaryPeriods(primaryPeriods: ArrayList<MainPeriod>) {
        // Only the reference is stored, and it reaches the adapter in onViewCreated, so a later
        // call does not update a view that already exists.
        this.primaryPeriods = primaryPeriods
    }
}
