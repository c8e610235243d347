/*
 * Shows a minimal BaseScreenDialog subclass in a bare FragmentActivity, pushes a page into the
 * dialog's child fragment manager with replaceFragment, then pops it by its class. Fragment
 * commits run later, so each step is followed by executePendingTransactions; the back stack counts
 * would be stale without it.
 */
package ru.garnetix.beauty.business.common.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel

/** The back stack of the screens that a full-screen dialog opens inside itself. */
@RunWith(RobolectricTestRunner::class)
class BaseScreenDialogTest {

    /** A screen dialog whose view is the container that replaceFragment fills. */
    class Screen : BaseScreenDialog() {
        /**
         * A blank view model, because the base dialog requires one and this screen needs no logic.
         */
        private val model = BlankViewModel()
        override fun getTitle() = ""
        override fun getViewModel() = model
        /**
         * The view is only the container with the id that replaceFragment puts pages into.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.container }
        // No toolbar and no host screen to bind the view model to.
        override fun onViewCreated(v: View, savedInstanceState: Bundle?) {}
    }

    /**
     * An empty fragment whose class is the key for popping.
     */
    class Page : Fragment()

    @Test
    fun aScreenOpenedByReplaceFragmentIsPoppedByItsClass() {
        /**
         * setup takes the activity to the resumed state, so the dialog can be shown.
         */
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Screen()
        screen.show(activity.supportFragmentManager, "screen")
        /**
         * Runs the show transaction, so the dialog's view and child fragment manager are ready
         * before replaceFragment.
         */
        activity.supportFragmentManager.executePendingTransactions()
        screen.replaceFragment(Page())
        screen.childFragmentManager.executePendingTransactions()
        /**
         * A single entry shows that replaceFragment added the page to the back stack.
         */
        assertEquals(1, screen.childFragmentManager.backStackEntryCount)
        /**
         * Popping inclusively by the page's class must remove its own entry, leaving 0.
         */
        screen.popBackStackInclusive(Page::class.java)
        screen.childFragmentManager.executePendingTransactions()
        assertEquals(0, screen.childFragmentManager.backStackEntryCount)
    }
}
