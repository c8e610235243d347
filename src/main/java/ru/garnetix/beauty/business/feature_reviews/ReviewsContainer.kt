/*
 * Hosts the reviews feature: the fragment inflates a plain container layout and, on first creation
 * only, places a ReviewsFragment through the base class's replaceFragmentWithoutStack, using a
 * view model with no logic of its own.
 */
package ru.garnetix.beauty.business.feature_reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_reviews.reviews.ReviewsFragment

class ReviewsContainer : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_container, container, false)
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the child itself, so adding it again here
        // would put a second ReviewsFragment on screen.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(ReviewsFragment.newInstance(Bundle()))
        }
    }

    companion object {
        fun newInstance(): ReviewsContainer {
            val args = Bundle()
            val fragment = ReviewsContainer()
            fragment.arguments = args
            return fragment
        }
    }
}
