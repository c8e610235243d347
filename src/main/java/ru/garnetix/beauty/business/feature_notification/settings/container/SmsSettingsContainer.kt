/*
 * Fragment that shows the SMS settings screen inside its own container layout. It inflates the
 * container, then, once its view exists, puts a new SmsSettingsFragment there without adding a
 * back-stack entry. newInstance attaches the given Bundle as this fragment's arguments.
 */
package ru.garnetix.beauty.business.feature_notification.settings.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_notification.settings.settings.SmsSettingsFragment
import ru.garnetix.beauty.business.feature_notifications.R

class SmsSettingsContainer :
    BaseAppFragment() {

    /**
     * Lazy, so the ViewModel is first fetched, scoped to this fragment, when something reads it.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[SmsSettingsContainerViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Done here rather than in onCreateView so the inflated container already exists when the
        // child is placed.
        replaceFragmentWithoutStack(SmsSettingsFragment.newInstance(Bundle()))
    }

    companion object {
        fun newInstance(args: Bundle): Fragment {
            val fragment = SmsSettingsContainer()
            fragment.arguments = args
            return fragment
        }
    }
}
