/*
 * Hosts the notification dashboard inside a container fragment. It inflates a shared container
 * layout and, only on first creation, puts the dashboard fragment into it without adding a
 * back-stack entry. The view model is created lazily from a ViewModelProvider scoped to this
 * fragment, so it survives configuration changes.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.NotificationDashboardFragment

class NotificationDashboardContainer : BaseAppFragment(),NotificationDashboardContainerView {

    companion object {

        /**
         * Builds the container with an empty argument bundle, since the dashboard needs no input.
         */
        fun newInstance(): NotificationDashboardContainer {

            val args = Bundle()

            val fragment = NotificationDashboardContainer()

            fragment.arguments = args
            return fragment
        }
    }

    override val viewModel: NotificationDashboardContainerViewModel by lazy {
        ViewModelProvider(this).get(NotificationDashboardContainerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the restored dashboard fragment is kept.
        if (savedInstanceState == null) replaceFragmentWithoutStack(NotificationDashboardFragment.newInstance())
    }

}
