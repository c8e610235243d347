/*
 * Base for screens with the navigation drawer: it looks up the drawer fragment on create, makes
 * the toolbar navigation button toggle it, and forwards DrawerImpl enable, disable and logout
 * calls. Back needs a second press within the delay before the activity finishes. Subclasses
 * supply updateProject.
 */
package ru.garnetix.beauty.business.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import ru.garnetix.beauty.business.Business
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.feature_drawer.NavigationDrawerFragment

abstract class DrawerActivity : BaseActivity(), DrawerImpl {

    /**
     * Window in milliseconds for the second back press.
     */
    private val delay = 2000
    private var backPressed: Long = 0

    protected var drawerFragment: NavigationDrawerFragment? = null

    // Root and DrawerImpl both declare it; each activity with the drawer updates its project itself.
    abstract override fun updateProject(projectId: Int)

    fun DrawerActivity.findDrawer(): NavigationDrawerFragment? {
        return findFragmentByClass(NavigationDrawerFragment::class.java) as NavigationDrawerFragment?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when no NavigationDrawerFragment is found; otherwise the drawer starts enabled with
        // this activity as its listener.
        drawerFragment = findDrawer()
        drawerFragment?.setUp()
        drawerFragment?.enable()
        drawerFragment?.setListener(this)

        // Set up the drawer.
        toolbar?.setNavigationOnClickListener(createDrawerClick())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With the drawer closed or absent, the action bar title is restored and true is returned
        // without calling super.
        if (drawerFragment?.isDrawerOpen != true) {
            restoreActionBar()
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackClicked() {
        // Example: a first press at 10000 ms shows a toast; a press at 11500 finishes, but one at
        // 12500 shows the toast again. Presses that pop the back stack return early and leave the
        // timestamp unchanged.
        if (!handleBackPressed(supportFragmentManager)) {
            // A second press within the delay closes the activity
            when {
                supportFragmentManager.backStackEntryCount > 0 -> {
                    super.onBackClicked()
                    return
                }
                backPressed + delay > System.currentTimeMillis() -> finish()
                else -> App.showToast(getString(R.string.press_again_for_exit))
            }
            backPressed = System.currentTimeMillis()
        }
    }

    override fun createDrawerClick(): View.OnClickListener {
        return View.OnClickListener {
            // When the drawer is disabled or missing, the button hides the keyboard and acts as
            // back instead.
            if (drawerFragment?.isEnabled == true) {
                when {
                    drawerFragment?.isDrawerOpen == true -> {
                        drawerFragment?.close()
                    }
                    else -> {
                        drawerFragment?.open()
                    }
                }
            } else {
                App.hideKeyboard(this@DrawerActivity)
                onBackClicked()
            }
        }
    }

    override fun disableDrawer() {
        drawerFragment?.disable()
    }

    override fun enableDrawer() {
        drawerFragment?.enable()
    }

    override fun openStore() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=ru.garnetix.beauty.business")
        )
        // With no app to handle the market link, the exception is caught and nothing happens.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun logout() {
        Business.logout(this)
    }

    fun restoreActionBar() {
        actionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = currentTitle
        }
    }
}
