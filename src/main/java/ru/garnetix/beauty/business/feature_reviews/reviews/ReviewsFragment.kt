/*
 * Shows the reviews screen. The fragment inflates a layout holding a Compose view, observes the
 * view model's state, and re-renders the Reviews composable each time the state changes. User
 * actions from the composable either go back to the view model as intents or open other screens
 * through the parent's replaceFragment or a browser tab. Filter results that arrive through the
 * activity's fragment manager are forwarded as FilterReceived intents. The view model is sent Init
 * in onCreate and again whenever the error view asks for a reload.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.feature_online_booking.settings.BookingSettingsFragment
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment
import ru.garnetix.beauty.business.feature_reviews.R
import ru.garnetix.beauty.business.feature_reviews.awards.AwardsGraphicFragment
import ru.garnetix.beauty.business.feature_reviews.databinding.FragmentReviewsComposeBinding
import ru.garnetix.beauty.business.feature_reviews.rating.RatingFragment
import ru.garnetix.beauty.business.feature_reviews.reviews.composables.Reviews
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsIntent

class ReviewsFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes while the fragment lives.
     */
    override val viewModel: ReviewsViewModel by lazy { ViewModelProvider(this).get(ReviewsViewModel::class.java) }

     private var binding: FragmentReviewsComposeBinding? = null
    companion object {
        /**
         * Arguments are assigned only when args is non-null; with null args the fragment has no
         * arguments bundle.
         */
        fun newInstance(args: Bundle?): Fragment = ReviewsFragment().apply {
            if (args != null) {
                arguments = args
            } else {
                Bundle()
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from any screen pushed below counts as another
        // view.
        AnalyticsHelper.sendView("Отзывы", this)
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.reviews))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered before Init is sent, so a filter result delivered later
        // always reaches a view model that has already been initialised.
        registerFilter()
        viewModel.sendIntent(ReviewsIntent.Init)
    }

    private fun registerFilter() {
        // Registered on the activity's fragment manager, so the filter screen must set its result
        // on that same manager under this key. With this fragment as lifecycle owner, results are
        // delivered only while it is at least started.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "BUNDLE_KEY_FILTER_FILTER_ITEMS",
            this
        ) { _: String, bundle: Bundle ->
            val apiName: String? = bundle.getString("BUNDLE_KEY_FILTER_API_NAME")
            // apiName may be null here, and both values are passed on unchanged; the view model
            // decides what an empty or missing filter means.
            val items = Extensions.getParcelableArrayListExtra(
                bundle,
                "BUNDLE_KEY_FILTER_FILTER_ITEMS",
                FilterValue::class.java
            )
            viewModel.sendIntent(
                ReviewsIntent.FilterReceived(
                    apiName,
                    items
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentReviewsComposeBinding.inflate(inflater, container, false)

        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendSignal("badge", Bundle.EMPTY)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission calls setContent again, replacing the whole composition with one built from the
        // new state.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            binding?.compose?.setContent {
                // state!! throws if the LiveData ever emits null. The hint callback opens the main
                // API address followed by the app language and "/link/review".
                Reviews(
                    state = state!!,
                    onIntent = { intent -> viewModel.sendIntent(intent) },
                    onRatingClicked = { parent?.replaceFragment(AwardsGraphicFragment.newInstance()) },
                    onAwardsClicked = { awards ->
                        run {
                            parent?.replaceFragment(
                                RatingFragment.newInstance(
                                    awards
                                )
                            )
                        }
                    },
                    onHintClicked = {
                        context?.let { context ->
                            GoogleTabsUtils.openGoogleTabs(
                                context as Activity,
                                Api.getMain() + Preferences.getInstance().appLang + "/link/review"
                            )
                        }
                    },
                    onAwardsPresentationClicked = { urlForReply ->
                        run {
                            // Nothing opens when urlForReply is null. The context is cast to
                            // Activity, so it must be hosted by one.
                            context?.let { context ->
                                if (urlForReply != null) {
                                    GoogleTabsUtils.openGoogleTabs(
                                        context as Activity,
                                        urlForReply
                                    )
                                }
                            }
                        }
                    },
                    onClientClicked = { clientId: Int ->
                        run {
                            // Only the id is filled in, so ClientFragment receives a client object
                            // without any other details.
                            val client = Client().apply {
                                id = clientId
                            }
                            parent?.replaceFragment(ClientFragment.newInstance(client))
                        }
                    },
                    onImageClicked = { photos, pos ->
                        run {
                            parent?.replaceFragment(
                                PhotoPreviewFragment.newInstance(
                                    photos,
                                    pos
                                )
                            )
                        }
                    },
                )
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // After this, the ?. accesses on binding in this class do nothing.
        binding = null
    }


    override fun onReloadView() {
        // Called by ErrorView.ErrorListener and repeats the same Init intent that onCreate sends.
        viewModel.sendIntent(ReviewsIntent.Init)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The click listener ignores which item was tapped, so every toolbar menu item opens
        // booking settings with type "action_type_reviews".
        context?.toolbar?.setOnMenuItemClickListener { _ ->
            val bundle = Bundle()
            bundle.putString("type", "action_type_reviews")
            parent?.replaceFragment(BookingSettingsFragment.newInstance(bundle))
            true
        }
        inflater.inflate(R.menu.menu_reviews, menu)
    }
}
