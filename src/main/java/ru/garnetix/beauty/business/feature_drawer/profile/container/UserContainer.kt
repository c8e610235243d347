/*
 * Hosts the user profile screen inside a container fragment: it inflates a plain container layout
 * and, on first creation only, places a UserFragment built from its own arguments without adding a
 * back-stack entry. Its view model adds no behaviour.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.profile.UserFragment

class UserContainer : BaseAppFragment() {

    override val viewModel: UserContainerViewModel by lazy {
        ViewModelProvider(this)[UserContainerViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_container, container, false)

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when state is being restored, because the fragment manager then brings back the
        // existing child and a second one would be stacked on top of it.
        savedInstanceState ?: replaceFragmentWithoutStack(UserFragment.newInstance(arguments))
    }

    companion object {
        fun newInstance(): Fragment {
            return UserContainer()
                .apply {
                    arguments = Bundle().apply {
                    }
                }
        }
    }
}
