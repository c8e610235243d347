/*
 * Hosts a Compose share-review screen inside a view-binding layout, driven by ShareReviewViewModel
 * through intents. A review or a window list arrives in the arguments, built by one of two
 * factories. onCreate reads both and sends a single Init intent. Each state emitted while the view
 * lives re-sets the Compose content, and a back press is forwarded as a Back intent.
 */
package ru.garnetix.beauty.business.feature_share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.BaseWindowElement
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.feature_share.composalbes.ShareReview
import ru.garnetix.beauty.business.feature_share.databinding.FragmentShareBinding
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent

class ShareReviewFragment : BaseAppFragment() {

    private var binding: FragmentShareBinding? = null
    override val viewModel: ShareReviewViewModel by lazy { ViewModelProvider(this)[ShareReviewViewModel::class.java] }

    companion object {

        fun newInstance(review: Review? = null): ShareReviewFragment {
            val args = Bundle()
            // The review is stored under BUNDLE_REVIEW even when it is null, so onCreate then
            // reads null and Init carries no review.
            args.putParcelable("BUNDLE_REVIEW", review)
            val fragment = ShareReviewFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(windows: ArrayList<BaseWindowElement>? = null): ShareReviewFragment {
            val args = Bundle()
            // The windows key is written only for a non-null list, so a missing list reads back as
            // null in onCreate.
            windows?.let { args.putParcelableArrayList("BUNDLE_WINDOWS", it) }
            val fragment = ShareReviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        val review = arguments?.getParcelableExtra("BUNDLE_REVIEW", Review::class.java)
        val windows = arguments?.getParcelableArrayListExtra(
            "BUNDLE_WINDOWS",
            BaseWindowElement::class.java
        )
        // Sent on every onCreate, including recreation, so the view model receives Init again with
        // the same arguments.
        viewModel.sendIntent(ShareIntent.Init(review, windows))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentShareBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. onClose pops
        // the parent's back stack when there is a parent, otherwise the context's.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {
                ShareReview(
                    state = state,
                    onIntent = viewModel::sendIntent,
                    onClose = {
                        if (parent == null) context?.popBackStack() else parent?.popBackStack()
                    },
                )
            }
        }
    }

    override fun onBackPressed(): Boolean {
        viewModel.sendIntent(ShareIntent.Back)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
