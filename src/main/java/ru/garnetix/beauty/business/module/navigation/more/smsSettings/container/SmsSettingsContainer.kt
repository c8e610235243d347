/*
 * Hosts the SMS settings screen. It inflates a generic container layout, and once the view exists
 * it hands a fresh SmsSettingsFragment to replaceFragmentWithoutStack. Its ViewModel is fetched
 * lazily and scoped to this fragment.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings.SmsSettingsFragment

class SmsSettingsContainer : BaseAppFragment() {

    /**
     * Lazy, so the ViewModel is resolved on first access rather than at construction.
     * ViewModelProvider(this) keeps one instance per fragment across configuration changes.
     */
    override val viewModel: SmsSettingsContainerViewModel
            by lazy { ViewModelProvider(this).get(SmsSettingsContainerViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_container, container, false)

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The child gets an empty Bundle, so the arguments given to newInstance are not passed on
        // to it.
        replaceFragmentWithoutStack(SmsSettingsFragment.newInstance(Bundle()))
    }

    companion object {
        /**
         * The given Bundle becomes this container's arguments; onViewCreated does not read them.
         */
        fun newInstance(args: Bundle): Fragment = SmsSettingsContainer().apply {
            arguments = args
        }
    }
}
