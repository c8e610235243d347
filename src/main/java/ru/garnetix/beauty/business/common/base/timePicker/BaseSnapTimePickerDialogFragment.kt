/*
 * Base for time-picker dialog fragments that calls subclass hooks at fixed points in the fragment
 * lifecycle. When the fragment is recreated, onCreate restores state from the saved bundle; on
 * first creation it reads the arguments instead. onViewCreated makes the view and its parent
 * transparent, calls prepare, then calls either restore or initialize depending on whether a saved
 * bundle exists. onSaveInstanceState passes the bundle to saveInstanceState, which should write
 * the keys that restoreInstanceState later reads.
 */
package ru.garnetix.beauty.business.common.base.timePicker

import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment

import ru.garnetix.beauty.business.common.App

abstract class BaseSnapTimePickerDialogFragment : DialogFragment() {

    abstract fun prepare()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only one of restoreInstanceState and restoreArgument runs per creation, so arguments are
        // read only when there is no saved state.
        savedInstanceState?.let {
            restoreInstanceState(it)
        } ?: run {
            restoreArgument(arguments)
        }
    }

    /**
     * restore data from arguments
     */
    abstract fun restoreArgument(argument: Bundle?)

    /**
     * restoreInstanceState
     */
    abstract fun restoreInstanceState(savedInstanceState: Bundle)

    /**
     * Restore data
     * If dialog recreated from saved instanceState
     */
    abstract fun restore()


    /**
     * initialize data
     */
    abstract fun initialize()

    @CallSuper
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Make the dialog view and its parent transparent
        getView()?.parent?.let {
            (it as? View)?.setBackgroundColor(App.getClr(android.R.color.transparent))
        }
        getView()?.setBackgroundColor(App.getClr(android.R.color.transparent))
        // prepare runs before restore or initialize on every view creation, so it can set up the
        // views that those hooks then fill.
        prepare()
        // for situation when need not reinitialize data
        savedInstanceState?.let {
            restore()
        } ?: run {
            initialize()
        }
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceState(outState)
    }

    /**
     * save instance data
     */
    abstract fun saveInstanceState(outState: Bundle)

}
