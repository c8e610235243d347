/*
 * Hosts a Compose editor for a referral offer inside a view-binding fragment. The offer comes from
 * the fragment arguments and reaches the view model once, through an Init intent. Each state the
 * view model emits rebuilds the Compose content with that state. The content shows a top bar and a
 * nested NavHost with an offer pane and two sub-editors, all sending intents back through one
 * callback. The binding lives only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.referral.ReferralOffer
import ru.garnetix.beauty.business.common.utils.StatusBarSpacing
import ru.garnetix.beauty.business.feature_referral_offfer.R
import ru.garnetix.beauty.business.feature_referral_offfer.databinding.FragmentReferralBinding
import ru.garnetix.beauty.business.feature_referral_offfer.edit.composables.InvitedEdit
import ru.garnetix.beauty.business.feature_referral_offfer.edit.composables.RecommenderEdit
import ru.garnetix.beauty.business.feature_referral_offfer.edit.composables.ReferralEditPane
import ru.garnetix.beauty.business.feature_referral_offfer.edit.composables.ReferralTopBar
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralEditIntent
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralNavigation

class ReferralEditFragment : BaseAppFragment() {
    /**
     * Lazy, so the ViewModelProvider lookup first runs in onCreate; scoping to this fragment keeps
     * one view model across recreations.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[ReferralEditViewModel::class.java]
    }
    /**
     * Nullable because the view can be destroyed while the fragment instance stays alive; it is
     * set in onCreateView and cleared in onDestroyView.
     */
    private var binding: FragmentReferralBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentReferralBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen draws its own ReferralTopBar in Compose, so the shared toolbar is turned off.
        setToolbarEnabled(false)

        // Null if the arguments or the key are missing; that null is passed to Init unchanged.
        val referralOffer = arguments?.getParcelableExtra(REFERRAL_OFFER, ReferralOffer::class.java)
        // The view model is scoped to this fragment and survives configuration changes, so a
        // recreated fragment sends Init only when the view model has no state yet.
        if (viewModel.state.value == null) {
            viewModel.sendIntent(ReferralEditIntent.Init(referralOffer))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Every
        // new state value calls setContent again, so the composables below read the state captured
        // in this lambda.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {
                val onIntent: (ReferralEditIntent) -> Unit = { viewModel.sendIntent(it) }
                // The navigation stack starts at Offer. Opening a sub-editor pushes one entry, so
                // one back press returns to Offer.
                val navController: NavHostController = rememberNavController()
                // Leaves a sub-editor first; closes the screen only from the offer pane
                val onBackClicked: () -> Unit = {
                    val popped = navController.popBackStack()
                    if (!popped) {
                        // Reached when popBackStack reports nothing was popped.
                        context?.onBackClicked()
                    }
                }
                // From a sub-editor returns to the offer pane; from the offer pane saves the program
                val onSaveClicked: () -> Unit = {
                    val popped = navController.popBackStack()
                    if (!popped) {
                        // Saving goes through the view model; this lambda only decides whether to
                        // leave a sub-editor or send SaveProgram.
                        onIntent(ReferralEditIntent.SaveProgram)
                    }
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    StatusBarSpacing()
                    ReferralTopBar(
                        title = stringResource(R.string.editing),
                        menuText = stringResource(R.string.save),
                        onBackClick = onBackClicked,
                        onReadyClick = onSaveClicked
                    )
                    // All three destinations share the same state and onIntent, so edits in a
                    // sub-editor go into the one view-model state.
                    NavHost(
                        navController = navController,
                        startDestination = ReferralNavigation.Offer.route
                    ) {
                        composable(
                            route = ReferralNavigation.Offer.route
                        ) {
                            // Only this pane gets navController, so the sub-editors are opened
                            // from the offer pane.
                            ReferralEditPane(
                                state = state!!,
                                onIntent = onIntent,
                                navController = navController
                            )
                        }

                        composable(
                            route = ReferralNavigation.EditRecommender.route
                        ) {
                            RecommenderEdit(
                                state = state!!,
                                onIntent = onIntent
                            )
                        }
                        composable(
                            route = ReferralNavigation.EditInvited.route
                        ) {
                            InvitedEdit(state = state!!, onIntent = onIntent)
                        }
                    }
                }
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, so the binding?. calls above become
        // no-ops until the next onCreateView.
        binding = null
    }

    companion object {
        /**
         * The same key is written by newInstance and read in onCreate.
         */
        private const val REFERRAL_OFFER = "REFERRAL_OFFER"

        /**
         * Passes the offer through the arguments bundle, which the fragment keeps when it is
         * recreated, so onCreate can read it again.
         */
        fun newInstance(referralOffer: ReferralOffer): ReferralEditFragment {
            val args = bundleOf(REFERRAL_OFFER to referralOffer)

            val fragment = ReferralEditFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
