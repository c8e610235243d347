/*
 * Shows a paged list of reviews with a summary header, a row of star filters and empty-state
 * placeholders, all driven by ReviewsViewModel. onCreate builds the three adapters and a Paging
 * object that forwards page requests to the view model, and it registers result listeners for
 * edited answer text and a chosen filter. onViewCreated attaches the adapters and starts
 * collecting the view model's combined state, redrawing every part of the screen on each emission.
 * The ReviewsView overrides adjust paging or open other screens through the parent. The binding
 * exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.module.navigation.more.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.ReviewFilter
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentReviewsBinding
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.legacy.fragment.album.AlbumFragment
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.HeadReviewsAdapter
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.HeadReviewsCallback
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.ReviewsAdapter
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.ReviewsCallback
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.StarsFilterAdapter
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.StarsFilterCallback
import ru.garnetix.beauty.business.module.navigation.more.review.answerdialog.EditAnswerReviewDialog
import ru.garnetix.beauty.business.module.navigation.more.review.awards.AwardsGraphicFragment
import ru.garnetix.beauty.business.module.navigation.more.review.filter.FilterReviewsFragment
import ru.garnetix.beauty.business.module.navigation.more.review.rating.RatingFragment

class ReviewsFragment : BaseAppFragment(), ReviewsView, ErrorView.ErrorListener {

    override val viewModel by lazy { ViewModelProvider(this).get(ReviewsViewModel::class.java) }

    private var reviewsAdapter: ReviewsAdapter? = null
    private var starsFilterAdapter: StarsFilterAdapter? = null
    private var headReviewsAdapter: HeadReviewsAdapter? = null
    private var paging: Paging? = null

    private var binding: FragmentReviewsBinding? = null
    var filterItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is cast to each adapter callback interface, so ReviewsViewModel must
        // implement all three, or a ClassCastException is thrown here.
        reviewsAdapter = ReviewsAdapter(viewModel as ReviewsCallback)
        starsFilterAdapter = StarsFilterAdapter(viewModel as StarsFilterCallback)
        headReviewsAdapter = HeadReviewsAdapter(viewModel as HeadReviewsCallback)
        // Created in onCreate rather than with the view, so the paging state outlives view
        // recreation while the fragment lives; each onLoadMore becomes a loadReviews call with the
        // same limit and offset.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadReviews(limit, offset)
            }
        }
        setResultListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReviewsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvReviews?.adapter = reviewsAdapter
        binding?.rvStarsFilter?.adapter = starsFilterAdapter
        binding?.rvHead?.adapter = headReviewsAdapter
        binding?.rvHead?.isNestedScrollingEnabled = true
        binding?.rvReviews?.isNestedScrollingEnabled = true
        binding?.rvStarsFilter?.isNestedScrollingEnabled = true
        // Paging is bound only to the reviews list, not to the header or star rows.
        binding?.rvReviews?.let { paging?.bindRecyclerView(it) }


        setListeners()
        setObservers()
    }

    private fun setObservers() {
        // Collection is tied to the view lifecycle, so it stops before onDestroyView clears the
        // binding; collectLatest cancels an unfinished redraw when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            // The state is destructured into four untyped parts and cast below; a value of another
            // type throws a ClassCastException.
            viewModel.providerData.collectLatest { (reviewsData, reviews, reviewFilter, isLoading) ->
                reviewsData as ReviewsResponse.ReviewsData

                reviewFilter as ReviewFilter
                isLoading as Boolean
                // A null reviews value keeps the main content hidden until a response has arrived.
                binding?.clMain?.isVisible = reviews != null
                // filterItem is null until onCreateOptionsMenu runs, so an emission arriving
                // before the menu exists leaves the filter icon unchanged until the next one.
                filterItem?.isVisible = reviewsData.awards.amount != 0

                binding?.rvHead?.let { (it.adapter as HeadReviewsAdapter).setReviewsData(reviewsData) }
                binding?.rvReviews?.let { (it.adapter as ReviewsAdapter).setItems(reviewsData.list) }
                setupFilterNavigationIcon(reviewFilter.isEmpty().not())
                binding?.rvStarsFilter?.let { (it.adapter as StarsFilterAdapter).setItems(reviewFilter.stars) }

                // With an empty list, loaded reviews and no loading, a filter that still has
                // selections shows only this message, while an entirely empty filter also shows
                // the placeholder below.
                binding?.messageText?.isVisible = reviewsData.list.isEmpty() && reviews != null && !isLoading
                binding?.layoutReviewsPlaceholder?.root?.isVisible =
                    reviewsData.list.isEmpty() && reviews != null && reviewFilter.isFullEmpty() && !isLoading

                // This is the exact negation of the placeholder condition, so exactly one of the
                // placeholder and the clients layout is visible at any time.
                binding?.layoutClients?.isVisible = (reviewsData.list.isEmpty()
                        && reviews != null
                        && reviewFilter.isFullEmpty()
                        && !isLoading)
                        .not()
            }
        }
    }

    private fun setListeners() {
        binding?.tvReset?.setOnClickListener {
            viewModel.updateFilter(
                viewModel.providerReviewFilter.value.let {
                    // onEach clears isSelected on the same star objects the current filter holds,
                    // then wraps them in a new ReviewFilter whose other fields take their
                    // defaults; a null filter yields an empty star list.
                    val stars = it?.stars?.onEach { it.isSelected = false }
                    ReviewFilter(stars = stars ?: arrayListOf())
                }
            )
        }

        binding?.layoutReviewsPlaceholder?.tvTextLink?.setOnClickListener {
            viewModel.onPlaceHolderLinkClicked()
        }
    }


    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Отзывы", this)
        disableDrawer()
        context?.currentTitle = Beauty.getStr(R.string.reviews)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.filter_menu, menu)
        // Kept so the state observer and setupFilterNavigationIcon can change the item later;
        // clicks go through the action view, not onOptionsItemSelected.
        filterItem = menu.findItem(R.id.filter)
        menu.findItem(R.id.filter).actionView?.setOnClickListener {
            viewModel.onFilterClicked()
        }
    }

    /**
     * Called with true whenever the current filter is not empty, showing a dot on the filter icon.
     */
    fun setupFilterNavigationIcon(showDot: Boolean) {
        filterItem?.actionView?.findViewById<View>(R.id.ivFilterDot)?.let { dot ->
            dot.isVisible = showDot
        }
    }


    private fun setResultListeners() {
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // results posted there under the "review" and "filter" keys reach the view model while the
        // fragment is started.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "review",
            this
        ) { requestKey, bundle ->
            val reviewId = bundle.getInt("review_id")
            // A missing review_id reads as 0 from getInt, and missing text becomes an empty
            // string.
            val text = bundle.getString("text") ?: ""
            viewModel.updateReviewText(reviewId, text)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "filter",
            this
        ) { requestKey, bundle ->
            val filter = with(Extensions) {
                bundle.getParcelableExtra("filter", ReviewFilter::class.java)
            }
            // A bundle without a filter resets to a default ReviewFilter.
            viewModel.updateFilter(filter ?: ReviewFilter())
        }
    }

    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    /**
     * Resets the paging state before requesting the first page again, so a filter change starts
     * the list from the top.
     */
    override fun resetPaging() {
        paging?.reset()
        paging?.load()
    }

    override fun openImagesAlbum(images: ArrayList<Image>, position: Int) {
        // The images are copied into a new list before being passed to the album.
        parent?.replaceFragment(AlbumFragment.newInstance(position, ArrayList(images)))
    }

    override fun openClientCard(id: Int) {
        // Only the id is set on the Client; the client screen receives nothing else.
        val client = Client().apply { this.id = id }
        println(client.id)
        parent?.replaceFragment(ClientFragment.newInstance(client))
    }

    override fun editAnswer(text: String, reviewID: Int) {
        EditAnswerReviewDialog.newInstance(text, reviewID).show(childFragmentManager)
    }

    override fun openFilters(reviewFilter: ReviewFilter) {
        parent?.replaceFragment(FilterReviewsFragment.newInstance(Bundle().apply {
            putParcelable("filter", reviewFilter)
        }))
    }

    override fun openAwardsGraphic(reviewsData: ReviewsResponse.ReviewsData) {
        parent?.replaceFragment(AwardsGraphicFragment.newInstance(Bundle().also {
            it.putParcelable("review", reviewsData)
        }))
    }

    override fun openAwards(awards: ReviewsResponse.Awards) {
        parent?.replaceFragment(RatingFragment.newInstance(Bundle().also {
            it.putParcelable("awards", awards)
        }))
    }

    override fun openWebPage(url: String) {
        context?.let { GoogleTabsUtils.openGoogleTabs(it, url) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every other binding access uses a safe call, so code that runs after this becomes a
        // no-op instead of touching a dead view.
        binding = null
    }

    companion object {
        private const val SYMBOLS_FOR_SEARCHING = 3

        fun newInstance(args: Bundle?): Fragment {
            val fragment = ReviewsFragment()
            // With null args the fragment keeps no arguments.
            if (args != null) fragment.arguments = args
            return fragment
        }
    }

    override fun onReloadView() {
        // Retry from the error view requests the next page again without resetting the offset.
        paging?.load()
    }

}
