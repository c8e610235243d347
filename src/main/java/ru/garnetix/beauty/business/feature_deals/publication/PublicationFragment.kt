/*
 * Runs the deal publication flow inside a fragment. The arguments built by newInstance carry the
 * deal id, the publication start and end strings and the period type, and onCreate passes them to
 * the ViewModel as initial data. The view is a Compose host whose NavHost starts on an info pane
 * and moves to a payment pane when the user continues. The payment pane draws the ViewModel's
 * state and sends its events back as intents. A fragment result posted on the activity's fragment
 * manager becomes a successful-payment intent.
 */
package ru.garnetix.beauty.business.feature_deals.publication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.web.WebFragment
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.feature_deals.R
import ru.garnetix.beauty.business.feature_deals.databinding.DealsComposeViewBinding
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod
import ru.garnetix.beauty.business.feature_deals.publication.composables.PublicationPane
import ru.garnetix.beauty.business.feature_deals.publication.composables.PublicationPaymentPane
import ru.garnetix.beauty.business.feature_deals.publication.mvi.PublicationIntent
import ru.garnetix.beauty.business.feature_deals.publication.mvi.PublicationNavigation

class PublicationFragment : BaseAppFragment() {

    companion object {
        /**
         * The keys written here must match the ones read in onCreate. If they do not match, the
         * reads fall back to 0, empty strings or APPOINTMENT.
         */
        fun newInstance(
            dealId: Long,
            periodType: DealPeriod,
            timeStart: String,
            timeEnd: String
        ): Fragment = PublicationFragment().apply {
            arguments = Bundle().apply {
                putLong("BUNDLE_KEY_DEAL_ID", dealId)
                putString("BUNDLE_KEY_DEAL_PUBLICATION_START", timeStart)
                putString("BUNDLE_KEY_DEAL_PUBLICATION_END", timeEnd)
                // DealPeriod is stored as a Parcelable and read back through
                // Extensions.getParcelableExtra, with its class passed explicitly.
                putParcelable("BUNDLE_KEY_DEAL_PERIOD_TYPE", periodType)
            }
        }
    }

    /**
     * The binding is nullable because the view can be destroyed while the fragment lives on. It is
     * set in onCreateView and cleared in onDestroyView.
     */
    private var binding: DealsComposeViewBinding? = null
    /**
     * The lookup is lazy, so the provider is queried on first access. ViewModelProvider(this)
     * scopes the ViewModel to this fragment, so it outlives view recreation.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(PublicationViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            // Missing arguments give id 0 instead of throwing, and the start and end times become
            // empty strings.
            val id = arguments?.getLong("BUNDLE_KEY_DEAL_ID", 0L) ?: 0L
            val timeStart = arguments?.getString("BUNDLE_KEY_DEAL_PUBLICATION_START", "").orEmpty()
            val timeEnd = arguments?.getString("BUNDLE_KEY_DEAL_PUBLICATION_END", "").orEmpty()
            // APPOINTMENT is used when there are no arguments or the parcelable is absent.
            val periodType =
                arguments?.let {
                    Extensions.getParcelableExtra(it, "BUNDLE_KEY_DEAL_PERIOD_TYPE", DealPeriod::class.java)
                } ?: DealPeriod.APPOINTMENT

            // Sent once per ViewModel instance, so a recreated fragment does not send InitData
            // again to the ViewModel retained from before.
            sendInitialIntent(PublicationIntent.InitData(id, timeStart, timeEnd, periodType))
        }

        // The listener is on the activity's fragment manager, not childFragmentManager, so the
        // result must be posted there. Passing this as the owner ties delivery to this fragment's
        // lifecycle.
        requireActivity()
            .supportFragmentManager
            .setFragmentResultListener("SUCCESS_PAY_SIGNAL", this) { _, _ ->
                viewModel.sendIntent(PublicationIntent.OnSuccessfulPayment)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = DealsComposeViewBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.compose?.setContent {
            // The remembered controller stays the same across recompositions of this content.
            val navController = rememberNavController()

            NavHost(
                navController = navController,
                startDestination = PublicationNavigation.Info.route
            ) {
                // The info pane reads no ViewModel state. Continue pushes the payment route,
                // cancel calls mviBack, and requirements opens a WebFragment with the
                // DEAL_PUBLICATION constant.
                composable(PublicationNavigation.Info.route) {
                    PublicationPane(
                        onContinueClick = {
                            navController.navigate(PublicationNavigation.Payment.route)
                        },
                        onCancelClick = { mviBack() },
                        onRequirementsClick = {
                            mviForward(WebFragment.newInstance(Constants.DEAL_PUBLICATION))
                        }
                    )
                }
                composable(PublicationNavigation.Payment.route) {
                    // State is collected only while this destination is composed, so updates
                    // recompose the payment pane and nothing else.
                    val state = viewModel.state.collectAsState()
                    // Every event from the pane goes to the ViewModel unchanged. The fragment does
                    // no filtering.
                    PublicationPaymentPane(state.value) {
                        viewModel.sendIntent(it)
                    }
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // The view is logged on every resume, so returning from the web page logs it again.
        AnalyticsHelper.sendView("Публикация акции", this)
        (context as? DrawerImpl)?.disableDrawer()
        (context as? BaseActivity?)?.setCurrentTitle(App.getStr(R.string.discount_title_public))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // instance stays alive.
        binding = null
    }

}
