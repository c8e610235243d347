/*
 * Shows a full-screen, transparent bottom sheet that lists the values of one FilterItem in
 * Compose. newInstance puts the filter into the arguments, onCreate passes it to the view model as
 * an Init intent, and onViewCreated renders every state the view model emits, routing user intents
 * back to sendIntent.
 */
package ru.garnetix.beauty.business.feature_filter.bottom_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.feature_filter.bottom_selection.composable.FilterValuesList
import ru.garnetix.beauty.business.feature_filter.bottom_selection.mvi.FilterValuesIntent
import ru.garnetix.beauty.business.feature_filter.databinding.FragmentFilterComposeBinding

class FilterValuesBottomSheet: BaseBottomDialog() {

	private var binding: FragmentFilterComposeBinding? = null

	/**
	 * Scoped to this fragment through ViewModelProvider, so it outlives configuration changes of
	 * the sheet.
	 */
	override val viewModel: FilterValuesViewModel by lazy {
		ViewModelProvider(this)[FilterValuesViewModel::class.java]
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setFullScreen(true)
		setTransparent(true)

		// Init is sent only while the ViewModel has no state yet, so a retained ViewModel keeps
		// its selection after recreation. The filter is null when the arguments are missing or
		// have no "filter" entry.
		if (viewModel.state.value == null) {
			viewModel.sendIntent(
				FilterValuesIntent.Init(
					arguments?.let { Extensions.getParcelableExtra(it, "filter", FilterItem::class.java) }
				)
			)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		binding = FragmentFilterComposeBinding.inflate(inflater, container, false)

		return binding?.root
	}

	override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
		super.onViewCreated(v, savedInstanceState)

		viewModel.state
			.observe(viewLifecycleOwner) { state ->
				binding?.compose?.setContent {
					// Keyed on the fragment, so the same callback instance is reused across
					// recompositions instead of a new lambda each time.
					val sendIntent: (FilterValuesIntent) -> Unit = remember(this) {
						{ viewModel.sendIntent(it) }
					}

					FilterValuesList(
						state = state,
						onIntent = sendIntent
					)
				}
			}
	}

	companion object {
		fun newInstance(filter: FilterItem): FilterValuesBottomSheet =
			FilterValuesBottomSheet().apply {
				// The key must match the "filter" key read in onCreate.
				arguments = Bundle().apply { putParcelable("filter", filter) }
			}
	}
}
