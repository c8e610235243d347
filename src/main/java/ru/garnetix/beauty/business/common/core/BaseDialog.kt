package ru.garnetix.beauty.business.common.core

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Dialog hosted by a BaseActivity: context is that activity, and show takes only the manager,
 * using the class name as the tag.
 */
abstract class BaseDialog : DialogFragment() {

    /**
     * The hosting activity; a dialog is only used while attached.
     */
    override fun getContext(): BaseActivity = activity as BaseActivity

    /**
     * The fragment that shows this dialog.
     */
    open val parent: Fragment
        get() = requireParentFragment()

    open fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, javaClass.simpleName)
    }
}
