/*
 * Hosts the history version screen as a child fragment. It inflates a container layout and, on
 * first creation only, places HistoryVersionFragment in it.
 */
package ru.garnetix.beauty.business.feature_drawer.versions.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.versions.HistoryVersionFragment

/**
 * Container fragment for history versions
 */
class HistoryVersionContainer : BaseAppFragment() {
	/**
	 * The view model is scoped to this fragment and is created on first access.
	 */
	private val viewModelLazy = lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
	override val viewModel: BlankViewModel get() = viewModelLazy.value

	companion object {
		fun newInstance(): Fragment {
			val fragment = HistoryVersionContainer()
			fragment.arguments = Bundle()
			return fragment
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_container, container, false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// After recreation the fragment manager restores the child itself, so adding it again
		// would create a second copy.
		if (savedInstanceState == null) {
			replaceFragmentWithoutStack(fragment = HistoryVersionFragment.newInstance())
		}
	}
}
