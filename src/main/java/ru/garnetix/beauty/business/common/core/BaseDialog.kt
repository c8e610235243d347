package ru.garnetix.beauty.business.common.core

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the app's dialog fragments.
 */
abstract class BaseDialog : DialogFragment() {

    /**
     * The fragment that shows this dialog (it must be shown from a fragment's child manager).
     */
    val parent: Fragment
        get() = requireParentFragment()

    /** Shows the dialog on the given manager; subclasses that need their own tag override this. */
    open fun show(fragmentManager: FragmentManager) = show(fragmentManager, javaClass.simpleName)
}
