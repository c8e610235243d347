/*
 * Shows the awards rating screen. newInstance packs an Awards object into the arguments, onCreate
 * copies it into RatingViewModel, and the view model's providerAwards LiveData then fills every
 * field in onViewCreated. renderInfo also paints the rating text with a gradient when the rating
 * qualifies, and the about card opens a link built by the view model in a browser tab. The binding
 * exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_reviews.rating

import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_reviews.R
import ru.garnetix.beauty.business.feature_reviews.databinding.FragmentRatingAwardsBinding

class RatingFragment : BaseAppFragment(), RatingView {

    private var binding: FragmentRatingAwardsBinding? = null

    override val viewModel: RatingViewModel by lazy {
        ViewModelProvider(this)[RatingViewModel::class.java]
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, recreation included, so the view model's awards are reset
        // from the arguments each time; a missing parcel falls back to an empty Awards.
        arguments?.let {
            viewModel.awards = it.getParcelable<ReviewsResponse.Awards>(ARGS_AWARDS) ?: ReviewsResponse.Awards()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("GARNETIX Awards", this)
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.garnetix_awards))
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

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which is the
        // same point where binding is cleared.
        viewModel.providerAwards.observe(viewLifecycleOwner) {
            // isRatingAppropriate and isAmountAppropriate choose between the active wreath art and
            // green count color and the inactive art and gray color.
            binding?.tvTextTop?.text = it.getAwardsUIInfo()
            binding?.ivWreath?.setBackgroundResource(
                if (it.isRatingAppropriate()) R.drawable.ic_awards_rating_wreath_active
                else R.drawable.ic_awards_rating_wreath_deactive
            )
            binding?.ivWreathTop?.setBackgroundResource(
                if (it.isRatingAppropriate()) R.drawable.ic_awards_rating_wreath_top_active
                else R.drawable.ic_awards_rating_wreath_top_deactive
            )
            binding?.tvRating?.text = it.rating
            binding?.tvRatingDescription?.text = it.ratingTerm
            // Progress relative to 150 reviews
            binding?.pbCountReviews?.progress = ((it.amount ?: 0) / 150f * 100).toInt()
            // A null amount leaves this text null and counts as 0 for the bar above, where for
            // example 75 reviews give a progress of 50.
            binding?.tvCountReviews?.text = it.amount?.toString()
            binding?.tvCountReviews?.setTextColor(
                if (it.isAmountAppropriate()) App.getClr(R.color.green)
                else App.getClr(R.color.gray_3)
            )
            binding?.tvCountReviewsDescription?.text = it.amountTerm
            binding?.cvAwardsDone?.isVisible = it.isDone
            binding?.congratDescription?.text = it.congratDescription
            binding?.tvTextAwardsDescription?.text = it.description
        }
        binding?.cvAwardsAbout?.setOnClickListener {
            viewModel.onAboutClicked()
        }
    }

    override fun renderInfo(awards: ReviewsResponse.Awards) {
        binding?.tvRating?.text = awards.rating
        if (awards.isRatingAppropriate()) {
            binding?.tvRating?.paint?.apply {
                // The gradient runs from the origin to the measured text width and the text size,
                // so it spans the rating string diagonally; CLAMP extends the edge colors beyond
                // that box.
                val size = binding?.tvRating?.paint?.measureText(awards.rating) ?: 0f

                shader = LinearGradient(
                    0f,
                    0f,
                    size,
                    binding?.tvRating?.textSize ?: 0f,
                    App.getClr(R.color.color_awards_gradient_bottom),
                    App.getClr(R.color.color_awards_gradient_top),
                    Shader.TileMode.CLAMP
                )
            }
        } else {
            binding?.tvRating?.setTextColor(App.getClr(R.color.gray_3))
        }
    }

    override fun openWebPage(url: String) {
        context?.let { context ->
            GoogleTabsUtils.openGoogleTabs(context, url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding, because the fragment outlives its view and would otherwise keep
        // the destroyed views.
        binding = null
    }

    companion object {
        const val ARGS_AWARDS: String = "awards"

        /**
         * The Awards parcel stored under ARGS_AWARDS is what onCreate reads back.
         */
        fun newInstance(awards: ReviewsResponse.Awards): Fragment {
            val args = Bundle()
            args.putParcelable(ARGS_AWARDS, awards)
            val fragment = RatingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
