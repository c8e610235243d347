/*
 * Runs the salary schemes list screen. It turns arguments, fragment results and menu taps into
 * SalarySchemesIntent messages for a fragment-scoped view model, and redraws Compose content from
 * each state it emits. onCreate sends InitParams and listens for config results. onViewCreated
 * installs the menu and observes state. menuItem is shared by the menu callback and the state
 * observer, and each updates it when the other has run first.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.Config
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.main.composables.SalarySchemes
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.FilterSalarySchemes
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesIntent
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

class SalarySchemesFragment : BaseAppFragment() {

    /**
     * Built on first access and scoped to this fragment, so it survives recreation. onCreate sends
     * InitParams to it again each time.
     */
    private val viewModelHolder by lazy { ViewModelProvider(this)[SalarySchemesViewModel::class.java] }
    override val viewModel get() = viewModelHolder

    /**
     * Acts on one result key only, and only when its flag is true. A missing flag reads as false,
     * so nothing is sent.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)

        when (resultKey) {
            "FRAGMENT_RESULT_SCHEME_SAVED" -> {
                if (bundle.getBoolean("BUNDLE_KEY_SCHEME_SAVED")) {
                    viewModel.sendIntent(SalarySchemesIntent.OnSchemeSaved)
                }
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. It is read with ?., so calls made after
     * the view is gone do nothing.
     */
    var binding: FragmentSalarySchemesBinding? = null
    /**
     * Stays null until the menu is built. Until then, showFilterMenu has no effect.
     */
    private var menuItem: MenuItem? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt returns 0 for a missing key. newInstance(null) stores no key, so it ends in
        // InitParams(null), and so does an explicit 0. newInstance(42) ends in InitParams(42).
        val workerId = arguments?.getInt("BUNDLE_KEY_WORKER_ID")
        if (workerId != null && workerId != 0) {
            viewModel.sendIntent(SalarySchemesIntent.InitParams(workerId))
        }else {
            viewModel.sendIntent(SalarySchemesIntent.InitParams(null))
        }



        // Registers on the activity's fragment manager, tied to this fragment's lifecycle, and
        // forwards the parceled config as UpdateConfig.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_AUTO_ACCURAL_CONFIG",
            this
        ) { _, bundle ->
            val config = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_CONFIG", Config::class.java)
            viewModel.sendIntent(SalarySchemesIntent.UpdateConfig(config))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()


        // Bound to the view lifecycle. Every emission replaces the whole Compose content with one
        // built from the new state, then refreshes the filter item.
        viewModel.state.observe(viewLifecycleOwner) { scheme ->
            showFilterMenu(scheme)
            binding?.salarySchemesMain?.setContent {
                SalarySchemes(
                    state = scheme,
                    onIntent = { intent -> viewModel.sendIntent(intent) }
                )
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Sends a view event on every resume, so coming back to the screen logs it again. The
        // title is skipped if the host is not a BaseActivity.
        AnalyticsHelper.sendView("Схемы зарплаты. Список схем", this)
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.salary_schemes_title))
    }

    /** The filter item shows with more than one category chip, and its dot while a filter is picked. */
    private fun showFilterMenu(scheme: SalarySchemesState) {
        menuItem?.isVisible = scheme.chipList.size > 1
        menuItem?.actionView?.findViewById<View>(R.id.ivFilterDot)?.visibility =
            if (scheme.selectedFilter != FilterSalarySchemes.ALL) View.VISIBLE else View.GONE
    }

    private fun initMenu() {
        // Added with viewLifecycleOwner and RESUMED, so the menu exists only while the view is
        // resumed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_salary_schemes, menu)

                menuItem = menu.findItem(R.id.menu_filter)
                // The observer may have fired while menuItem was still null. This applies the
                // current state at once.
                viewModel.state.value?.let { showFilterMenu(it) }
                // Clicks on a custom action view do not reach onMenuItemSelected, so the listener
                // goes on the view itself.
                menuItem?.actionView?.setOnClickListener {
                    viewModel.sendIntent(SalarySchemesIntent.OnFilterClick)
                }

                val menuInfo = menu.findItem(R.id.menu_info)
                menuInfo?.setOnMenuItemClickListener {
                    viewModel.sendIntent(SalarySchemesIntent.OnInfoClick)
                    // Marks the click as consumed.
                    true
                }
            }

            // Returns false because both items handle their clicks through the listeners set
            // above.
            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(workerId: Int?): SalarySchemesFragment {
            val fragment = SalarySchemesFragment()
            val args = Bundle().apply {
                // A null workerId stores no key, which onCreate reads the same way as 0.
                workerId?.let { putInt("BUNDLE_KEY_WORKER_ID", it) }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
