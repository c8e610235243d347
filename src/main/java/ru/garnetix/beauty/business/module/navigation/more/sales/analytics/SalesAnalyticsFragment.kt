/*
 * Shows sales analytics for a chosen period as a list, with a picker for day, week, month or year
 * and back and forward arrows. Taps are passed to SalesAnalyticsViewModel, and its screenState
 * LiveData drives every redraw: the progress bar, picker highlight, date text, list items, forward
 * arrow icon and a one-shot jump to reports. The selected period is pushed to the parent
 * SalesNavigationFragment, so the parent must be of that type or the casts throw. The binding and
 * the autoscroll observer exist only between onCreateView and onDestroyView, while the adapter
 * lives as long as the fragment.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentSalesAnalyticsBinding
import ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.SalesAnalyticsAdapter
import ru.garnetix.beauty.business.module.navigation.more.sales.navigation.SalesNavigationFragment
import ru.garnetix.beauty.business.module.navigation.more.sales.reports.ReportsFragment

class SalesAnalyticsFragment : BaseAppFragment(), ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Created lazily on first access, in onCreate, and scoped to this fragment through
     * ViewModelProvider(this).
     */
    override val viewModel: SalesAnalyticsViewModel by lazy {
        ViewModelProvider(this).get(SalesAnalyticsViewModel::class.java)
    }

    /**
     * Built once per fragment instance, not per view, so it outlives the view and must be detached
     * in onDestroyView; list callbacks go to the view model, except title clicks and hints, which
     * are handled here.
     */
    private val adapter = SalesAnalyticsAdapter(
        onMoreClick = {
            viewModel.onMoreClick()
        },
        onCategoryClick = {
            viewModel.onCategoryClick(it)
        },
        onEmployeeClick = {
            viewModel.onEmployeeClick(it)
        },
        onTitleClick = {
            navigateToSalesList()
        },
        showHint = {
            showHint(it)
        },
    )
    /**
     * Null outside the view lifecycle; every access uses a safe call, so calls after onDestroyView
     * do nothing.
     */
    private var binding: FragmentSalesAnalyticsBinding? = null
    /**
     * Kept so onDestroyView can unregister the same instance from the adapter.
     */
    private var autoscrollObserver: RecyclerView.AdapterDataObserver? = null

    private fun showHint(message: Int) {
        showSnack(message)
    }

    /**
     * Hands the current period to the parent before switching its tab to R.id.sales_list; with no
     * state emitted yet it falls back to a NowPeriod for the current time.
     */
    private fun navigateToSalesList() {
        (parent as SalesNavigationFragment).setPeriod(
            viewModel.screenState.value?.selectedPeriod
                ?: NowPeriod(Calendar.getInstance())
        )
        (parent as SalesNavigationFragment).changeSelection(R.id.sales_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the arguments once per fragment instance, before onViewCreated starts observing
        // screenState.
        viewModel.readArguments(arguments)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (requireActivity() as BeautyActivity).toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.help_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.help) {
            val link = "link/sales"
            val urlFull = "https://app.example/" + Preferences.getInstance().appLang + "/" + link

            // Skipped when the fragment has no context; otherwise the context is cast to Activity
            // to open the tab.
            context?.let { GoogleTabsUtils.openGoogleTabs(it as Activity, urlFull) }
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSalesAnalyticsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsHelper.sendView("Продажи: аналитика", this)

        // Order matters: initViews attaches the adapter and the autoscroll observer before render
        // delivers the first items, and the listeners are added last.
        initViews()
        render()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as BeautyActivity).disableDrawer()
        (requireActivity() as BeautyActivity).setCurrentTitle(Beauty.getStr(R.string.sales))
    }

    private fun initViews() {
        binding?.analytics?.run {
            addItemDecoration(BottomSpacer(88))

            adapter = this@SalesAnalyticsFragment.adapter
        }

        // Must run after the adapter is set, because it casts the recycler's current adapter and a
        // null one would throw.
        fixRecyclerAutoscroll()
    }

    private fun fixRecyclerAutoscroll() {
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Only inserts starting at position 0 scroll the list back to the top, so new
                // leading rows are shown; inserts further down keep the scroll position.
                if (positionStart == 0) {
                    val layoutManager = binding?.analytics?.layoutManager as LinearLayoutManager?
                    layoutManager?.scrollToPosition(0)
                }
            }
        }
        autoscrollObserver = observer
        (binding?.analytics?.adapter as SalesAnalyticsAdapter).registerAdapterDataObserver(observer)
    }

    private fun render() {
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed;
        // each emission redraws the whole screen from the state.
        viewModel.screenState.observe(viewLifecycleOwner) { screenState ->
            if (screenState.isLoading) {
                showProgressBar()
            } else {
                hideProgressBar()
            }

            // Each of the four known period types highlights its tab and shows uiDate() as the
            // date text; any other type leaves the picker as it was. In every case the period is
            // then passed on to the parent.
            when (screenState.selectedPeriod) {
                is NowPeriod -> {
                    setupDaySelected()
                    binding?.periodPicker?.calendarDate?.text =
                        screenState.selectedPeriod.uiDate()
                }
                is NotificationWeekPeriod -> {
                    setupWeekSelected()
                    binding?.periodPicker?.calendarDate?.text =
                        screenState.selectedPeriod.uiDate()
                }
                is CurrentMonthPeriod -> {
                    setupMonthSelected()
                    binding?.periodPicker?.calendarDate?.text =
                        screenState.selectedPeriod.uiDate()
                }
                is CurrentYearPeriod -> {
                    setupYearSelected()
                    binding?.periodPicker?.calendarDate?.text =
                        screenState.selectedPeriod.uiDate()
                }
                else -> {}
            }
            (parent as SalesNavigationFragment).setPeriod(screenState.selectedPeriod)

            adapter.setItems(screenState.analytics)

            // One-shot navigation: after the grandparent shows ReportsFragment, clearNavigation
            // resets the flag so later emissions, such as after the view is recreated, do not
            // navigate again.
            if (screenState.navigateToReports.navigate) {
                parent?.parent?.replaceFragment(
                    ReportsFragment.newInstance(
                        screenState.navigateToReports.bundle
                    )
                )
                viewModel.clearNavigation()
            }

            // Only the arrow icon changes; the forward click listener stays attached, and the view
            // model decides what onNextClick does.
            if (screenState.nextButtonEnabled) {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_blue_arrow_right)
            } else {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_arrow_right_9dp_x_16dp)
            }
        }
    }

    /**
     * Separators touching the selected tab are hidden: day hides daySeparator, week hides
     * daySeparator and weekSeparator, month hides weekSeparator and monthSeparator, and year hides
     * monthSeparator.
     */
    private fun setupDaySelected() {
        binding?.periodPicker?.daySelected?.visibility = View.VISIBLE
        binding?.periodPicker?.weekSelected?.visibility = View.GONE
        binding?.periodPicker?.monthSelected?.visibility = View.GONE
        binding?.periodPicker?.yearSelected?.visibility = View.GONE

        binding?.periodPicker?.daySeparator?.visibility = View.GONE
        binding?.periodPicker?.weekSeparator?.visibility = View.VISIBLE
        binding?.periodPicker?.monthSeparator?.visibility = View.VISIBLE
    }

    private fun setupWeekSelected() {
        binding?.periodPicker?.daySelected?.visibility = View.GONE
        binding?.periodPicker?.weekSelected?.visibility = View.VISIBLE
        binding?.periodPicker?.monthSelected?.visibility = View.GONE
        binding?.periodPicker?.yearSelected?.visibility = View.GONE

        binding?.periodPicker?.daySeparator?.visibility = View.GONE
        binding?.periodPicker?.weekSeparator?.visibility = View.GONE
        binding?.periodPicker?.monthSeparator?.visibility = View.VISIBLE
    }

    private fun setupMonthSelected() {
        binding?.periodPicker?.daySelected?.visibility = View.GONE
        binding?.periodPicker?.weekSelected?.visibility = View.GONE
        binding?.periodPicker?.monthSelected?.visibility = View.VISIBLE
        binding?.periodPicker?.yearSelected?.visibility = View.GONE

        binding?.periodPicker?.daySeparator?.visibility = View.VISIBLE
        binding?.periodPicker?.weekSeparator?.visibility = View.GONE
        binding?.periodPicker?.monthSeparator?.visibility = View.GONE
    }

    private fun setupYearSelected() {
        binding?.periodPicker?.daySelected?.visibility = View.GONE
        binding?.periodPicker?.weekSelected?.visibility = View.GONE
        binding?.periodPicker?.monthSelected?.visibility = View.GONE
        binding?.periodPicker?.yearSelected?.visibility = View.VISIBLE

        binding?.periodPicker?.daySeparator?.visibility = View.VISIBLE
        binding?.periodPicker?.weekSeparator?.visibility = View.VISIBLE
        binding?.periodPicker?.monthSeparator?.visibility = View.GONE
    }

    /**
     * Clicks only report intent to the view model; the picker's look changes later, when render
     * receives the new state.
     */
    private fun initListeners() {
        binding?.periodPicker?.run {
            day.setOnClickListener {
                viewModel.changePeriod(PeriodType.Day)
            }
            week.setOnClickListener {
                viewModel.changePeriod(PeriodType.Week)
            }
            month.setOnClickListener {
                viewModel.changePeriod(PeriodType.Month)
            }
            year.setOnClickListener {
                viewModel.changePeriod(PeriodType.Year)
            }

            forward.setOnClickListener {
                viewModel.onNextClick()
            }
            back.setOnClickListener {
                viewModel.onPrevClick()
            }
        }
    }

    /**
     * Retry from the error view, handled by the view model.
     */
    override fun onReloadView() {
        viewModel.onReload()
    }

    /**
     * The adapter outlives the view, so the observer is unregistered from it and the adapter is
     * detached from the recycler before the binding is dropped; otherwise the old view tree would
     * stay reachable.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        autoscrollObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        autoscrollObserver = null
        binding?.analytics?.adapter = null

        binding = null
    }
}
