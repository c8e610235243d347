/*
 * Shows the awards rating screen. The fragment takes an Awards object from its arguments, gives it
 * to RatingViewModel, then binds each field published by providerAwards into the layout and styles
 * the rating text through renderInfo. A click on the About card goes to the view model, which
 * builds a URL and calls back openWebPage. The binding exists only between onCreateView and
 * onDestroyView, so every view access goes through null-safe calls.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.rating

import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentRatingAwardsBinding

class RatingFragment : BaseAppFragment(), RatingView {

    private var binding: FragmentRatingAwardsBinding? = null
    /**
     * Created lazily on first use and scoped to this fragment, so it survives configuration
     * changes.
     */
    private val viewModel: RatingViewModel by lazy {
        ViewModelProvider(this).get(RatingViewModel::class.java)
    }

    override fun getViewModel(): RatingViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the view model keeps its default Awards. With arguments but no
        // "awards" entry, an empty Awards is used.
        arguments?.let {
            viewModel.awards = it.getParcelable<ReviewsResponse.Awards>("awards")
                ?: ReviewsResponse.Awards()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("GARNETIX Awards", this)
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.garnetix_awards))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRatingAwardsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so updates stop after onDestroyView.
        viewModel.providerAwards.observe(viewLifecycleOwner) { data ->
            binding?.tvTextTop?.text = data.awardsUIInfo
            binding?.ivWreath?.setBackgroundResource(if (data.isRatingAppropriate) R.drawable.ic_awards_rating_wreath_active else R.drawable.ic_awards_rating_wreath_deactive)
            binding?.ivWreathTop?.setBackgroundResource(
                if (data.isRatingAppropriate) R.drawable.ic_awards_rating_wreath_top_active else R.drawable.ic_awards_rating_wreath_top_deactive
            )
            binding?.tvRating?.text = data.rating
            binding?.tvRatingDescription?.text = data.ratingTerm
            // A null amount gives a progress of 0 and an empty counter text.
            binding?.pbCountReviews?.progress = data.amount ?: 0
            binding?.tvCountReviews?.text = data.amount?.toString()
            // Green when the amount meets the requirement, gray otherwise.
            binding?.tvCountReviews?.setTextColor(
                if (data.isAmountAppropriate) Beauty.getClr(R.color.green) else Beauty.getClr(
                    R.color.gray_3
                )
            )
            binding?.tvCountReviewsDescription?.text = data.amountTerm
            binding?.cvAwardsDone?.isVisible = data.isDone
            binding?.congratDescription?.text = data.congratDescription
            binding?.tvTextAwardsDescription?.text = data.description
        }
        binding?.cvAwardsAbout?.setOnClickListener {
            viewModel.onAboutClicked()
        }

    }

    override fun renderInfo(awards: ReviewsResponse.Awards) {
        binding?.tvRating?.text = awards.rating
        if (awards.isRatingAppropriate) {
            // The gradient runs from the text's top-left corner to its measured width and text
            // size, so it spans the rating string, and CLAMP keeps the end colors beyond those
            // bounds. For example, rating text 120px wide at a 40px size gets a gradient from
            // (0,0) to (120,40).
            val textShader: Shader = LinearGradient(
                0F,
                0F,
                binding?.tvRating?.paint?.measureText(awards.rating) ?: 0.0f,
                binding?.tvRating?.textSize ?: 0.0f,
                Beauty.getClr(R.color.color_awards_gradient_bottom),
                Beauty.getClr(R.color.color_awards_gradient_top),
                Shader.TileMode.CLAMP
            )
            binding?.tvRating?.paint?.shader = textShader
        } else {
            binding?.tvRating?.setTextColor(Beauty.getClr(R.color.gray_3))
        }
    }

    override fun openWebPage(url: String) {
        // Skipped when the fragment is detached and has no context.
        context?.apply {
            GoogleTabsUtils.openGoogleTabs(this, url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them after its view is destroyed.
        binding = null
    }

    companion object {
        /**
         * Callers should put the Awards under the "awards" key, which onCreate reads.
         */
        fun newInstance(args: Bundle): Fragment {
            val fragment = RatingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
