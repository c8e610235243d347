/*
 * Wraps CreateProjectFragment in a container layout. It passes down only the boolean drawer_state
 * from its own arguments. On resume the drawer is enabled when that flag is true and disabled when
 * it is false or missing. The child is created only without saved state, so a restored container
 * keeps its restored child.
 */
package ru.garnetix.beauty.business.feature_company_create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class CreateProjectContainer : BaseAppFragment() {

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Missing arguments and a missing key both count as false, so the drawer stays disabled by
        // default.
        if (arguments?.getBoolean("drawer_state", false) == true) {
            enableDrawer()
        } else {
            disableDrawer()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only drawer_state is copied into the child's Bundle; any other keys in this container's
        // arguments are not passed on.
        if (savedInstanceState == null) replaceFragmentWithoutStack(CreateProjectFragment.newInstance(Bundle().apply {
            putBoolean("drawer_state", getArguments()?.getBoolean("drawer_state", false) ?: false)
        }))
    }

    companion object {
        fun newInstance(args: Bundle): BaseAppFragment {
            return CreateProjectContainer().apply {
                arguments = args
            }
        }
    }
}
