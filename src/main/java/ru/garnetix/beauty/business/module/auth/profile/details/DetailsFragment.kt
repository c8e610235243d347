/*
 * Lets the user pick options in each project-detail group before going on to company creation.
 * DetailsViewModel loads the groups and passes them to setUpList, which fills the DetailsAdapter.
 * The adapter is given the view model itself, so item clicks go straight to it. The view model's
 * providerHasSelection LiveData then enables or dims the continue button. On continue, the view
 * model calls openCreateProjectFragment, which adds the chosen groups to this fragment's arguments
 * and replaces the screen with CreateCompanyFragment. onReloadView repeats the load through
 * viewModel.init.
 */
package ru.garnetix.beauty.business.module.auth.profile.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.DetailItem
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentProjectDetailsBinding
import ru.garnetix.beauty.business.module.auth.profile.CreateCompanyFragment
import ru.garnetix.beauty.business.module.auth.profile.details.adapter.DetailsAdapter

class DetailsFragment : BaseAppFragment(), DetailsView, ErrorView.ErrorListener {

    companion object {
        /**
         * Reuses the caller's bundle when one is given, so its keys travel on with the sphere;
         * only a null bundle is replaced by a new one.
         */
        fun newInstance(sphere: Sphere, arguments: Bundle?): Fragment {
            return DetailsFragment().apply {
                val args = arguments ?: Bundle()
                args.putParcelable("PROJECT_SPHERE", sphere)
                this.arguments = args
            }
        }
    }

    override val viewModel: DetailsViewModel by lazy {
        ViewModelProvider(this).get(DetailsViewModel::class.java)
    }

    private var binding: FragmentProjectDetailsBinding? = null

    /**
     * Created in onCreate rather than onCreateView, so the same adapter and its items outlive view
     * recreation.
     */
    private var detailsAdapter: DetailsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProjectDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The view model is passed as the adapter's listener, so selections update its
        // detailsItems directly.
        detailsAdapter = DetailsAdapter(viewModel)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Детали проекта", this)
        disableDrawer()
    }

    override fun setUpList(list: ArrayList<DetailItem>) {
        detailsAdapter?.setItems(list)
    }

    override fun openCreateProjectFragment(detailsItem: ArrayList<DetailItem>) {
        // Adds to the same arguments bundle, so "PROJECT_SPHERE", any caller keys and
        // "PROJECT_DETAILS" all reach CreateCompanyFragment. If parent is null, no navigation
        // happens.
        val args = arguments ?: Bundle()
        args.putParcelableArrayList("PROJECT_DETAILS", detailsItem)
        parent?.replaceFragment(CreateCompanyFragment.newInstance(args))
    }

    override fun onReloadView() {
        viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            rvDetails.isNestedScrollingEnabled = false
            rvDetails.adapter = detailsAdapter
            // Adds BottomSpacer(76) only when the list has no decoration yet, so running this
            // again on the same RecyclerView does not stack spacers.
            if (rvDetails.itemDecorationCount < 1) {
                rvDetails.addItemDecoration(BottomSpacer(76))
            }
            clContinue.setOnClickListener { viewModel.onContinueClicked() }
        }
        // Bound to viewLifecycleOwner, so the observer goes away with the view. The starting value
        // false leaves the button unclickable at half opacity.
        viewModel.providerHasSelection.observe(viewLifecycleOwner) { hasSelection ->
            binding?.clContinue?.isClickable = hasSelection
            binding?.clContinue?.alpha = if (hasSelection) 1f else .5f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding once the view is destroyed.
        binding = null
    }
}
