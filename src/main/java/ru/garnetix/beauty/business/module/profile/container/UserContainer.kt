/*
 * Fragment that inflates fragment_container and fills it with a UserFragment. This happens on
 * first creation only, and the child is not added to the back stack. It passes its own arguments
 * to UserFragment, and its view model does nothing.
 */
package ru.garnetix.beauty.business.module.profile.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.module.profile.UserFragment

class UserContainer: BaseAppFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance survives
     * configuration changes.
     */
    private val viewModel: UserContainerViewModel by lazy { ViewModelProvider(this)[UserContainerViewModel::class.java] }

    companion object {
        fun newInstance(): Fragment {
            // Empty bundle keeps arguments non-null when it is forwarded to UserFragment.
            val bundle = Bundle()
            val fragment: Fragment = UserContainer()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewModel() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the child itself, so replacing again would
        // add a second UserFragment.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(UserFragment.newInstance(arguments))
        }
    }

}
