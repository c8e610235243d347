/*
 * Provides the shared part of the dashboard period pages: a list of periods to compare against,
 * shown through secondaryAdapter, and a switch that shows or hides that list. Subclasses must
 * inflate their layout into fragmentView in onCreateView, because onViewCreated looks up every
 * view through fragmentView rather than through the view it is passed. compared must be set before
 * onCreate, and hideSwitch and setLabels must be called before onViewCreated, for them to shape
 * the first view. Switch toggles are sent up to parent as results.
 */
package ru.garnetix.beauty.business.legacy.fragment.dashboard

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.view.dashboard.PeriodAdapter
import ru.garnetix.beauty.business.legacy.R

abstract class AbsPeriodPage : BaseAppFragment(), CompoundButton.OnCheckedChangeListener {

    protected var fragmentView: View? = null
    protected var secondaryAdapter: PeriodAdapter? = null

    private var compareEnabled: MaterialSwitch? = null
    private var hideSwitch: Boolean = false
    private var labelStatic: String? = null
    private var labelCompare: String? = null
    private var comparedPeriods: ArrayList<Period> = arrayListOf()
    /**
     * Item clicks write this, but it is read only in onCreate as the initial selection;
     * getComparedPosition asks the adapter instead.
     */
    var compared: Int = 0
    /**
     * Not read here; SimplePeriodPage uses it as the initial primary selection.
     */
    var primary: Int = 0

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    abstract fun getPrimaryPosition(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built in onCreate and not in onViewCreated, so it outlives a recreated
        // view; its list is attached in onViewCreated.
        secondaryAdapter = PeriodAdapter(createComparedClickListener()).apply {
            setSelection(compared)
        }
    }

    private fun createComparedClickListener(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                compared = position
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // рекулер для выбора периода сравнения
        val comparingPeriodsSelector: RecyclerView? = fragmentView?.findViewById(R.id.comparing_period_type)
        comparingPeriodsSelector?.layoutManager = LinearLayoutManager(context)
        comparingPeriodsSelector?.isNestedScrollingEnabled = true
        comparingPeriodsSelector?.adapter = secondaryAdapter
        // Reattaches whatever list setComparedPeriods stored, so periods set before the view
        // existed are still shown.
        secondaryAdapter?.periods = comparedPeriods

        compareEnabled = fragmentView?.findViewById(R.id.compare_swith)

        // When the switch is hidden, the saved switch state is not applied and the compared list
        // keeps the visibility from the layout.
        if (hideSwitch) {
            compareEnabled?.visibility = View.GONE
        } else {
            changeCompareState(Preferences.getInstance().isCompareEnabled)
        }

        // Labels are applied only as a pair; if either is null, both layout texts stay unchanged.
        if (labelStatic != null && labelCompare != null) {
            fragmentView?.findViewById<TextView>(R.id.period_stat_label)?.text = labelStatic
            fragmentView?.findViewById<TextView>(R.id.period_compare_label)?.text = labelCompare
        }
    }

    /**
     * The new state reaches parent under TOGGLE_SIGNAL with the key BUNDLE_KEY_BOOLEAN_STATE;
     * without a parent the toggle has no effect here.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        parent?.let {
            val bundle = Bundle()
            bundle.putBoolean("BUNDLE_KEY_BOOLEAN_STATE", isChecked)
            it.onReceiveResult("TOGGLE_SIGNAL", bundle)
        }
    }

    fun setComparedPeriods(periods: ArrayList<Period>) {
        // With the switch hidden, only the first period is kept, and it is copied into the
        // existing list, so an empty periods list throws IndexOutOfBoundsException. Otherwise the
        // caller's list object itself is stored.
        if (hideSwitch) {
            this.comparedPeriods.clear()
            this.comparedPeriods.add(periods[0])
        } else {
            this.comparedPeriods = periods
        }
        secondaryAdapter?.periods = this.comparedPeriods
    }

    fun getComparedPosition(): Int {
        return secondaryAdapter?.getSelection() ?: 0
    }

    fun hideSwitch() {
        hideSwitch = true
    }

    fun setLabels(labelStatic: String?, labelCompare: String?) {
        this.labelStatic = labelStatic
        this.labelCompare = labelCompare
    }

    fun changeCompareState(state: Boolean) {
        fragmentView?.findViewById<View>(R.id.comparing_period_type)?.visibility = if (state) View.VISIBLE else View.GONE
        // The listener is detached while isChecked is set, so a change made in code does not
        // trigger onCheckedChanged and echo back to parent.
        compareEnabled?.setOnCheckedChangeListener(null)
        compareEnabled?.isChecked = state
        compareEnabled?.setOnCheckedChangeListener(this)
    }
}
