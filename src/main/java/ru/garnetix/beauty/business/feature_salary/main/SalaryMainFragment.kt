/*
 * Hosts a Compose salary screen and connects it to SalaryViewModel through SalaryIntent messages.
 * Each factory method chooses the start mode through its arguments. A non-empty bundle is turned
 * into a ReadArgs intent in onCreate, and an empty bundle triggers LoadData once the state
 * observer is attached in onViewCreated. Every state emission rebuilds the Compose content, and
 * its callbacks either send further intents or push other fragments through the parent. Filter and
 * payment-deletion results from the activity's fragment manager become intents too. onResume
 * applies the salary toolbar colours and title, and onPause puts the default colours back.
 */
package ru.garnetix.beauty.business.feature_salary.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.entity.filter.FilterEntries
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.changeStatusBarColor
import ru.garnetix.beauty.business.feature_filter.filter.FilterFragment
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding
import ru.garnetix.beauty.business.feature_salary.main.composables.Salary
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.payment_success.PaymentSuccessFragment
import ru.garnetix.beauty.business.feature_salary.worker.WorkerSalaryFragment

class SalaryMainFragment : BaseAppFragment() {

    /**
     * The binding is set in onCreateView and cleared in onDestroyView.
     */
    var binding: FragmentComposeSalaryBinding? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so its state outlives view
     * recreation; lazy creates it on first access.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[SalaryViewModel::class.java]
    }

    companion object {

        /**
         * Opens the calculations tab of the given worker
         */
        fun newInstance(workerId: Int, data: SalaryDashboardResponse.Data?, period: MainPeriod?): Fragment {
            // POSITION 1 selects the calculations segment, and the given dashboard data and period
            // travel with it as Parcelables to ReadArgs.
            return SalaryMainFragment().apply {
                bundleOf(
                    "worker_id" to workerId,
                    "POSITION" to 1,
                    "data" to data,
                    "period" to period
                ).run { arguments = this }
            }
        }

        /**
         * Opens the operations tab of the given worker
         */
        fun newInstance(workerId: Int, period: MainPeriod?): Fragment {
            // No "data" key is put here; POSITION 2 selects the operations segment.
            return SalaryMainFragment().apply {
                bundleOf(
                    "worker_id" to workerId,
                    "POSITION" to 2,
                    "period" to period
                ).run { arguments = this }
            }
        }

        /**
         * Opens the salary dashboard; with empty arguments the data is loaded on view creation
         */
        fun newInstance(): SalaryMainFragment = SalaryMainFragment().apply {
            // An empty Bundle is set rather than leaving arguments null, because onCreate and
            // onViewCreated both branch on isEmpty(). A null bundle would send ReadArgs with zero
            // values and never send LoadData.
            Bundle().run { arguments = this }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Зарплата. Главный", this)
        context?.run { toolbar?.setTitleTextColor(getClr(R.color.white)) }

        context?.let { setNavigationIconTint(it.getClr(R.color.white)) }

        context?.run { setToolbarColor(getClr(R.color.salary_color)) }

        // getInt yields 0 for a missing key, so the dashboard (empty bundle) gets the general
        // salary title, while a worker screen shows a per-segment title.
        if (arguments?.getInt("worker_id") != 0) {
            // The segment held in view-model state wins over the initial POSITION, so the title
            // still matches after the user switches tabs and comes back. A value outside 0 to 2
            // leaves the title as it was.
            when (viewModel.state.value?.currentSegment ?: arguments?.getInt("POSITION")) {
                0 -> context?.setCurrentTitle(R.string.remain)
                1 -> context?.setCurrentTitle(R.string.calculations)
                2 -> context?.setCurrentTitle(R.string.operations)
            }
        } else
            context?.setCurrentTitle(R.string.salary_title)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys default to 0 (getInt) or stay null (elvis), and these defaults are what
        // ReadArgs receives.
        val workerId = arguments?.getInt("worker_id") ?: 0
        val position = arguments?.getInt("POSITION") ?: 0
        val data = arguments?.getParcelableExtra("data", SalaryDashboardResponse.Data::class.java)
        val period = arguments?.getParcelableExtra("period", MainPeriod::class.java)

        // This must agree with the LoadData check in onViewCreated: exactly one of ReadArgs or
        // LoadData starts the screen.
        if (arguments?.isEmpty() != true) {
            viewModel.sendIntent(SalaryIntent.ReadArgs(workerId, position, data, period))
        }

        // Registered on the activity's fragment manager with this fragment as lifecycle owner. A
        // result is delivered only while this fragment is at least STARTED, and registering again
        // with the same key replaces the earlier listener.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_FILTER",
            this
        ) { _, arguments ->
            val filterItems = arguments.getParcelableArrayListExtra(
                "BUNDLE_KEY_FILTERS",
                FilterItem::class.java
            )
            viewModel.sendIntent(SalaryIntent.ApplyFilters(filterItems))
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_DELETE_PAYMENT", this
        ) { _, arguments ->
            val paymentId = arguments.getInt("payment_id")
            // getInt gives 0 if the result bundle carries no payment_id.
            viewModel.sendIntent(SalaryIntent.DeletePayment(paymentId))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentComposeSalaryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Every emission calls setContent again with that emission's state. The callbacks
        // therefore capture that snapshot, for example state.currentSegment in onItemClicked and
        // state.employeeId in onSegmentChange.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {
                // Until remain is loaded the composition stays empty.
                if (state.remain != null)
                    // On segment 0 an item opens WorkerSalaryFragment. On other segments it opens
                    // a nested SalaryMainFragment on the calculations tab, with workerId falling
                    // back to 0. onAddWorker sends its signal before popping the grandparent's
                    // back stack.
                    Salary(
                        salaryState = state,
                        onSegmentChange = { position ->
                            viewModel.sendIntent(SalaryIntent.OnSegmentChange(position))
                            if (state.employeeId != 0) {
                                // Same segment-to-title mapping as in onResume, so the title
                                // updates at once without waiting for a resume.
                                when (position) {
                                    0 -> context?.setCurrentTitle(R.string.remain)
                                    1 -> context?.setCurrentTitle(R.string.calculations)
                                    2 -> context?.setCurrentTitle(R.string.operations)
                                }
                            } else
                                context?.setCurrentTitle(R.string.salary_title)
                        },
                        onFilterClicked = { list ->
                            val bundle = Bundle()
                            bundle.putString(
                                "BUNDLE_KEY_FILTER_CONTROLLER",
                                FilterEntries.SALARY_DASHBOARD.controller
                            )
                            bundle.putParcelableArrayList("BUNDLE_KEY_FILTER_FILTER_ITEMS", list)

                            parent?.replaceFragment(FilterFragment.newInstance(args = bundle))
                        },
                        onItemClicked = { schema ->
                            if(state.currentSegment == 0)
                            parent?.replaceFragment(
                                WorkerSalaryFragment.newInstance(
                                    scheme = schema
                                )
                            )
                            else
                                parent?.replaceFragment(
                                    newInstance(
                                        workerId = schema.workerId ?: 0,
                                        data = schema.salaryData,
                                        // a fixed "now" period is handed on as a fresh current period
                                        period = if (state.period is FixedNow) NowPeriod(
                                            Calendar.getInstance()
                                        ) else state.period
                                    )
                                )
                        },
                        onDismissPicker = {
                            viewModel.sendIntent(SalaryIntent.ShowRangeDialog(false))
                        },
                        onPeriodSelected = { start, end ->
                            viewModel.sendIntent(
                                SalaryIntent.SetCustomRange(start, end)
                            )
                        },
                        onPaymentShowClicked = { paymentId ->
                            parent?.replaceFragment(PaymentSuccessFragment.newInstance(paymentId))
                        },
                        onAddWorker = {
                            sendSignal("FRAGMENT_RESULT_CREATE_WORKERS", Bundle())
                            parent?.parent?.popBackStack()
                        },
                        onIntent = {
                            viewModel.sendIntent(it)
                        }
                    )
            }
        }

        // LoadData is sent after the observer is attached, so the loaded state reaches the Compose
        // content.
        if (arguments?.isEmpty() == true)
            viewModel.sendIntent(SalaryIntent.LoadData)
    }

    private fun initMenu() {
        // Bound to viewLifecycleOwner at RESUMED, the menu shows only while this view is resumed
        // and is removed when the view is destroyed. Adding it here gives one provider per view
        // instance.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_salary, menu)
                // Returning false leaves the click unconsumed, so normal dispatch goes on to
                // onMenuItemSelected, which also returns false.
                menu.findItem(R.id.menuHelp)?.setOnMenuItemClickListener {
                    viewModel.sendIntent(SalaryIntent.ShowInfoSelector(true))
                    false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onPause() {
        super.onPause()

        // Undoes the salary-specific toolbar colours from onResume, so the next screen starts from
        // the default toolbar, title, icon and status-bar colours.
        context?.run { toolbar?.setBackgroundColor(getClr(R.color.color_toolbar)) }

        context?.run { toolbar?.setTitleTextColor(getClr(R.color.color_text)) }

        context?.let { setNavigationIconTint(it.getClr(R.color.color_text)) }

        context?.run { changeStatusBarColor(R.color.color_toolbar) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone but the fragment may stay on the back stack, so the binding is dropped.
        // The state observer stops with viewLifecycleOwner before this.
        binding = null
    }
}
