/*
 * Shows a full-screen, non-draggable bottom dialog where slot rules are edited. newInstance packs
 * the starting modes into the arguments bundle, and onCreate reads them back to seed the view
 * model with one InitValues intent. onViewCreated then renders each state the view model emits
 * through a Compose pane, and the pane's intents go back to the same view model. The view binding
 * lives only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_windows.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_pickers.databinding.FeaturePickersBinding
import ru.garnetix.beauty.business.feature_windows.rules.composables.SlotsRulesPane
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RoundingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesIntent
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StepMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StickingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

class SlotsRulesFragment : BaseBottomDialog() {

    /**
     * Nullable because it exists only while the fragment's view does. It is set in onCreateView
     * and cleared in onDestroyView.
     */
    private var binding: FeaturePickersBinding? = null

    /**
     * Scoped to this fragment, so the view model is created on first access and kept for the
     * fragment's lifetime.
     */
    override val viewModel: SlotsRulesViewModel by lazy { ViewModelProvider(this)[SlotsRulesViewModel::class] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDraggable(false)
        setTransparent(true)
        setFullScreen(true)

        // Each fallback matches the matching default in newInstance, so a missing key reads the
        // same as an omitted argument. A missing typeMode becomes Intervals here, while
        // SlotsSettings defaults to Slots.
        val typeMode = arguments?.getParcelableExtra(BUNDLE_KEY_TYPE_MODE, TypeMode::class.java) ?: TypeMode.Intervals
        val onlineAppointmentEnabled = arguments?.getBoolean(BUNDLE_KEY_ONLINE_APPOINTMENT_ENABLED, false) == true
        val durationMode = arguments?.getParcelableExtra(BUNDLE_KEY_DURATION_MODE, RulesDurationMode::class.java)
            ?: RulesDurationMode.Auto
        val stepMode = arguments?.getParcelableExtra(BUNDLE_KEY_STEP_MODE, StepMode::class.java) ?: StepMode.Auto
        val roundingMode = arguments?.getParcelableExtra(BUNDLE_KEY_ROUNDING_MODE, RoundingMode::class.java)
            ?: RoundingMode.Off
        val stickingMode = arguments?.getParcelableExtra(BUNDLE_KEY_STICKING_MODE, StickingMode::class.java)
            ?: StickingMode.Off
        // Sent once per onCreate, before any view exists, so the first observed state can already
        // carry these values.
        viewModel.sendIntent(
            SlotsRulesIntent.InitValues(
                typeMode,
                onlineAppointmentEnabled,
                durationMode,
                stepMode,
                roundingMode,
                stickingMode,
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FeaturePickersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed. Each new
        // state calls setContent again with the latest state, and the lambda forwards every intent
        // from the pane back to the view model.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {
                SlotsRulesPane(
                    state!!,
                    { intent -> viewModel.sendIntent(intent) }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, not just the first.
        AnalyticsHelper.sendView("Окошки. Правила", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the inflated views once its view is gone.
        binding = null
    }

    companion object {

        /**
         * These keys must match between the puts in newInstance and the reads in onCreate.
         */
        const val BUNDLE_KEY_TYPE_MODE = "BUNDLE_KEY_TYPE_MODE"
        const val BUNDLE_KEY_ONLINE_APPOINTMENT_ENABLED = "BUNDLE_KEY_ONLINE_APPOINTMENT_ENABLED"
        const val BUNDLE_KEY_DURATION_MODE = "BUNDLE_KEY_DURATION_MODE"
        const val BUNDLE_KEY_STEP_MODE = "BUNDLE_KEY_STEP_MODE"
        const val BUNDLE_KEY_ROUNDING_MODE = "BUNDLE_KEY_ROUNDING_MODE"
        const val BUNDLE_KEY_STICKING_MODE = "BUNDLE_KEY_STICKING_MODE"

        /**
         * Only onlineAppointmentEnabled has no default. Every mode is stored as a Parcelable under
         * its key, so the values survive fragment recreation through the arguments bundle.
         */
        fun newInstance(
            typeMode: TypeMode = TypeMode.Intervals,
            onlineAppointmentEnabled: Boolean,
            rulesDurationMode: RulesDurationMode = RulesDurationMode.Auto,
            stepMode: StepMode = StepMode.Auto,
            roundingMode: RoundingMode = RoundingMode.Off,
            stickingMode: StickingMode = StickingMode.Off,
        ): SlotsRulesFragment {
            val fragment = SlotsRulesFragment()
            val bundle = Bundle().apply {
                putParcelable(BUNDLE_KEY_TYPE_MODE, typeMode)
                putBoolean(BUNDLE_KEY_ONLINE_APPOINTMENT_ENABLED, onlineAppointmentEnabled)
                putParcelable(BUNDLE_KEY_DURATION_MODE, rulesDurationMode)
                putParcelable(BUNDLE_KEY_STEP_MODE, stepMode)
                putParcelable(BUNDLE_KEY_ROUNDING_MODE, roundingMode)
                putParcelable(BUNDLE_KEY_STICKING_MODE, stickingMode)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
