/*
 * Hosts the NextStepSelect composable in a fragment that talks to its view model only through
 * intents. The client that newInstance stores in the arguments is sent as InitParameters in
 * onCreate, before any view exists. onCreateView returns an empty ComposeView, and onViewCreated
 * fills it on every state emission. The three buttons are wired to ChooseServices, ChooseWorkers
 * and RepeatEntry.
 */
package ru.garnetix.beauty.business.feature_journal.client_entry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.feature_journal.client_entry.composables.NextStepSelect
import ru.garnetix.beauty.business.feature_journal.client_entry.mvi.NextStepSelectIntent

/**
 * Next step after a client is picked in the journal: services, workers or a repeat of a previous
 * entry. NextStepSelectViewModel opens the appointment through this fragment's context.
 */
class NextStepSelectFragment : BaseAppFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the instance is created on first
     * access and kept across configuration changes.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[NextStepSelectViewModel::class.java]
    }

    companion object {
        private const val BUNDLE_KEY_CLIENT = "client"

        /**
         * The client travels in the arguments bundle, which the system restores when the fragment
         * is recreated.
         */
        fun newInstance(client: Client) = NextStepSelectFragment().apply {
            arguments = Bundle().apply { putParcelable(BUNDLE_KEY_CLIENT, client) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a client argument no intent is sent. After recreation the same view model
        // receives InitParameters again.
        arguments?.getParcelableExtra(BUNDLE_KEY_CLIENT, Client::class.java)?.let {
            viewModel.sendIntent(NextStepSelectIntent.InitParameters(it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates at onDestroyView. Each new state calls
        // setContent again with that state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            (view as ComposeView).setContent {
                NextStepSelect(
                    state = state,
                    onSelectServicesClick = { viewModel.sendIntent(NextStepSelectIntent.ChooseServices) },
                    onSelectWorkersClick = { viewModel.sendIntent(NextStepSelectIntent.ChooseWorkers) },
                    onRepeatVisitClick = { viewModel.sendIntent(NextStepSelectIntent.RepeatEntry(it)) },
                )
            }
        }
    }
}
