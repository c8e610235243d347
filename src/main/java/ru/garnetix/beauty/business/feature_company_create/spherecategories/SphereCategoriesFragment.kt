/*
 * This screen lets the user pick categories within one Sphere before moving on to DetailsFragment.
 * The Sphere arrives in the arguments and is handed to SphereCategoriesViewModel in onCreate. The
 * view model publishes the sphere, its categories and whether any category is selected through
 * LiveData, and this fragment renders those values. Category taps go from SphereCategoriesAdapter
 * straight to the view model. The continue button goes through the view model, which calls back
 * openDetailsProject, and the same arguments Bundle travels on to the next screen.
 */
package ru.garnetix.beauty.business.feature_company_create.spherecategories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_company_create.R
import ru.garnetix.beauty.business.feature_company_create.databinding.FragmentSphereCategoriesBinding
import ru.garnetix.beauty.business.feature_company_create.details.DetailsFragment
import ru.garnetix.beauty.business.feature_company_create.spherecategories.adapter.SphereCategoriesAdapter

class SphereCategoriesFragment : BaseAppFragment(), SphereCategoriesView {

    override val viewModel: SphereCategoriesViewModel by lazy {
        ViewModelProvider(this).get(SphereCategoriesViewModel::class.java)
    }

    /**
     * Set to null in onDestroyView, so every use of it goes through safe calls.
     */
    private var binding: FragmentSphereCategoriesBinding? = null
    private var sphereCategoriesAdapter: SphereCategoriesAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSphereCategoriesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Created once per fragment instance with the view model as its listener. It outlives view
        // recreation and is reattached in onViewCreated.
        sphereCategoriesAdapter = SphereCategoriesAdapter(viewModel)
        // An empty Sphere is used when the key is missing. providerSphere was created with the
        // view model's default Sphere, so this one appears only after the view model's init posts
        // it.
        viewModel.sphere = arguments?.getParcelable("PROJECT_SPHERE") ?: Sphere()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Категория сферы деятельности", this)
        disableDrawer()
        // This runs after onViewCreated, so the categories observer finds the adapter already
        // attached when it casts it.
        initObservers()
    }

    private fun initObservers() {
        viewModel.providerSphere.observe(viewLifecycleOwner) { sphere ->
            binding?.tvSphereName?.text = sphere.value
        }

        viewModel.providerCategories.observe(viewLifecycleOwner) {
            // An empty category list hides the list completely.
            binding?.rvCategories?.visibility = if (it.size == 0) View.GONE else View.VISIBLE
            binding?.rvCategories?.let { rvCategories ->
                if (it != null) {
                    (rvCategories.adapter as SphereCategoriesAdapter).setAll(it)
                }
            }
        }

        viewModel.providerHasSelection.observe(viewLifecycleOwner) { hasSelection ->
            binding?.clContinue?.alpha = if (hasSelection) 1f else 0.5f
            // setOnClickListener in onViewCreated makes the button clickable, so this later update
            // is what disables it. When nothing is selected, the button is also dimmed to half
            // opacity.
            binding?.clContinue?.isClickable = hasSelection
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.clContinue?.applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp), App.getDimen(R.dimen.margin_16dp))
        binding?.rvCategories?.isNestedScrollingEnabled = false
        binding?.rvCategories?.adapter = sphereCategoriesAdapter
        binding?.clContinue?.setOnClickListener {
            viewModel.onContinueClicked()
        }
    }

    override fun openDetailsProject(sphere: Sphere) {
        // For type "master", type_company "freelancer" is added. When arguments is non-null, the
        // key is written into this fragment's own Bundle, and that Bundle is then handed to
        // DetailsFragment.
        if (arguments?.getString("type") == "master") {
            parent?.replaceFragment(
                DetailsFragment.newInstance(
                    sphere, (arguments ?: Bundle()).apply {
                        putString("type_company", "freelancer")
                    })
            )
        } else {
            // Every other type passes the arguments on unchanged, even when they are null.
            parent?.replaceFragment(
                DetailsFragment.newInstance(
                    sphere, arguments
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(sphere: Sphere, arguments: Bundle?): Fragment {
            // The caller's Bundle is reused and modified rather than copied, so keys already in
            // it, such as type, stay available to this screen.
            val args = arguments ?: Bundle()
            args.putParcelable("PROJECT_SPHERE", sphere)
            return SphereCategoriesFragment().apply {
                this.arguments = args
            }
        }
    }
}
