/*
 * Shows the static fragment_access layout and has no logic of its own. BlankViewModel exists only
 * to satisfy the base class's viewModel property.
 */
package ru.garnetix.beauty.business.feature_company_create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl

class AccessFragment: BaseAppFragment() {

    /**
     * Lazy, so the ViewModelProvider lookup runs on first access rather than when the fragment is
     * constructed.
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * On every resume the drawer is turned off by casting the host context to DrawerImpl, so the
     * host must implement it or the cast throws ClassCastException.
     */
    override fun onResume() {
        super.onResume()
        (context as DrawerImpl).disableDrawer()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_access, container, false)
    }

    companion object {
        fun newInstance(): Fragment {
            return AccessFragment()
        }
    }

}
