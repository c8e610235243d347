/*
 * A full-screen bottom dialog for selecting employees or another data type, in single or other
 * selection modes. newInstance packs the data type, the selection type and optional id lists into
 * the arguments. onCreate reads them back, fills in defaults, and sends them to the view model as
 * one InitValues intent. Each state the view model emits re-renders a Compose pane, and the pane
 * sends the user's actions back to the view model as intents.
 */
package ru.garnetix.beauty.business.feature_pickers.employees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_pickers.databinding.FeaturePickersBinding
import ru.garnetix.beauty.business.feature_pickers.employees.composables.SmartSelectablePane
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionDataType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectionIntent
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectionState

class SmartSelectionFragment :
    BaseBottomDialog() {

    companion object {
        /**
         * Empty lists are left out of the bundle, and onCreate turns a missing key back into an
         * empty list, so both cases reach the view model the same way. The keys here must match
         * the ones read in onCreate.
         */
        fun newInstance(
            dataType: SelectionDataType,
            selectionType: SelectionType,
            employeeIdsList: List<Int> = emptyList(),
            preselectedIds: List<Int> = emptyList()
        ): SmartSelectionFragment {
            return SmartSelectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_SMART_SELECTION_DATA_TYPE", dataType)
                    putParcelable("BUNDLE_KEY_SMART_SELECTION_TYPE", selectionType)
                    if (employeeIdsList.isNotEmpty())
                        putIntArray(
                            "BUNDLE_KEY_SMART_SELECTION_EMPLOYEE_IDS_LIST",
                            employeeIdsList.toIntArray()
                        )
                    if (preselectedIds.isNotEmpty())
                        putIntArray(
                            "BUNDLE_KEY_SMART_SELECTION_PRESELECTED_IDS_LIST",
                            preselectedIds.toIntArray()
                        )
                }
            }
        }
    }

    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    private var binding: FeaturePickersBinding? = null

    /**
     * Scoped to this fragment, so the same view model is kept across recreation. It is created on
     * first access, which happens in onCreate.
     */
    override val viewModel: SmartSelectionViewModel by lazy {
        ViewModelProvider(this)[SmartSelectionViewModel::class]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These dialog settings are applied before any view is created.
        setDraggable(false)
        setFullScreen(true)
        setTransparent(true)

        // This runs on every onCreate, including after recreation, so the view model can receive
        // InitValues more than once. When an argument is missing, the defaults are EMPLOYEE,
        // Single and empty lists.
        viewModel.sendIntent(
            SmartSelectionIntent.InitValues(
                arguments?.getParcelableExtra(
                    "BUNDLE_KEY_SMART_SELECTION_DATA_TYPE",
                    SelectionDataType::class.java
                ) ?: SelectionDataType.EMPLOYEE,
                arguments?.getParcelableExtra(
                    "BUNDLE_KEY_SMART_SELECTION_TYPE",
                    SelectionType::class.java
                ) ?: SelectionType.Single,
                arguments?.getIntArray("BUNDLE_KEY_SMART_SELECTION_EMPLOYEE_IDS_LIST")
                    ?.toList() ?: emptyList(),
                arguments?.getIntArray("BUNDLE_KEY_SMART_SELECTION_PRESELECTED_IDS_LIST")
                    ?.toList() ?: emptyList()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FeaturePickersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing through the view's lifecycle stops updates once the view is destroyed. Each
        // emitted state sets the content again with that state.
        viewModel.state.observe(viewLifecycleOwner) { state: SmartSelectionState ->
            binding?.compose?.setContent() {
                // Forwards every intent the pane produces, unchanged, to the view model.
                SmartSelectablePane(state) {
                    viewModel.sendIntent(it)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, including when the user returns from another screen or from
        // the background.
        AnalyticsHelper.sendView("Окошки. Сотрудники", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }
}
