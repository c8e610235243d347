/*
 * Shows a list of preset periods and turns the selected one into a retention query. The list is
 * passed in through setPrimaryPeriods and must be non-empty before onCreate, which at once treats
 * the first entry as the default choice. On creation and on each item click, the chosen period
 * becomes the return period and its prev() becomes the visit period. Its compared periods go to
 * setComparedPeriods, and the pair is saved through the view model's repository.
 */
package ru.garnetix.beauty.business.feature_retention.period.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.legacy_retention.DatePeriodForRetention
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_retention.R
import ru.garnetix.beauty.business.feature_retention.period.adapter.PeriodAdapter

class SimplePeriodPage : AbsPeriodPage(), CompoundButton.OnCheckedChangeListener,
    SimpleItemClickListener {

    /**
     * Replaced as a whole by setPrimaryPeriods. onCreate and onItemClick index into it, so an
     * empty list throws IndexOutOfBoundsException.
     */
    private var primaryPeriods = ArrayList<MainPeriod>()
    private var primaryAdapter: PeriodAdapter? = null

    /**
     * Falls back to 0 until the adapter exists.
     */
    override fun getPrimaryPosition(): Int = primaryAdapter?.selection ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, before any view exists, so onViewCreated can attach it and
        // getPrimaryPosition can read its selection.
        primaryAdapter = PeriodAdapter(this)
        primaryAdapter?.selection = primary
        // Saves the first entry as the initial choice, with its prev() as the visit period.
        val prev = primaryPeriods[0].prev()
        setComparedPeriods(primaryPeriods[0].comparedPeriods)
        saveResultToPrefs(DatePeriodForRetention(
            DateUtil.getMillis(prev.start),
            DateUtil.getMillis(prev.end)
        ), DatePeriodForRetention(
            DateUtil.getMillis(primaryPeriods[0].start),
            DateUtil.getMillis(primaryPeriods[0].end)
        ))
    }

    /**
     * position comes from the adapter and indexes primaryPeriods directly, so the adapter must
     * show this same list in the same order.
     */
    override fun onItemClick(view: View, position: Int) {
        val comparedPeriods = primaryPeriods[position].comparedPeriods
        val period = primaryPeriods[position].prev()
        setComparedPeriods(comparedPeriods)
        saveResultToPrefs(DatePeriodForRetention(
            DateUtil.getMillis(period.start),
            DateUtil.getMillis(period.end)
        ), DatePeriodForRetention(
            DateUtil.getMillis(primaryPeriods[position].start),
            DateUtil.getMillis(primaryPeriods[position].end)
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(
            R.layout.fragment_retention_period_page,
            container,
            false
        )
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //find views
        val primaryType = fragmentView?.findViewById<RecyclerView>(R.id.period_type)

        primaryType?.isNestedScrollingEnabled = true

        primaryType?.layoutManager = LinearLayoutManager(context)

        //fill
        primaryAdapter?.periods = primaryPeriods as ArrayList<Period>

        //assembly
        primaryType?.adapter = primaryAdapter
    }

    fun setPrimaryPeriods(primaryPeriods: ArrayList<MainPeriod>) {
        this.primaryPeriods = primaryPeriods
    }

    private fun saveResultToPrefs(visitPeriod: DatePeriodForRetention, returnPeriod: DatePeriodForRetention) {
        viewModel.repository.saveRetentionPeriod(visitPeriod, returnPeriod)
    }
}
