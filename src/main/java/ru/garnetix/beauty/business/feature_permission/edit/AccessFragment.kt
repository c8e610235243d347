/*
 * Shows a static screen inflated from fragment_access, backed by a blank view model, and turns off
 * the navigation drawer each time the screen resumes.
 */
package ru.garnetix.beauty.business.feature_permission.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.feature_permission.R

class AccessFragment : BaseAppFragment() {

    companion object {
        fun newInstance(): Fragment {
            return AccessFragment()
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * This runs on every resume, so the drawer is disabled again after returning from another
     * screen. The host context must implement DrawerImpl.
     */
    override fun onResume() {
        super.onResume()

        (context!! as DrawerImpl).disableDrawer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_access, container, false)
    }
}
