/*
 * Lets the user pick between two time-selection modes, ONE and DIFFERENT, by showing one of two
 * child slider fragments in R.id.container and styling the two tab buttons to match. The mode is
 * shared with the parent CreateEntryWrapper: it is read from there when the view is created, and
 * on each switch it is written back after a clearState call. The two child fragments live in a
 * SparseArray keyed by mode. That array is built in onCreate on a fresh start, or rebuilt by
 * restoreState from the bundle that onSaveInstanceState filled.
 */
package ru.garnetix.beauty.business.module.entry

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class TimeTypeFragment : BaseAppFragment() {
    private val viewModelLazy = lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    private var fragmentView: View? = null
    /**
     * Holds the two child fragments keyed by ONE and DIFFERENT. setFragment reads it, so both keys
     * must be filled before the first setFragment call.
     */
    private var fragments = SparseArray<Fragment>()
    private var mode = ONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start builds new children. After recreation, restoreState replaces the
        // whole array with the instances saved in the bundle.
        if (savedInstanceState == null) {
            fragments.put(ONE, OneTimeSliderFragment())
            fragments.put(DIFFERENT, DiffTimeSliderFragment())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_time_type, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentView?.findViewById<View?>(R.id.different_time_button)
            ?.setOnClickListener { if (mode != DIFFERENT) diffClick() }
        fragmentView?.findViewById<View?>(R.id.one_time_button)
            ?.setOnClickListener { if (mode != ONE) oneClick() }

        // The mode read here is overwritten just below, by the wrapper's mode or by the
        // single-source rule, so the restore mainly rebuilds the fragment array.
        savedInstanceState?.let { restoreState(savedInstanceState) }
        // With exactly one source, only the DIFFERENT mode is offered: it is forced, pushed to the
        // wrapper, and the mode tabs are hidden.
        if (wrapper?.sources?.size == 1) {
            mode = DIFFERENT
            wrapper?.mode = mode
            fragmentView?.apply {
                findViewById<View?>(R.id.modes_area)?.visibility = View.GONE
            }
        } else {
            // Falls back to ONE when there is no parent wrapper or it holds no mode.
            mode = wrapper?.mode ?: ONE
        }
        setupButtons()
        setFragment(mode)
    }

    override fun onResume() {
        super.onResume()
        (context as BaseActivity?)?.setCurrentTitle(Beauty.getStr(R.string.choose_time))
    }

    /**
     * The parent fragment cast to CreateEntryWrapper. It is null when there is no parent, and the
     * cast throws if the parent is of another type.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    private fun diffClick() {
        mode = DIFFERENT
        setFragment(DIFFERENT)
        setupButtons()
        // The wrapper state is discarded before the new mode is stored in it.
        wrapper?.clearState()
        wrapper?.mode = mode
    }

    private fun oneClick() {
        mode = ONE
        setFragment(ONE)
        setupButtons()
        wrapper?.clearState()
        wrapper?.mode = mode
    }

    private fun setupButtons() {
        val differentTime = fragmentView?.findViewById<TextView?>(R.id.different_time)
        val differentTimeBottom = fragmentView?.findViewById<View?>(R.id.different_time_bottom)
        val oneTime = fragmentView?.findViewById<TextView?>(R.id.one_time)
        val oneTimeBottom = fragmentView?.findViewById<View?>(R.id.one_time_bottom)
        if (mode == ONE) {
            oneTimeBottom?.visibility = View.VISIBLE
            differentTimeBottom?.visibility = View.GONE

            // The context check guards requireContext, which throws once the fragment is detached.
            context?.let {
                oneTime?.setTextColor(Extensions.getClr(requireContext(), R.color.blue))
                differentTime?.setTextColor(Extensions.getClr(requireContext(), R.color.gray_2))
            }
        } else {
            oneTimeBottom?.visibility = View.GONE
            differentTimeBottom?.visibility = View.VISIBLE
            context?.let {
                oneTime?.setTextColor(Extensions.getClr(requireContext(), R.color.gray_2))
                differentTime?.setTextColor(Extensions.getClr(requireContext(), R.color.blue))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mode", mode)
        if (context == null) return
        // Each non-null child is stored under its class simple name, and these names are the keys
        // restoreState looks up.
        val fm = (context as BaseActivity).getFragments(childFragmentManager)
        for (fragment in fm) {
            if (fragment != null) {
                childFragmentManager.putFragment(
                    outState,
                    fragment.javaClass.simpleName,
                    fragment
                )
            }
        }
    }

    fun restoreState(savedState: Bundle) {
        mode = savedState.getInt("mode")
        val oneTime = childFragmentManager.getFragment(savedState, "OneTimeSliderFragment")
        val diffTime = childFragmentManager.getFragment(savedState, "DiffTimeSliderFragment")
        fragments = SparseArray()
        // A child missing from the bundle is replaced by a new instance, so both keys are always
        // filled.
        fragments.put(ONE, oneTime ?: OneTimeSliderFragment())
        fragments.put(DIFFERENT, diffTime ?: DiffTimeSliderFragment())
    }

    private fun setFragment(fragmentCode: Int) {
        mode = fragmentCode
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragments[fragmentCode]).commitAllowingStateLoss()
    }

    override fun getViewModel() = viewModelLazy.value

    companion object {
        const val ONE = 1
        const val DIFFERENT = 2
    }
}
