/*
 * Shows the list of spheres during company creation and opens the categories screen for the chosen
 * one. The adapter gets the view model as its click callback, so a tap goes to
 * SphereViewModel.onSphereClicked and then back here to openSphereSpecializationsFragment. Two
 * LiveData observers show or hide the main container and fill the list.
 */
package ru.garnetix.beauty.business.feature_company_create.sphereactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_company_create.databinding.FragmentProjectSpheresBinding
import ru.garnetix.beauty.business.feature_company_create.sphereactivity.adapter.SphereAdapter
import ru.garnetix.beauty.business.feature_company_create.sphereactivity.adapter.SphereCallback
import ru.garnetix.beauty.business.feature_company_create.spherecategories.SphereCategoriesFragment

class SphereFragment : BaseAppFragment(), SphereFragmentView, ErrorView.ErrorListener {

    companion object {
        /**
         * The bundle becomes this fragment's arguments, and openSphereSpecializationsFragment
         * later passes it on unchanged to the categories screen.
         */
        fun newInstance(bundle: Bundle): Fragment {
            val sphereFragment = SphereFragment()
            sphereFragment.arguments = bundle
            return sphereFragment
        }
    }

    /**
     * Scoped to this fragment through ViewModelProvider, so the fragment keeps the same instance
     * across configuration changes.
     */
    override val viewModel: SphereViewModel by lazy {
        val viewModelProvider = ViewModelProvider(this)
        viewModelProvider.get(SphereViewModel::class.java)
    }

    /**
     * Built once in onCreate and kept when the view is recreated, unlike binding, which is cleared
     * in onDestroyView.
     */
    private var spheresAdapter: SphereAdapter? = null
    private var binding: FragmentProjectSpheresBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProjectSpheresBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast always succeeds because SphereViewModel implements SphereViewModelInterface,
        // which extends SphereCallback.
        spheresAdapter = SphereAdapter(viewModel as SphereCallback)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Сферы деятельности", this)
        disableDrawer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.refreshLayout?.isEnabled = false
        binding?.refreshLayout?.isRefreshing = false
        binding?.rvSpheres?.isNestedScrollingEnabled = false
        binding?.rvSpheres?.adapter = spheresAdapter

        // providerData starts as null, so the main container stays hidden until a response posts
        // data.
        viewModel.providerData.observe(viewLifecycleOwner, Observer {
            binding?.clMain?.visibility = if(it != null) View.VISIBLE else View.GONE
        })

        // providerSpheres starts with the view model's empty list, so the list is hidden at first
        // and appears once a non-empty list arrives.
        viewModel.providerSpheres.observe(viewLifecycleOwner, Observer {
            binding?.rvSpheres?.visibility = if(it.isEmpty()) View.GONE else View.VISIBLE
            it?.let{(binding?.rvSpheres?.adapter as SphereAdapter).items = it }
        })
    }

    override fun openSphereSpecializationsFragment(sphere: Sphere) {
        parent?.replaceFragment(SphereCategoriesFragment.newInstance(
            sphere,
            arguments
        ))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Called from the error view to retry, which runs the whole load again.
     */
    override fun onReloadView() {
        viewModel.init()
    }
}
