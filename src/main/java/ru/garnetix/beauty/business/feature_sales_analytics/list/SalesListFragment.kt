/*
 * Shows a list of sales grouped by date, with sticky date headers, a day/week/month/year period
 * picker, a search box and a filter button, all driven by SalesListViewModel. The lifecycle order
 * matters. Arguments reach the view model in onCreate, before any view exists. onViewCreated then
 * wires the views, subscribes to screenState and attaches listeners, and every onResume reloads
 * the sales. User actions only call view model methods, and the single screenState observer
 * redraws the screen and mirrors the period back to the parent SalesNavigationFragment. The local
 * filters list is shared state: render overwrites it from each state, and openFilter and
 * onBackPressed send it out in bundles.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.filter.FilterEntries
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.sales_analytics.list.SalesByDate
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_filter.filter.FilterFragment
import ru.garnetix.beauty.business.feature_sale.sale.SaleFragment
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.FragmentSalesListBinding
import ru.garnetix.beauty.business.feature_sales_analytics.list.adapter.SalesListStickyAdapter
import ru.garnetix.beauty.business.feature_sales_analytics.navigation.SalesNavigationFragment

class SalesListFragment : BaseAppFragment(), ErrorView.ErrorListener, Toolbar.OnMenuItemClickListener {
    private var binding: FragmentSalesListBinding? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created lazily. The first access
     * is in onCreate, so the instance exists before any view does.
     */
    override val viewModel: SalesListViewModel by lazy {
        ViewModelProvider(this)[SalesListViewModel::class.java]
    }

    /**
     * Local copy of the active filters. render replaces it on every state, so openFilter and
     * onBackPressed hand out what the view model last reported.
     */
    private var filters = arrayListOf<FilterItem>()
    /**
     * Field-level adapter, so it outlives each recreated view. A row click opens SaleFragment
     * through the grandparent fragment, passing the row's clientId and id.
     */
    private var adapter = SalesListStickyAdapter {
        parent?.parent?.replaceFragment(SaleFragment.newInstance(it.clientId, it.id))
    }
    private var menuItem: MenuItem? = null
    /**
     * Keeps argument filters from being reapplied on a later view of the same fragment instance.
     * Later views keep whatever filters the view model holds by then.
     */
    private var argumentFiltersApplied = false
    /**
     * Kept so onDestroyView can unregister it. The adapter survives the view, so it would
     * otherwise keep observers tied to destroyed header decorations.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSalesListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHelper.sendView("Продажи: список продаж", this)
        initViews()
        render()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as DrawerImpl).disableDrawer()
        getContext()?.setCurrentTitle(App.getStr(R.string.sales_list))
        // Refetches on every resume, including returning from a sale or the filter screen opened
        // from this list.
        viewModel.loadSales()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The toolbar belongs to the host, so this fragment registers itself as its menu click
        // listener each time the menu is created.
        getContext()?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.filter_menu, menu)
        setupFilterNavigationAction(menu)
    }

    /**
     *
     * Действие на нажатие на кнопку фильтра
     */
    private fun setupFilterNavigationAction(menu: Menu) {
        menuItem = menu.findItem(R.id.filter)
        // The filter item uses a custom action view, so its own click listener opens the filter
        // screen; onMenuItemClick only consumes the id.
        menuItem?.actionView?.setOnClickListener { openFilter() }
    }

    /**
     * Настройка отображения кнопки фильтра
     */
    private fun setupFilterNavigationIcon(showDot: Boolean) {
        // menuItem stays null until the options menu is created, so calls from render before that
        // leave the dot untouched.
        val action = menuItem?.actionView?.findViewById<View>(R.id.ivFilterDot)
        action?.isVisible = showDot
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns true only for the filter id, marking it handled; any other id returns false
            // and is left to other handlers.
            R.id.filter -> true
            else -> false
        }
    }

    override fun onBackPressed(): Boolean {
        // Publishes the current filters on the activity's fragment manager under the result key
        // "BUNDLE_KEY_PERIOD". It then switches the parent to the analytics tab instead of
        // popping, and returning true marks the back press consumed.
        requireActivity().supportFragmentManager.setFragmentResult(
            "BUNDLE_KEY_PERIOD",
            Bundle().apply {
                putParcelableArrayList("BUNDLE_KEY_FILTERS", filters)
            }
        )

        (parent as SalesNavigationFragment).changeSelection(R.id.analytics)
        return true
    }

    private fun initViews() {
        initSearchView()
        // Filters passed in arguments replace the empty list and are pushed to the view model
        // before the first render of the first view only.
        if (arguments != null && !argumentFiltersApplied) {
            argumentFiltersApplied = true
            val bundle = requireArguments()
            // Replaces the field's empty list with the argument list, then hands the same list to
            // the view model.
            filters = Extensions.getParcelableArrayListExtra(bundle, "BUNDLE_KEY_FILTERS", FilterItem::class.java)
            viewModel.setFilters(filters)
        }

        binding?.list?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        getContext()?.let {
            binding?.list?.addItemDecoration(
                MarginDecoration(
                    it,
                    App.getDimen(R.dimen.margin_16dp),
                    App.getDimen(R.dimen.margin_16dp)
                )
            )
        }
        binding?.list?.addItemDecoration(
            BottomSpacer(88)
        )
        binding?.list?.adapter = adapter
        binding?.list?.itemAnimator = null
        val headersDecor = StickyRecyclerHeadersDecoration(adapter)
        binding?.list?.addItemDecoration(headersDecor)

        // Only onChanged is overridden. Whole-dataset notifications invalidate the decoration's
        // cached headers; range notifications leave them as they are.
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headersDecor.invalidateHeaders()
            }
        }
        headersObserver = observer
        adapter.registerAdapterDataObserver(observer)
    }

    /**
     * Инициализация поиска
     *
     */
    private fun initSearchView() {
        binding?.searchView?.searchInput?.setHint(R.string.clients_name_phone)
        binding?.searchView?.searchIcon?.setImageResource(R.drawable.ic_search_grey)

        // Searches only on the IME search action, then hides the keyboard. The listener returns
        // true for every action, so all editor actions are consumed.
        binding?.searchView?.searchInput?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val search = v.text.toString()
                viewModel.onSearchClick(search)
                App.hideKeyboard(getContext())
            }
            true
        }
    }

    private fun render() {
        // One observer bound to viewLifecycleOwner, so it stops with the view. Each emission
        // redraws progress, period highlight and date, placeholders, list, filter dot and forward
        // arrow.
        viewModel.screenState.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) showProgressBar() else hideProgressBar()

            // Only these four period types update the picker. Any other type leaves it as it was
            // but is still passed to the parent below.
            when (state.selectedPeriod) {
                is NowPeriod -> {
                    setupDaySelected()
                    binding?.periodPicker?.calendarDate?.text = (state.selectedPeriod as NowPeriod).uiDate()
                }
                is NotificationWeekPeriod -> {
                    setupWeekSelected()
                    binding?.periodPicker?.calendarDate?.text = state.selectedPeriod.uiDate()
                }
                is CurrentMonthPeriod -> {
                    setupMonthSelected()
                    binding?.periodPicker?.calendarDate?.text = (state.selectedPeriod as CurrentMonthPeriod).uiDate()
                }
                is CurrentYearPeriod -> {
                    setupYearSelected()
                    binding?.periodPicker?.calendarDate?.text = (state.selectedPeriod as CurrentYearPeriod).uiDate()
                }
            }

            // меняем период в родительской навигации
            (parent as SalesNavigationFragment).setPeriod(state.selectedPeriod)

            binding?.salesBadFilterPlaceholder?.root?.isVisible = state.badFilterVisible
            binding?.salesNotFoundPlaceholder?.root?.isVisible = state.emptySalesVisible

            // Copies the list, so later reassignment or bundling of filters does not share the
            // state's list object.
            filters = ArrayList(state.filters)

            adapter.setAll(state.sales as ArrayList<SalesByDate>)

            // The dot is visible exactly when the view model reports at least one filter.
            setupFilterNavigationIcon(!viewModel.filtersIsEmpty())

            // Only the arrow's image changes here; the click listener stays attached and calls
            // onNextClick in both cases.
            if (state.nextButtonEnabled) {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_blue_arrow_right)
            } else {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_arrow_right_9dp_x_16dp)
            }
        }
    }

    /**
     * Установить день, как отображаемый период
     *
     */
    private fun setupDaySelected() {
        // Across the four setup methods, the hidden separators follow one pattern. Day hides
        // daySeparator, week hides day and week, month hides week and month, and year hides month;
        // all others are shown.
        binding?.periodPicker?.daySelected?.isVisible = true
        binding?.periodPicker?.weekSelected?.isVisible = false
        binding?.periodPicker?.monthSelected?.isVisible = false
        binding?.periodPicker?.yearSelected?.isVisible = false
        binding?.periodPicker?.daySeparator?.isVisible = false
        binding?.periodPicker?.weekSeparator?.isVisible = true
        binding?.periodPicker?.monthSeparator?.isVisible = true
    }

    /**
     * Установить неделю, как отображаемый период
     *
     */
    private fun setupWeekSelected() {
        binding?.periodPicker?.daySelected?.isVisible = false
        binding?.periodPicker?.weekSelected?.isVisible = true
        binding?.periodPicker?.monthSelected?.isVisible = false
        binding?.periodPicker?.yearSelected?.isVisible = false
        binding?.periodPicker?.daySeparator?.isVisible = false
        binding?.periodPicker?.weekSeparator?.isVisible = false
        binding?.periodPicker?.monthSeparator?.isVisible = true
    }

    /**
     * Установить месяц, как отображаемый период
     *
     */
    private fun setupMonthSelected() {
        binding?.periodPicker?.daySelected?.isVisible = false
        binding?.periodPicker?.weekSelected?.isVisible = false
        binding?.periodPicker?.monthSelected?.isVisible = true
        binding?.periodPicker?.yearSelected?.isVisible = false
        binding?.periodPicker?.daySeparator?.isVisible = true
        binding?.periodPicker?.weekSeparator?.isVisible = false
        binding?.periodPicker?.monthSeparator?.isVisible = false
    }

    /**
     * Установить год, как отображаемый период
     *
     */
    private fun setupYearSelected() {
        binding?.periodPicker?.daySelected?.isVisible = false
        binding?.periodPicker?.weekSelected?.isVisible = false
        binding?.periodPicker?.monthSelected?.isVisible = false
        binding?.periodPicker?.yearSelected?.isVisible = true
        binding?.periodPicker?.daySeparator?.isVisible = true
        binding?.periodPicker?.weekSeparator?.isVisible = true
        binding?.periodPicker?.monthSeparator?.isVisible = false
    }

    private fun initListeners() {
        binding?.periodPicker?.day?.setOnClickListener {
            viewModel.changePeriod(PeriodType.Day)
        }
        binding?.periodPicker?.week?.setOnClickListener {
            viewModel.changePeriod(PeriodType.Week)
        }
        binding?.periodPicker?.month?.setOnClickListener {
            viewModel.changePeriod(PeriodType.Month)
        }
        binding?.periodPicker?.year?.setOnClickListener {
            viewModel.changePeriod(PeriodType.Year)
        }

        binding?.periodPicker?.forward?.setOnClickListener {
            viewModel.onNextClick()
        }
        binding?.periodPicker?.back?.setOnClickListener {
            viewModel.onPrevClick()
        }

        // Clears filters in both the view model and the parent navigation fragment so the two stay
        // in step.
        binding?.salesBadFilterPlaceholder?.clearFilters?.setOnClickListener {
            viewModel.clearFilters()
            (parent as SalesNavigationFragment).clearFilters()
        }

        binding?.list?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false once the list can move no further down. dy >
                    // 0 limits this to downward scrolls, so layout passes (dy 0) and upward
                    // scrolls at the end never ask for more. Each further downward event at the
                    // bottom calls scrolledToBottom again.
                    if (!recyclerView.canScrollVertically(1) && dy > 0) {
                        viewModel.scrolledToBottom()
                    }
                }
            }
        )
    }

    private fun openFilter() {
        val arguments = Bundle().apply {
            putString(
                "BUNDLE_KEY_FILTER_CONTROLLER",
                FilterEntries.SALES_LIST.controller
            )
            // The filter screen receives the sales-list controller and the current filters, so it
            // opens with the present selection. Like SaleFragment, it replaces the grandparent's
            // content.
            putParcelableArrayList("BUNDLE_KEY_FILTER_FILTER_ITEMS", filters)
        }
        parent?.parent?.replaceFragment(FilterFragment.newInstance(arguments))
    }

    /**
     * Перезагрузить
     *
     */
    override fun onReloadView() {
        // Called back by ErrorView.ErrorListener when the user asks to retry.
        viewModel.onReload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters before the binding goes. Each new view registers another observer on the
        // same long-lived adapter, and this keeps only the current one attached. Clearing binding
        // makes every later null-safe binding access do nothing.
        headersObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        headersObserver = null
        binding = null
    }
}
