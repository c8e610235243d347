/*
 * Fragment that holds the mass-mailing screen while its view model loads startup data. It inflates
 * a plain container layout. When the view model finishes, it calls showMassMailingFragment, which
 * puts in the real mailing screen. After an error, the reload action runs the view model's init
 * again, which repeats the whole loading chain.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_mass_mailing.MassMailingFragment

class MassMailingContainer : BaseAppFragment(), MassMailingContainerView, ErrorView.ErrorListener {

    override val viewModel: MassMailingContainerViewModel by lazy {
        ViewModelProvider(this).get(MassMailingContainerViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun showMassMailingFragment() {
        // The container is replaced without a back-stack entry, so Back does not return to the
        // empty container.
        replaceFragmentWithoutStack(MassMailingFragment.newInstance())
    }

    override fun onReloadView() {
        // Reload restarts from the first request, even if a later step was the one that failed.
        viewModel.init()
    }

    companion object {
        /**
         * The arguments bundle is empty but still attached.
         */
        fun newInstance(): MassMailingContainer {
            val args = Bundle()

            val fragment = MassMailingContainer()
            fragment.arguments = args
            return fragment
        }
    }
}
