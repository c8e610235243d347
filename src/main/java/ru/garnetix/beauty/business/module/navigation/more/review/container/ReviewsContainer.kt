/*
 * Hosts the reviews list inside the fragment_container layout and has no logic of its own. It
 * places a ReviewsFragment there when it is first created and uses a blank view model.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.module.navigation.more.review.ReviewsFragment

class ReviewsContainer : BaseAppFragment() {
    /**
     * Created lazily and scoped to this fragment through ViewModelProvider, so it survives
     * configuration changes.
     */
    private val viewModelDelegate by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun getViewModel() = viewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_container,
            container,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the child itself, so adding it again here
        // would create a duplicate.
        if (savedInstanceState == null)
            // The child gets an empty arguments Bundle.
            replaceFragmentWithoutStack(ReviewsFragment.newInstance(Bundle()))
    }

    companion object {
        const val TAG = "ReviewsContainer"
        /**
         * Always sets an empty arguments bundle.
         */
        fun newInstance(): ReviewsContainer {
            val args = Bundle()
            val fragment = ReviewsContainer()
            fragment.arguments = args
            return fragment
        }
    }
}
