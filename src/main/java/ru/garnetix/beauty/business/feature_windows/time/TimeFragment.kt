/*
 * Shows a bottom dialog that renders the time pane for a list of slots. newInstance packs the
 * slots and an optional type mode into the arguments, onCreate reads them back and sends them to
 * TimeViewModel as TimeIntent.Init, and onViewCreated redraws TimePane whenever the view model
 * emits a state. Actions from the pane return through the same sendIntent call.
 */
package ru.garnetix.beauty.business.feature_windows.time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.feature_windows.databinding.FeatureWindowsBinding
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode
import ru.garnetix.beauty.business.feature_windows.time.composables.TimePane
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeIntent

class TimeFragment : BaseBottomDialog() {

    companion object {
        fun newInstance(
            slots: List<SlotListItemUi>,
            typeMode: TypeMode?,
        ) = TimeFragment().apply {
            arguments = Bundle().apply {
                // Copied into an ArrayList because the bundle call takes only that type. These
                // keys must match the ones read in onCreate.
                putParcelableArrayList("BUNDLE_KEY_SLOTS", ArrayList(slots))
                putParcelable("BUNDLE_KEY_SLOTS_TYPE", typeMode)
            }
        }
    }

    private var binding: FeatureWindowsBinding? = null
    /**
     * Created lazily on first access, which happens in onCreate. Scoping the provider to this
     * fragment keeps the same instance across configuration changes.
     */
    override val viewModel: TimeViewModel by lazy {
        ViewModelProvider(this)[TimeViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDraggable(false)
        setTransparent(true)
        setFullScreen(true)

        // Missing slots fall back to an empty list, so Init always carries a list, while the type
        // can still be null.
        viewModel.sendIntent(
            TimeIntent.Init(
                type = arguments?.getParcelableExtra("BUNDLE_KEY_SLOTS_TYPE", TypeMode::class.java),
                slots = arguments?.getParcelableArrayListExtra("BUNDLE_KEY_SLOTS", SlotListItemUi::class.java)
                    ?: arrayListOf()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FeatureWindowsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Tied to the view lifecycle, so no states arrive after onDestroyView. Each new state
        // replaces the compose content with a fresh TimePane.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {
                TimePane(
                    state = state,
                    onIntent = { intent ->
                        viewModel.sendIntent(intent)
                    },
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view, and the old layout must not stay
        // reachable.
        binding = null
    }

}
