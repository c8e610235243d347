/*
 * Container that sets up the project-creation screen. It turns off bottom navigation, places
 * CreateProjectFragment on first creation, and toggles the drawer from the "drawer_state" argument
 * each time it resumes.
 */
package ru.garnetix.beauty.business.module.auth.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class CreateProjectContainer : BaseAppFragment() {

    companion object {
        fun newInstance(args: Bundle?): BaseAppFragment {
            val fragment = CreateProjectContainer()
            fragment.arguments = args
            return fragment
        }
    }

    private val lazyViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun getViewModel(): BlankViewModel {
        return lazyViewModel
    }

    override fun onResume() {
        super.onResume()
        // The drawer is enabled only when "drawer_state" is true; a missing key or null arguments
        // both disable it, the same rule CreateProjectFragment applies.
        if (arguments?.getBoolean("drawer_state", false) == true) {
            enableDrawer()
        }
        else {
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
        setBottomNavigationEnabled(false)

        // Only drawer_state is copied to the child. For example, args {drawer_state=true, x=1}
        // give the child {drawer_state=true}, and null args give false.
        val b = Bundle()
        b.putBoolean("drawer_state", arguments?.getBoolean("drawer_state", false) ?: false)
        if (savedInstanceState == null) replaceFragmentWithoutStack(CreateProjectFragment.newInstance(b))
    }
}
