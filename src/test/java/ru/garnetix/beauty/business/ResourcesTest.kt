/*
 * Inflates the app's compiled layout and menu resources under Robolectric with the app theme. It
 * checks that the views a generated binding looks up exist, and that a menu holds exactly the item
 * its screen handles.
 */
package ru.garnetix.beauty.business

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.widget.PopupMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.garnetix.beauty.business.feature_auth.databinding.FragmentEnterPasswordBinding

/** The resources that aapt built from src/main/res, as the app's screens inflate them. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    /**
     * Inflating through the app theme lets layouts resolve theme attributes the way the screens
     * do.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun passwordLayoutHoldsTheViewsItsBindingLooksUp() {
        val inflater = LayoutInflater.from(context)
        // The generated inflate binds each view by id and throws if a required one is missing.
        val password = FragmentEnterPasswordBinding.inflate(inflater)
        assertNotNull(password.passwordText)
        assertNotNull(password.loginButton)
    }

    @Test
    fun menuHasTheItemItsScreenHandles() {
        // The popup only supplies an empty menu to inflate into, and its anchor view is never
        // shown.
        val menu = PopupMenu(context, View(context)).menu
        MenuInflater(context).inflate(R.menu.action_mode_choose_workers, menu)
        // Exactly one item, so any extra item added to the menu fails here.
        assertEquals(1, menu.size())
        assertNotNull(menu.findItem(R.id.add))
    }
}
