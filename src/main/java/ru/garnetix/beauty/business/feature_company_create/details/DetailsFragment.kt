/*
 * Shows the project detail questions for the chosen company type and forwards the answers to the
 * company-creation screen. onCreate reads the type from the arguments and asks DetailsViewModel to
 * load. The view model pushes items back through setUpList into the adapter, which is built around
 * the view model itself. The continue button follows providerHasSelection. When it is pressed, the
 * view model calls openCreateProjectFragment with the current items.
 */
package ru.garnetix.beauty.business.feature_company_create.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.DetailItem
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_company_create.CreateCompanyFragment
import ru.garnetix.beauty.business.feature_company_create.R
import ru.garnetix.beauty.business.feature_company_create.databinding.FragmentProjectDetailsBinding
import ru.garnetix.beauty.business.feature_company_create.details.adapter.DetailsAdapter

class DetailsFragment : BaseAppFragment(), DetailsView, ErrorView.ErrorListener {
    
    private val viewModelHolder by lazy { ViewModelProvider(this).get(DetailsViewModel::class.java) }
    override val viewModel get() = viewModelHolder
    
    private var binding: FragmentProjectDetailsBinding? = null
    private var detailsAdapter: DetailsAdapter? = null
    /**
     * Defaults to company when the arguments carry no type; onReloadView uses it again.
     */
    private var companyType: String = "company"
    
    companion object {
        fun newInstance(sphere: Sphere, arguments: Bundle?): Fragment {
            // The caller's bundle is written into and reused, so any keys it already holds stay in
            // this fragment's arguments.
            val bundle = arguments ?: Bundle()
            bundle.putParcelable("PROJECT_SPHERE", sphere)
            val fragment = DetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    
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
        // Built in onCreate rather than with the view, so it keeps its items when only the view is
        // recreated; onViewCreated attaches it again.
        detailsAdapter = DetailsAdapter(viewModel)
        companyType = arguments?.getString("type_company") ?: "company"
        viewModel.initState(companyType)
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
        // Reuses this fragment's own arguments, so the next screen gets everything they hold, such
        // as the sphere, along with the details list.
        val bundle = arguments ?: Bundle()
        bundle.putParcelableArrayList("PROJECT_DETAILS", detailsItem)
        parent?.replaceFragment(CreateCompanyFragment.newInstance(bundle))
    }
    
    /**
     * Repeats initState with the stored type, which fetches again only while no items are held.
     */
    override fun onReloadView() {
        viewModel.initState(companyType)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.clContinue?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )
        binding?.rvDetails?.let {
            it.isNestedScrollingEnabled = false
            it.adapter = detailsAdapter
            // Adds the spacer only when the list has no decoration yet, so running this setup
            // again on the same list does not stack spacing.
            if (it.itemDecorationCount < 1)
                it.addItemDecoration(BottomSpacer(76))
        }
        
        binding?.clContinue?.setOnClickListener {
            AnalyticsHelper.sendEvent("business_form_submitted")
            viewModel.onContinueClicked()
        }
        // Until every detail has an answer, the button ignores clicks and is drawn at half
        // opacity.
        viewModel.providerHasSelection.observe(viewLifecycleOwner) {
            binding?.clContinue?.isClickable = it
            binding?.clContinue?.alpha = if (it) 1f else 0.5f
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
