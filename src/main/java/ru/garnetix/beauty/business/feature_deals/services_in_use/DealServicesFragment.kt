/*
 * Shows the deal's services as a Compose pane inside a view-binding layout, driven by
 * DealServicesViewModel through intents. Arguments built by newInstance become an InitData intent
 * in onCreate. Fragment results from other screens are mapped to update, delete or list-replace
 * intents. The pane renders the ViewModel's observed state and sends user actions back as intents.
 * The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_deals.services_in_use

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_deals.R
import ru.garnetix.beauty.business.feature_deals.databinding.DealsComposeViewBinding
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.services_in_use.composables.DealServicesPane
import ru.garnetix.beauty.business.feature_deals.services_in_use.mvi.DealServicesIntent

class DealServicesFragment : BaseAppFragment() {

    /**
     * Nullable so the view hierarchy can be released in onDestroyView while the fragment instance
     * stays alive, for example on the back stack.
     */
    private var binding: DealsComposeViewBinding? = null
    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance is returned after a
     * configuration change.
     */
    override val viewModel: DealServicesViewModel by lazy {
        ViewModelProvider(this)[DealServicesViewModel::class.java]
    }

    /**
     * The base handling runs first. A result key not listed here then has no further effect.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)
        when (resultKey) {
            "FRAGMENT_RESULT_DEAL_SERVICE_UPDATED" -> {
                // If the bundle holds no service under this key, no intent is sent.
                Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_DEAL_SERVICE", DealService::class.java)?.let {
                    viewModel.sendIntent(DealServicesIntent.OnServiceUpdated(it))
                }
            }

            "FRAGMENT_RESULT_DEAL_SERVICE_DELETED" -> {
                // getLong returns 0 when the key is absent, so a result without an id still sends
                // a delete intent, with id 0.
                viewModel.sendIntent(
                    DealServicesIntent.OnServiceDeleted((bundle.getLong("BUNDLE_KEY_DEAL_SERVICE_ID")))
                )
            }

            "FRAGMENT_RESULT_DEAL_SERVICES_LIST_UPDATED" -> {
                viewModel.sendIntent(
                    DealServicesIntent.UpdateServicesList(
                        Extensions.getParcelableArrayListExtra(
                            bundle,
                            "BUNDLE_KEY_DEAL_SERVICES_LIST",
                            DealService::class.java
                        )
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Услуги акции", this)
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.deal_services_in_use))
    }

    companion object {

        /**
         * A null or empty list is left out of the arguments, so onCreate then passes null as the
         * services list. The discount is always stored.
         */
        fun newInstance(servicesList: List<DealService>? = null, defaultDiscount: Int): Fragment {
             return DealServicesFragment().apply {
                 arguments = Bundle().apply {
                     if (!servicesList.isNullOrEmpty()) {
                         putParcelableArrayList("BUNDLE_KEY_DEAL_USED_SERVICES", ArrayList(servicesList))
                     }
                     putInt("BUNDLE_KEY_DEAL_DISCOUNT", defaultDiscount)
                 }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DealsComposeViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // The ViewModel from ViewModelProvider outlives recreation after a configuration change,
        // so InitData is sent only once per ViewModel instance.
        viewModel.sendInitialIntent(
            DealServicesIntent.InitData(
                servicesList = arguments?.let {
                    Extensions.getParcelableArrayListExtra(it, "BUNDLE_KEY_DEAL_USED_SERVICES", DealService::class.java)
                },
                defaultDiscount = arguments?.getInt("BUNDLE_KEY_DEAL_DISCOUNT") ?: 0
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectAsState subscribes while the content is composed, so each new state value
        // recomposes DealServicesPane.
        binding?.compose?.setContent {
            val state = viewModel.state.collectAsState()
            DealServicesPane(
                state = state.value,
                onIntent = { viewModel.sendIntent(intent = it) }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops a destroyed view from being kept alive until the
        // fragment itself is destroyed.
        binding = null
    }
}
