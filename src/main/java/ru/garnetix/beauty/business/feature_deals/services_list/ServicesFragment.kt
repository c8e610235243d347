/*
 * Hosts the screen for picking a deal's services. newInstance writes the deal id, the preselected
 * services and a default discount into the arguments, and these are read back into an InitData
 * intent for the ViewModel. A Compose pane draws the ViewModel's state and forwards each intent it
 * emits back to the ViewModel. The view binding lives only from onCreateView to onDestroyView,
 * while the ViewModel outlives view recreation.
 */
package ru.garnetix.beauty.business.feature_deals.services_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_deals.databinding.DealsComposeViewBinding
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.services_list.composables.ServicesPane
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.ServicesIntent

class ServicesFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Nullable so the view tree is not held past onDestroyView, which resets it.
     */
    private var binding: DealsComposeViewBinding? = null

    /**
     * ViewModelProvider(this) scopes the ViewModel to this fragment, so the same instance comes
     * back after a configuration change and keeps its state.
     */
    override val viewModel: ServicesViewModel by lazy { ViewModelProvider(this)[ServicesViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        with(viewModel) {
            // A missing key reads as 0 (getLong/getInt defaults); the elvis fallbacks only cover a
            // null arguments bundle. Sent once per ViewModel, so a recreated fragment keeps the
            // selection made before.
            sendInitialIntent(ServicesIntent.InitData(
                arguments?.getLong("deal_id") ?: 0L,
                arguments?.getParcelableArrayListExtra("BUNDLE_KEY_DEAL_SELECTED_SERVICES", DealService::class.java) ?: emptyList(),
                arguments?.getInt("BUNDLE_KEY_DEAL_DISCOUNT") ?: 0
            ))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DealsComposeViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectAsState without an initial value needs a StateFlow, and the pane recomposes with
        // each new state.
        binding?.compose?.setContent {
            val state = viewModel.state.collectAsState().value
            ServicesPane(state) { intent -> viewModel.sendIntent(intent) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back to this screen from another one logs the view
        // again.
        AnalyticsHelper.sendView("Выбор услуг", this)
    }

    /**
     * Called from the error view; unlike onCreate it uses sendIntent, so each retry runs InitData
     * again with the original arguments.
     */
    override fun onReloadView() {
        with(viewModel) {
            sendIntent(ServicesIntent.InitData(
                arguments?.getLong("deal_id") ?: 0L,
                arguments?.getParcelableArrayListExtra("BUNDLE_KEY_DEAL_SELECTED_SERVICES", DealService::class.java) ?: emptyList(),
                arguments?.getInt("BUNDLE_KEY_DEAL_DISCOUNT") ?: 0
            ))
        }
    }

    companion object {
        fun newInstance(dealId: Long, selectedServicesList: List<DealService>, defaultDiscount: Int): Fragment =
            ServicesFragment().also { fragment ->
                val args = Bundle().apply {
                    // An empty selection writes no key at all, and the list is copied into an
                    // ArrayList because putParcelableArrayList takes that type.
                    if (selectedServicesList.isNotEmpty()) {
                        putParcelableArrayList("BUNDLE_KEY_DEAL_SELECTED_SERVICES", ArrayList(selectedServicesList))
                    }
                    putLong("deal_id", dealId)
                    putInt("BUNDLE_KEY_DEAL_DISCOUNT", defaultDiscount)
                }
                fragment.arguments = args
            }
    }

}
