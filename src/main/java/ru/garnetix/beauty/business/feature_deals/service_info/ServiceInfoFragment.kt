/*
 * Shows one deal service in a Compose pane hosted inside a view-binding layout. newInstance packs
 * the service and deal id into arguments, and onCreate turns them into an InitData intent for the
 * view model. onViewCreated renders the view model's state and sends each intent from the pane
 * back to the view model. The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_deals.service_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_deals.databinding.DealsComposeViewBinding
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.service_info.composables.ServiceInfoPane
import ru.garnetix.beauty.business.feature_deals.service_info.mvi.ServiceInfoIntent

class ServiceInfoFragment : BaseAppFragment() {

    /**
     * Scoped to this fragment, so the same view model outlives configuration changes and
     * onCreate sends InitData only once per view model instance.
     */
    private val viewModelLazy: ServiceInfoViewModel by lazy {
        ViewModelProvider(this)[ServiceInfoViewModel::class.java]
    }
    override val viewModel: ServiceInfoViewModel
        get() = viewModelLazy

    private var binding: DealsComposeViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // With no arguments, the service is null and the deal id falls back to 0, so InitData is
        // still sent.
        viewModel.sendInitialIntent(
            ServiceInfoIntent.InitData(
                with(Extensions) {
                    // Uses the same key that newInstance writes; with(Extensions) brings the
                    // getParcelableExtra helper into scope.
                    arguments?.getParcelableExtra("BUNDLE_KEY_DEAL_SERVICE", DealService::class.java)
                },
                arguments?.getLong("BUNDLE_KEY_DEAL_ID", 0L) ?: 0L
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = DealsComposeViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectAsState recomposes the pane whenever the view model's state emits a new value.
        binding?.compose?.setContent {
            ServiceInfoPane(
                state = viewModel.state.collectAsState().value,
                onIntent = { intent: ServiceInfoIntent -> viewModel.sendIntent(intent) }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view, and keeping the binding would hold
        // references to destroyed views.
        binding = null
    }

    companion object {

        /**
         * These keys must match the ones read in onCreate, or the view model receives a null
         * service and a deal id of 0.
         */
        fun newInstance(dealService: DealService, dealId: Long): Fragment {
            return ServiceInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_DEAL_SERVICE", dealService)
                    putLong("BUNDLE_KEY_DEAL_ID", dealId)
                }
            }
        }
    }
}
