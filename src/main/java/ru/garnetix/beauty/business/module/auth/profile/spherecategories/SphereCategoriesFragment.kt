/*
 * Screen that shows one Sphere's name and its categories, lets the user select categories, and
 * moves on once at least one is selected. The Sphere comes in through the arguments and is stored
 * on the view model in onCreate. From then on, the view model's LiveData drive the title, the list
 * and the continue button. A continue tap goes to the view model, which calls back
 * openDetailsProject to pick the next screen.
 */
package ru.garnetix.beauty.business.module.auth.profile.spherecategories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentSphereCategoriesBinding
import ru.garnetix.beauty.business.module.auth.profile.CreateCompanyFragment
import ru.garnetix.beauty.business.module.auth.profile.details.DetailsFragment
import ru.garnetix.beauty.business.module.auth.profile.spherecategories.adapter.SphereCategoriesAdapter

class SphereCategoriesFragment : BaseAppFragment(), SphereCategoriesView {

    companion object {

        /**
         * Writes the Sphere into the given bundle, or into a new one, so keys the caller put there
         * (such as "type") reach this fragment and the next screen.
         */
        fun newInstance(sphere: Sphere, arguments: Bundle?): Fragment {
            val args = arguments ?: Bundle()
            args.putParcelable("PROJECT_SPHERE", sphere)
            return SphereCategoriesFragment().apply { this.arguments = args }
        }
    }

    private var binding: FragmentSphereCategoriesBinding? = null

    override val viewModel by lazy {
        ViewModelProvider(this).get(SphereCategoriesViewModel::class.java)
    }

    private var sphereCategoriesAdapter: SphereCategoriesAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSphereCategoriesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        sphereCategoriesAdapter = SphereCategoriesAdapter(viewModel)

        // Without the argument, an empty Sphere is used.
        arguments?.getParcelable<Sphere>("PROJECT_SPHERE")?.let {
            viewModel.sphere = it
        } ?: run {
            viewModel.sphere = Sphere()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Категория сферы деятельности", this)
        disableDrawer()
        initObservers()
    }

    private fun initObservers() {
        viewModel.providerSphere.observe(viewLifecycleOwner) {
            binding?.tvSphereName?.text = it.value
        }

        viewModel.providerCategories.observe(viewLifecycleOwner) {
            binding?.rvCategories?.isVisible = it.size != 0
            binding?.rvCategories?.let { rvCategories ->
                (rvCategories.adapter as SphereCategoriesAdapter).items = it
            }
        }

        viewModel.providerHasSelection.observe(viewLifecycleOwner) {
            // The button is dimmed and not clickable until a category is selected. This observer
            // runs after onViewCreated, whose setOnClickListener makes the view clickable, so this
            // setting is the one that holds.
            binding?.clContinue?.apply {
                alpha = if (it) 1.0f else 0.5f
                isClickable = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvCategories?.apply {
            isNestedScrollingEnabled = false
            adapter = sphereCategoriesAdapter
        }

        binding?.clContinue?.setOnClickListener {
            viewModel.onContinueClicked()
        }
    }

    override fun openDetailsProject(sphere: Sphere) {
        if (arguments?.getString("type") == "master") {
            // For "type" = "master", the next screen gets only the arguments, which already hold
            // PROJECT_SPHERE; otherwise the sphere is passed explicitly.
            parent?.replaceFragment(CreateCompanyFragment.newInstance(arguments))
        } else {
            parent?.replaceFragment(DetailsFragment.newInstance(sphere, arguments))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view; the
        // binding?. calls elsewhere then do nothing.
        binding = null
    }
}
