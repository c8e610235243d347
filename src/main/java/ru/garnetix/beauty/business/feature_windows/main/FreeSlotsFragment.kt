/*
 * Shows a full-screen, non-draggable bottom dialog that hosts a Compose pane of free appointment
 * slots, driven by FreeSlotsViewModel. newInstance packs the creation arguments, and onCreate
 * reads them back and sends them as a CheckAccess intent. Results from other screens arrive
 * through fragment result listeners on the activity's fragment manager and are forwarded to the
 * view model as intents. Each state emission toggles the progress dialog and redraws the pane,
 * whose callbacks send intents back to the same view model. The binding exists only between
 * onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_windows.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_pickers.databinding.FeaturePickersBinding
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_windows.main.composables.FreeSlotsPane
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsIntent
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RoundingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StepMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StickingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

class FreeSlotsFragment : BaseBottomDialog() {

    /**
     * Created lazily on first access and scoped to this fragment, so it is already built when
     * onCreate sends the first intent.
     */
    override val viewModel: FreeSlotsViewModel by lazy {
        ViewModelProvider(this)[FreeSlotsViewModel::class.java]
    }

    private var binding: FeaturePickersBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDraggable(false)
        setTransparent(true)
        setFullScreen(true)
        // Missing arguments or a missing key both give false; onActivityResult reads the same key
        // the same way.
        val isSingleMode = arguments?.getBoolean("BUNDLE_KEY_IS_FREELANCER", false) ?: false
        // The period is null when it was not passed, the employee list defaults to empty and the
        // service id defaults to 0, so CheckAccess always gets a value for every field.
        viewModel.sendIntent(FreeSlotsIntent.CheckAccess(
            isSingleMode,
            arguments?.let { Extensions.getParcelableExtra(it, "BUNDLE_KEY_PERIOD", MainPeriod::class.java) },
            arguments?.getIntegerArrayList("BUNDLE_KEY_EMPLOYEES_ID") ?: arrayListOf(),
            arguments?.getInt("BUNDLE_KEY_SERVICE_ID") ?: 0
        ))
        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started and the listeners go away when it is destroyed; using the activity's
        // manager lets sibling screens post results here.
        setFragmentResultListeners()
    }

    private fun setFragmentResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_TIME_FILTER", this
        ) { _, bundle ->
            val list = Extensions.getParcelableArrayListExtra(bundle, "BUNDLE_KEY_TIME_FILTER", SlotListItemUi::class.java)
            viewModel.sendIntent(FreeSlotsIntent.OnFilteredSlotReceived(list))
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_FAKE_FILTER", this
        ) { _, bundle ->
            val fakeFilterValue = bundle.getInt("BUNDLE_KEY_FAKE_FILTER_VALUE")
            viewModel.sendIntent(FreeSlotsIntent.OnFakeFilterReceived(fakeFilterValue))
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_SMART_SELECTED_EMPLOYEES", this
        ) { _, bundle ->
            val list = Extensions.getParcelableArrayListExtra(bundle, "BUNDLE_KEY_SMART_SELECTED_EMPLOYEES", SmartSelectableItemUi::class.java)
            // After the new employee selection is sent, the current state is checked, and if
            // services were checked the user is told on the UI thread that they were reset.
            viewModel.sendIntent(FreeSlotsIntent.OnEmploySelected(list))
            (viewModel.state.value)?.let { state ->
                if (state.isServicesChecked()) {
                    viewModel.runOnUi {
                        showMessage(R.string.services_reset)
                    }
                }
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_SMART_SELECTED_SERVICES", this
        ) { _, bundle ->
            val list = Extensions.getParcelableArrayListExtra(bundle, "BUNDLE_KEY_SMART_SELECTED_SERVICE", SmartSelectableItemUi::class.java)
            viewModel.sendIntent(FreeSlotsIntent.OnServicesListReceived(list))
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_SLOTS_RULES", this
        ) { _, bundle ->
            val isOnline = bundle.getBoolean("BUNDLE_KEY_ONLINE_APPOINTMENT_ENABLED", false)
            // A mode missing from the bundle falls back to a default: Auto for duration and step,
            // Off for rounding and sticking, and Intervals for type.
            val durationStep = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_DURATION_MODE", RulesDurationMode::class.java) ?: RulesDurationMode.Auto
            val step = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_STEP_MODE", StepMode::class.java) ?: StepMode.Auto
            val rounding = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_ROUNDING_MODE", RoundingMode::class.java) ?: RoundingMode.Off
            val modeSticking = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_STICKING_MODE", StickingMode::class.java) ?: StickingMode.Off
            val type = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_TYPE_MODE", TypeMode::class.java) ?: TypeMode.Intervals
            viewModel.sendIntent(FreeSlotsIntent.OnRulesReceived(isOnline, durationStep, step,
                rounding, modeSticking, type))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code is handled; it re-initialises values with the same freelancer
        // flag, and resultCode and data are not inspected.
        if (requestCode == 666) {
            viewModel.sendIntent(FreeSlotsIntent.InitValues(
                arguments?.getBoolean("BUNDLE_KEY_IS_FREELANCER", false) ?: false
            ))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container here because the dialog attaches the returned root itself.
        binding = FeaturePickersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Observed with the view lifecycle, so updates stop once the view is destroyed; every
        // emission replaces the whole Compose content with the new state.
        viewModel.state.observe(viewLifecycleOwner){ state: FreeSlotsState ->
            if (state.isLoading) showProgressDialog()
            else hideProgressDialog()
            // Safe-call because binding is null after onDestroyView.
            binding?.compose?.setContent {
                FreeSlotsPane(state, { intent: FreeSlotsIntent -> viewModel.sendIntent(intent) })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from a picker or rules screen records another view.
        AnalyticsHelper.sendView("Окошки. Главная", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the destroyed view hierarchy is not kept alive while the
        // fragment instance lives on.
        binding = null
    }

    companion object {
        /**
         * The keys written here must match those read in onCreate; with all defaults the dialog
         * opens with no period, no employees, service id 0 and single mode off.
         */
        fun newInstance(
            isSingleMode: Boolean = false,
            period: MainPeriod? = null,
            employeeIds: ArrayList<Int> = ArrayList(),
            serviceId: Int = 0,
        ) =
            FreeSlotsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_PERIOD", period)
                    putIntegerArrayList("BUNDLE_KEY_EMPLOYEES_ID", employeeIds)
                    putInt("BUNDLE_KEY_SERVICE_ID", serviceId)
                    putBoolean("BUNDLE_KEY_IS_FREELANCER", isSingleMode)
                }
            }
    }
}
