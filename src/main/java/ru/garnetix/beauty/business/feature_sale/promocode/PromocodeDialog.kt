/*
 * Shows a bottom-sheet dialog for entering a promocode and applying it to a customer's chosen
 * services, with a Compose screen hosted inside an inflated view binding. The customer id and
 * service ids travel through the fragment arguments set by newInstance. onCreate reads them and
 * sends them to the view model as an Init intent. The Compose content observes the view model
 * state and turns text edits, close and apply actions into intents, each launched on the lifecycle
 * scope.
 */
package ru.garnetix.beauty.business.feature_sale.promocode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.FragmentAppoinmentsComposeBinding
import ru.garnetix.beauty.business.feature_sale.promocode.composables.Promocode
import ru.garnetix.beauty.business.feature_sale.promocode.mvi.PromocodeIntent

class PromocodeDialog : BaseBottomDialog() {
    private var binding: FragmentAppoinmentsComposeBinding? = null
    override val viewModel: PromocodeViewModel by lazy {
        ViewModelProvider(this)[PromocodeViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to customer 0 and an empty service list, so Init is still
        // sent.
        val customer = arguments?.getInt("client") ?: 0
        val services = arguments?.getIntegerArrayList("services") ?: arrayListOf()
        sendIntent(PromocodeIntent.Init(customer, services))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentAppoinmentsComposeBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.compose?.run {
            with(Extensions) { setTint(R.color.white_or_gray_07) }
            setContent {
                // Reading the state here recomposes the screen on every state change. Apply takes
                // the customer and services from this state rather than from the arguments.
                val state = viewModel.state.collectAsState().value
                Promocode(
                    state = state,
                    onPromocodeChange = { sendIntent(PromocodeIntent.EditText(it)) },
                    onClose = { sendIntent(PromocodeIntent.Close) },
                    onApply = {
                        sendIntent(
                            PromocodeIntent.ApplyPromocode(
                                customerId = state.customerId,
                                services = state.services,
                                promocode = it
                            )
                        )
                    }
                )
            }
        }
    }

    private fun sendIntent(intent: PromocodeIntent) {
        // Launching on lifecycleScope lets the suspending sendIntent run from plain UI callbacks.
        // The job is cancelled when the dialog's lifecycle is destroyed.
        lifecycleScope.launch {
            viewModel.sendIntent(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {

        fun newInstance(
            customerId: Int,
            servicesIds: List<Int>
        ) = PromocodeDialog().apply {
            // These keys must match the ones read back in onCreate.
            arguments = Bundle().apply {
                putInt("client", customerId)
                putIntegerArrayList("services", ArrayList(servicesIds))
            }
        }
    }
}
