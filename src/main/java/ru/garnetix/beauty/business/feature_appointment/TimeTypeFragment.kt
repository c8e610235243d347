/*
 * Lets the user switch between one common time and different times by showing one of two cached
 * child slider fragments in the container and styling two tab buttons to match. The chosen mode,
 * ONE (1) or DIFFERENT (2), is kept in mode and also stored in the parent CreateEntryWrapper,
 * whose state is cleared on each switch. Child fragments are created in onCreate, saved in the
 * bundle under their simple class names, and rebuilt by restoreState before onViewCreated picks
 * the mode and attaches a fragment.
 */
package ru.garnetix.beauty.business.feature_appointment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class TimeTypeFragment : BaseAppFragment() {

    private var fragmentView: View? = null
    private var mode = ONE
    /**
     * Maps each mode code to its child fragment; setFragment puts the entry for the chosen code
     * into the container.
     */
    private var fragments = SparseArray<Fragment>()

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation; after recreation, restoreState (called from
        // onViewCreated) fills the map from the saved bundle instead.
        if (savedInstanceState == null) {
            fragments.put(ONE, OneTimeSliderFragment())
            fragments.put(DIFFERENT, DiffTimeSliderFragment())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_time_type, container, false).also { fragmentView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentView?.findViewById<View>(R.id.different_time_button)?.setOnClickListener {
            // Tapping the tab that is already active does nothing, so the wrapper state is cleared
            // only on a real switch.
            if (mode != DIFFERENT) {
                diffClick()
            }
        }

        fragmentView?.findViewById<View>(R.id.one_time_button)?.setOnClickListener {
            if (mode != ONE) {
                oneClick()
            }
        }

        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }

        // A wrapper with exactly one source forces DIFFERENT and hides the tabs; a null wrapper
        // counts as 0 sources and takes the else branch. Either branch replaces any mode read in
        // restoreState.
        if ((wrapper?.sources?.size ?: 0) == 1) {
            mode = DIFFERENT
            wrapper?.mode = mode
            fragmentView?.findViewById<View>(R.id.modes_area)?.visibility = View.GONE
        } else {
            mode = wrapper?.mode ?: ONE

        }

        setupButtons()
        setFragment(mode)
    }

    override fun onResume() {
        super.onResume()
        if (context is BaseActivity) {
            (context as BaseActivity).setCurrentTitle(App.getStr(R.string.choose_time))
        }
    }

    /**
     * Клик по кнопке разного времени
     */
    private fun diffClick() {
        mode = DIFFERENT
        setFragment(DIFFERENT)
        setupButtons()
        // A switch resets the wrapper through clearState and then records the new mode there, so a
        // later onViewCreated reads it back through wrapper.mode.
        wrapper?.clearState()
        wrapper?.mode = mode
    }

    /**
     * Клик кнопке одного времени
     */
    private fun oneClick() {
        mode = ONE
        setFragment(ONE)
        setupButtons()
        wrapper?.clearState()
        wrapper?.mode = mode
    }

    /**
     * Выставление видимости линий под кнопками и цвета текста кнопок в зависимости от mode
     */
    private fun setupButtons() {
        val diff = fragmentView?.findViewById<TextView>(R.id.different_time)
        val diffBottom = fragmentView?.findViewById<View>(R.id.different_time_bottom)
        val one = fragmentView?.findViewById<TextView>(R.id.one_time)
        val oneBottom = fragmentView?.findViewById<View>(R.id.one_time_bottom)
        if (mode == ONE) {
            oneBottom?.visibility = View.VISIBLE
            diffBottom?.visibility = View.GONE
            // requireContext throws when the fragment has no context, so text colors are set only
            // while a context exists; the underline visibility is updated either way.
            if (context != null) {
                one?.setTextColor(Extensions.getClr(requireContext(), R.color.blue))
                diff?.setTextColor(Extensions.getClr(requireContext(), R.color.gray_2))
            }

        } else {
            oneBottom?.visibility = View.GONE
            diffBottom?.visibility = View.VISIBLE
            if (context != null) {
                one?.setTextColor(Extensions.getClr(requireContext(), R.color.gray_2))
                diff?.setTextColor(Extensions.getClr(requireContext(), R.color.blue))
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mode", mode)
        // Each non-null child fragment is stored under its simple class name, which matches the
        // keys restoreState reads; with no context attached, only the mode is saved.
        if (context != null) {
            val activity = context as BaseActivity
            for (fragment in activity.getFragments(childFragmentManager)) {
                if (fragment != null) {
                    childFragmentManager.putFragment(outState, fragment.javaClass.simpleName, fragment)
                }
            }
        }
    }

    fun restoreState(savedState: Bundle) {
        mode = savedState.getInt("mode")
        val fragOne = childFragmentManager.getFragment(savedState, "OneTimeSliderFragment")
        val fragMultiTime = childFragmentManager.getFragment(savedState, "DiffTimeSliderFragment")
        // A fresh map replaces the one from onCreate, and a fragment missing from the bundle is
        // replaced by a new instance, so both codes map to a fragment.
        fragments = SparseArray()
        fragments.put(ONE, fragOne ?: OneTimeSliderFragment())
        fragments.put(DIFFERENT, fragMultiTime ?: DiffTimeSliderFragment())
    }

    /**
     * настройка фрагмента в контейнере в зависимости от выбранного типа
     * @param fragmentCode - код выбранной кнопки
     */
    private fun setFragment(fragmentCode: Int) {
        mode = fragmentCode
        childFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragments.get(fragmentCode))
            .commitAllowingStateLoss()
    }

    /**
     * The parent fragment cast to CreateEntryWrapper; it is null when there is no parent, and a
     * parent of another type makes the cast throw.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    companion object {

        const val ONE = 1
        const val DIFFERENT = 2
    }
}
