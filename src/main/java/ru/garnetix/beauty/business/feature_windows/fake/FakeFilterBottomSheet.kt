/*
 * Hosts FakeFilterPane in the compose view of the FeaturePickersBinding layout and routes every
 * intent through onIntent, which either rewrites the Compose state or acts on the dialog. The
 * starting grade arrives in the arguments, becomes a slider index in onCreate before any view
 * exists, and the chosen grade leaves as a fragment result just before dismissal.
 */
package ru.garnetix.beauty.business.feature_windows.fake

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.Links
import ru.garnetix.beauty.business.feature_pickers.databinding.FeaturePickersBinding
import ru.garnetix.beauty.business.feature_windows.fake.composables.FakeFilterIntent
import ru.garnetix.beauty.business.feature_windows.fake.composables.FakeFilterPane
import ru.garnetix.beauty.business.feature_windows.fake.composables.FakeFilterState

/**
 * Sheet with the fake-filter slider. The state holds the slider position (an index into grades);
 * Ready posts the chosen grade to the activity's fragment manager under
 * FRAGMENT_RESULT_FAKE_FILTER / BUNDLE_KEY_FAKE_FILTER_VALUE, where FreeSlotsFragment listens.
 */
class FakeFilterBottomSheet : BaseBottomDialog() {

    /**
     * Nullable because it only lives between onCreateView and onDestroyView.
     */
    private var binding: FeaturePickersBinding? = null

    /**
     * Overrides the base dialog's viewModel with a blank one; the screen's data lives in state
     * instead.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    /**
     * A Compose MutableState, so every assignment to state.value recomposes the pane that reads
     * it.
     */
    private val state = mutableStateOf(FakeFilterState())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparent(true)
        // The argument is a grade value, not an index; InitValue looks it up in grades. Missing
        // arguments give 0, and a value absent from grades gives index -1, which coerceAtLeast
        // turns into 0.
        onIntent(FakeFilterIntent.InitValue(arguments?.getInt(BUNDLE_KEY_FAKE_FILTER_VALUE) ?: 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FeaturePickersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.compose?.setContent {
            // Reading state.value inside setContent is what subscribes the pane to later changes.
            FakeFilterPane(state.value) { intent -> onIntent(intent) }
        }
    }

    private fun onIntent(intent: FakeFilterIntent) {
        when (intent) {
            is FakeFilterIntent.InitValue -> state.value = state.value.copy(
                value = state.value.grades.indexOf(intent.value).coerceAtLeast(0)
            )
            is FakeFilterIntent.ChangeValue -> state.value = state.value.copy(value = intent.index)
            is FakeFilterIntent.OnReadyClick -> {
                // The result goes to the activity's fragment manager, not the parent's, so the
                // listener must be registered there under the same literal key.
                requireActivity().supportFragmentManager.setFragmentResult(
                    "FRAGMENT_RESULT_FAKE_FILTER",
                    Bundle().apply { putInt(BUNDLE_KEY_FAKE_FILTER_VALUE, intent.fakeFilterValue) }
                )
                // Dismissed only after the result is set, so the listener receives it.
                dismiss()
            }
            FakeFilterIntent.OnBackClick -> dismiss()
            FakeFilterIntent.OnMoreClick -> openWebView(Links.FREE_WINDOWS_LINK)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone, so it cannot outlive the view.
        binding = null
    }

    companion object {
        /**
         * One key serves both the incoming arguments and the outgoing result bundle.
         */
        private const val BUNDLE_KEY_FAKE_FILTER_VALUE = "BUNDLE_KEY_FAKE_FILTER_VALUE"

        fun newInstance(value: Int): FakeFilterBottomSheet = FakeFilterBottomSheet().apply {
            arguments = Bundle().apply { putInt(BUNDLE_KEY_FAKE_FILTER_VALUE, value) }
        }
    }
}
