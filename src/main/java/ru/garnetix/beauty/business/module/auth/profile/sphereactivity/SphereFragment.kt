/*
 * Shows the list of activity spheres and moves to a chosen sphere's categories. The fragment
 * attaches SphereAdapter to the list and observes two LiveData fields that SphereViewModel fills
 * once its request returns. Taps on a row go through the adapter to the view model, typed as
 * SphereCallback, which calls back openSphereSpecializationsFragment here. The adapter is built in
 * onCreate, which runs before onViewCreated attaches it.
 */
package ru.garnetix.beauty.business.module.auth.profile.sphereactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentProjectSpheresBinding
import ru.garnetix.beauty.business.module.auth.profile.sphereactivity.adapter.SphereAdapter
import ru.garnetix.beauty.business.module.auth.profile.sphereactivity.adapter.SphereCallback
import ru.garnetix.beauty.business.module.auth.profile.spherecategories.SphereCategoriesFragment

class SphereFragment : BaseAppFragment(), SphereFragmentView, ErrorView.ErrorListener
{
    companion object
    {
        // The bundle is stored as arguments and later forwarded unchanged to the categories
        // screen.
        fun newInstance(args: Bundle): Fragment
        {
            val fragment = SphereFragment()
            fragment.arguments = args

            return fragment
        }
    }

    // Set only between onCreateView and onDestroyView, so every access goes through safe calls.
    private var binding: FragmentProjectSpheresBinding? = null

    private lateinit var spheresAdapter: SphereAdapter

    // Scoped to this fragment, so the same view model instance outlives configuration changes.
    private val viewModelDelegate by lazy { ViewModelProvider(this).get(SphereViewModel::class.java) }

    override fun getViewModel(): SphereViewModel = viewModelDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding = FragmentProjectSpheresBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // The cast holds because SphereViewModel implements SphereViewModelInterface, which
        // extends SphereCallback.
        spheresAdapter = SphereAdapter(getViewModel() as SphereCallback)
    }

    override fun onResume()
    {
        super.onResume()

        AnalyticsHelper.sendView("Сферы деятельности", this)

        disableDrawer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh stays off; loading is shown with the progress dialog instead.
        binding?.refreshLayout?.isEnabled = false
        binding?.refreshLayout?.isRefreshing = false

        with(binding?.rvSpheres) {
            this?.isNestedScrollingEnabled = false
            this?.adapter = spheresAdapter
        }

        // providerData starts as null, so the main content stays GONE until the response is
        // posted.
        getViewModel().providerData.observe(viewLifecycleOwner, {
            binding?.clMain?.visibility = if (it != null) View.VISIBLE else View.GONE
        })

        // The first value is the view model's empty list, so the list starts hidden.
        getViewModel().providerSpheres.observe(viewLifecycleOwner, {
            binding?.rvSpheres?.visibility = if (it.size != 0) View.VISIBLE else View.GONE

            if (it != null)
            {
                (binding?.rvSpheres?.adapter as SphereAdapter).items = it
            }
        })
    }

    override fun openSphereSpecializationsFragment(sphere: Sphere)
    {
        // Passes this fragment's own arguments on with the chosen sphere.
        getParent()?.replaceFragment(SphereCategoriesFragment.newInstance(sphere, arguments))
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Drops the binding so no reference to the destroyed view remains.
        binding = null
    }

    // Retry from the error view runs the whole load again.
    override fun onReloadView() { getViewModel().init() }
}
