/*
 * Shows a paged, searchable list of finance operations for a chosen period, with filters and a
 * floating add menu that opens creation screens. onCreate reads the arguments into the view model,
 * picks the matching period chip and creates a Paging object that forwards page requests to
 * viewModel.loadOperations. It also registers result listeners on the activity's fragment manager
 * to reload or delete. onViewCreated builds views, listeners and observers in that order, and the
 * view model's LiveData drives the list, period label and filter badges. The OperationsView
 * overrides handle paging updates, full reloads and navigation to other screens through
 * parent.replaceFragment.
 */
package ru.garnetix.beauty.business.feature_finance.operations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.recycler.LayoutMarginDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationsResponse
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YesterdayPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_finance.PeriodAdapter
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.AccountsFragment
import ru.garnetix.beauty.business.feature_finance.additional.counterparties.CounterpartiesFragment
import ru.garnetix.beauty.business.feature_finance.customperiod.CustomPeriodFragment
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceOperationsBinding
import ru.garnetix.beauty.business.feature_finance.filters.OperationsFiltersFragment
import ru.garnetix.beauty.business.feature_finance.operation.OperationFragment
import ru.garnetix.beauty.business.feature_finance.operation.articles.article_list.ArticlesFragment
import ru.garnetix.beauty.business.feature_finance.operation.move.MoveFragment

// Фрагмент отображения операций
class OperationsFragment : BaseAppFragment(), OperationsView, ErrorView.ErrorListener {

    /**
     * Scoped to this fragment, so the view model and its loaded state survive view recreation
     * while the fragment stays on the back stack.
     */
    override val viewModel: OperationsViewModel by lazy {
        ViewModelProvider(this)[OperationsViewModel::class.java]
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding?. call outside that
     * window does nothing.
     */
    private var binding: FragmentFinanceOperationsBinding? = null

    /**
     * Tracks whether the add menu is expanded so onAddButtonClicked knows which way to toggle;
     * cleared in onDestroyView with the view.
     */
    private var isFABOpen = false

    // Список операций
    private val operationsAdapter = OperationsAdapter { view, pos ->
        view?.also { viewModel.onItemClick(it, pos) }
    }

    // Пагинация
    private var paging: Paging? = null

    // Список периодов
    private var periodAdapter = PeriodAdapter { period ->
        viewModel.onPeriodChecked(period = period)
    }

    /**
     * Everything here runs once per fragment instance, not per view, so listeners and paging are
     * not duplicated when the view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run first, because the period chip selection below reads viewModel.period. For
        // example, a YesterdayPeriod argument selects index 1, and a CustomPeriod falls into else
        // and selects 4.
        viewModel.readArgs(arguments)

        // UI - выбор периода
        periodAdapter.selection =
            when (viewModel.period) {
                is NowPeriod -> 0
                is YesterdayPeriod -> 1
                is CurrentWeekPeriod -> 2
                is CurrentMonthPeriod -> 3
                else -> 4
            }

        // Удаление операции
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELETE_SIGNAL",
            this
        ) { _, _ -> viewModel.removeOperation() }

        // Произвольный период
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CUSTOM_PERIOD",
            this
        ) { _, bundle ->
            bundle.getParcelable<CustomPeriod>("period")?.let { selectedPeriod ->
                periodAdapter.customPeriod = selectedPeriod
                // The LiveData value is posted for the date label, while period is assigned
                // directly, so the new period is in place before the reload is requested.
                viewModel.providerPeriod.postValue(selectedPeriod)
                viewModel.period = selectedPeriod
                viewModel.resetAndLoad()
            }
        }

        // Операция добавлена
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "OPERATION_INSERT_OPERATIONS",
            this
        ) { _, _ -> viewModel.resetAndLoad() }

        // Created here rather than in the view setup, so the same instance is re-bound to each new
        // RecyclerView in initViews; onLoadMore passes limit and offset straight to the view
        // model.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadOperations(limit, offset)
            }
        }
    }

    /**
     * Only FILTERS_CODE with non-null data is handled. A missing "filters" extra becomes an empty
     * list, which is still passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Выбран фильтр
        if (requestCode == OperationsView.FILTERS_CODE && data != null) {
            val filters =
                data.getParcelableArrayListExtra<OperationsFilter>("filters") ?: ArrayList()
            viewModel.onFiltersCodeReceived(filters)
        }
    }

    /**
     * Clicks are handled through a listener on the activity toolbar instead of
     * onOptionsItemSelected. The listener returns false for every item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_finance, menu)

        // Обработка нажатий на пункты меню
        context?.toolbar?.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.menu_accounts) {
                // Accounts, counterparties and cash-flow articles each replace this screen through
                // the parent container.
                parent?.replaceFragment(AccountsFragment.newInstance())
            }
            if (menuItem.itemId == R.id.menu_counterparties) {
                parent?.replaceFragment(CounterpartiesFragment.newInstance())
            }
            // Opens the support article in a browser tab. The path depends on the stored app
            // language: "ru" gets the Russian article, and any other value gets the English one.
            if (menuItem.itemId == R.id.help) {
                context?.let {
                    GoogleTabsUtils.openGoogleTabs(
                        it,
                        Api.support +
                                if (Preferences.getInstance().getAppLang() == "ru") {
                                    "ru/knowledge-bases/4/articles/704-funktsional-finansyi-v-prilozhenii-na-android"
                                } else {
                                    "knowledge-bases/6/articles/707-finance-functionality-in-the-application-on-android"
                                }
                    )
                }
            }
            if (menuItem.itemId == R.id.menu_cashflow) {
                parent?.replaceFragment(ArticlesFragment.newInstance("", false))
            }
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        binding = FragmentFinanceOperationsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initViews attaches the adapters and paging before listeners and observers
        // can push data into them.
        initViews()
        initListeners()
        initObservers()
    }

    private fun initViews() {
        binding?.relativeLayout?.applyClipToPadding()
        // The FAB and its three option layouts get the same margin_20dp pair, so the stacked
        // options line up with the button.
        binding?.fabAddOperation?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_20dp),
            App.getDimen(R.dimen.margin_20dp)
        )
        binding?.debtLayout?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_20dp),
            App.getDimen(R.dimen.margin_20dp)
        )
        binding?.credLayout?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_20dp),
            App.getDimen(R.dimen.margin_20dp)
        )
        binding?.moveLayout?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_20dp),
            App.getDimen(R.dimen.margin_20dp)
        )

        // The adapter is a fragment field, so it outlives this view; onDestroyView detaches it
        // again.
        binding?.rvOperations?.adapter = operationsAdapter

        context?.setCurrentTitle(R.string.all_operations)

        // Пагинация
        binding?.rvOperations?.also {
            // Binds the paging created in onCreate to the freshly inflated list so scrolling
            // triggers onLoadMore.
            paging?.bindRecyclerView(it)
            val decoration = LayoutMarginDecoration(App.getDimen(R.dimen.margin_16dp))
            decoration.setPadding(
                it, 0, 0, App.getDimen(R.dimen.margin_16dp), App.getDimen(R.dimen.margin_16dp)
            )
            // The margin decoration is added to the period strip before its adapter is set.
            binding?.rvPeriods?.addItemDecoration(decoration)

            // Период
            binding?.rvPeriods?.adapter = periodAdapter
        }

        // Runs last in initViews, after the list and period strip are ready.
        setupSearchView()
    }

    private fun initListeners() {
        // Кнопки навигации
        binding?.btnNext?.setOnClickListener {
            // Previous and next only notify the view model; the date label changes through the
            // providerPeriod observer.
            viewModel.onNextClicked()
        }
        binding?.btnPrev?.setOnClickListener {
            viewModel.onPrevClicked()
        }

        // Кнопка фильтров
        binding?.btnFilter?.setOnClickListener {
            viewModel.onFilterClicked()
        }

        binding?.fabAddOperation?.setOnClickListener {
            onAddButtonClicked()
        }

        // Debt and credit both open OperationFragment, differing only by type. The code passed
        // here is the same key the onCreate listener reloads on.
        binding?.btnAddDebt?.setOnClickListener {
            parent?.replaceFragment(
                OperationFragment.newInstance(
                    type = "debt",
                    code = "OPERATION_INSERT_OPERATIONS"
                )
            )
        }

        binding?.btnAddCred?.setOnClickListener {
            parent?.replaceFragment(
                OperationFragment.newInstance(
                    type = "cred",
                    code = "OPERATION_INSERT_OPERATIONS"
                )
            )
        }

        binding?.btnAddMove?.setOnClickListener {
            // A transfer uses its own screen but the same reload key.
            parent?.replaceFragment(MoveFragment.newInstance(code = "OPERATION_INSERT_OPERATIONS"))
        }

        // Tapping the dark overlay collapses the menu, like a second FAB tap.
        binding?.vDark?.setOnClickListener {
            closeFABMenu()
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so observers from a destroyed view stop and a
     * rebuilt view does not get duplicates.
     */
    private fun initObservers() {
        // Наблюдатель за обновлением операций
        viewModel.providerResponse.observe(viewLifecycleOwner) {
            // A null response hides the whole operations container.
            binding?.clOperations?.visibility = if (it == null) View.GONE else View.VISIBLE
        }

        // Количество выбранных фильтров
        viewModel.providerActiveFilters.observe(viewLifecycleOwner) { activeFiltersCount ->
            binding?.filterCounter?.visibility = if (activeFiltersCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The count text is updated even when the badge is hidden at zero.
            binding?.filterCounter?.text = activeFiltersCount.toString()
        }

        // Период
        viewModel.providerPeriod.observe(viewLifecycleOwner) { period ->
            binding?.tvPeriodDate?.text = period.uiDate()
        }

        // Операции
        viewModel.providerOperations.observe(viewLifecycleOwner) { operations ->
            binding?.resetFiltersContainer?.visibility =
                if (operations.isEmpty()) View.VISIBLE else View.GONE
            // An empty list shows the reset-filters block, and the list itself is then replaced
            // through bindOperations.
            bindOperations(binding?.rvOperations, operations)
        }

        // Фильтры
        viewModel.providerFilters.observe(viewLifecycleOwner) { filters ->
            binding?.tvEmptyText?.text = if (filters.isEmpty()) {
                // No active filters shows the plain empty message; with filters, the hint suggests
                // the filters caused the empty result, and the clear button appears.
                App.getStr(R.string.empty_operations)
            } else {
                App.getStr(R.string.operations_filters_hint)
            }

            binding?.btnClearFilters?.visibility = if (filters.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Returns without change if the list view or data is missing. The cast holds because initViews
     * installs an OperationsAdapter, and the items are copied into a new mutable list.
     */
    private fun bindOperations(rv: RecyclerView?, operations: List<OperationsResponse.Operation>?) {
        if (rv == null || operations == null) return

        (rv.adapter as OperationsAdapter).items = operations.toMutableList()
    }

    private fun setupSearchView() {
        // The search service provides the searchable configuration for the host activity's
        // component.
        val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        binding?.svOperations?.also {
            // Expanded, then focus cleared below, so the field stays open without raising the
            // keyboard on entry.
            it.isIconified = false
        }
        context?.also { context ->
            binding?.svOperations?.also {
                it.setSearchableInfo(searchManager.getSearchableInfo(context.componentName))
            }
        }
        binding?.svOperations?.also {
            it.clearFocus()
        }

        if (viewModel.searchQuery.isNotEmpty()) {
            // Restores the query kept in the view model after view recreation. false means it is
            // set without submitting a new search.
            binding?.svOperations?.setQuery(viewModel.searchQuery, false)
        }

        binding?.svOperations?.inputType = InputType.TYPE_CLASS_TEXT
        binding?.svOperations?.setOnQueryTextListener(createQueryListener())
    }

    override fun onResume() {
        super.onResume()

        // The analytics screen name and the toolbar colours are reapplied on every resume,
        // including returns from screens pushed over this one.
        AnalyticsHelper.sendView("Финансы: все операции", this)

        context?.setCurrentTitle(R.string.all_operations)
        context?.toolbar?.setTitleTextColor(App.getClr(R.color.white))
        context?.setToolbarColor(App.getClr(R.color.finance_theme))

        // Reloads only when operations are already loaded; with an empty list nothing is triggered
        // here.
        if (viewModel.operations.isNotEmpty()) {
            viewModel.resetAndLoad()
        }

        context?.let { setNavigationIconTint(it.getClr(R.color.white)) }
    }

    private fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            /**
             * A submit stores the query, asks the view model to search, hides the keyboard and
             * returns true to mark the event handled.
             */
            override fun onQueryTextSubmit(queryText: String): Boolean {
                viewModel.searchQuery = queryText
                viewModel.onSearchQuerySubmit()
                App.hideKeyboard(context)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing alone never searches. Only clearing a non-empty query back to "" resets
                // the search, for example "rent" to "".
                if (viewModel.searchQuery.isNotEmpty() && newText == "") {
                    viewModel.searchQuery = ""
                    viewModel.onSearchQuerySubmit()
                }
                return false
            }
        }
    }

    /**
     * Passes the size of the latest loaded page to the paging state.
     */
    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    /**
     * The adapter is cleared and paging reset before load is called, so the list refills from the
     * reset state instead of appending.
     */
    override fun invalidate() {
        operationsAdapter.clear()
        paging?.reset()
        paging?.load()
    }

    /**
     * Opens the filter screen with the current filter list.
     */
    override fun openFilters(filters: ArrayList<OperationsFilter>) {
        parent?.replaceFragment(OperationsFiltersFragment.newInstance(filters))
    }

    /**
     * Opens the custom period editor, seeded with the given period.
     */
    override fun showPeriodChoosing(period: CustomPeriod) {
        parent?.replaceFragment(CustomPeriodFragment.newInstance(period))
    }

    override fun openOperation(operation: OperationsResponse.Operation) {
        // Transfers ("move") open the transfer screen by id. Every other type opens
        // OperationFragment with its type, id and residue. Both pass the reload key.
        if (operation.type == "move") {
            parent?.replaceFragment(
                MoveFragment.newInstance(
                    operation.id,
                    "OPERATION_INSERT_OPERATIONS"
                )
            )
        } else {
            parent?.replaceFragment(
                OperationFragment.newInstance(
                    operation.type,
                    operation.id,
                    operation.residue,
                    "OPERATION_INSERT_OPERATIONS"
                )
            )
        }
    }

    override fun showRemoveDialog() {
        // The confirmation dialog is shown on this fragment's child fragment manager.
        DeleteDialog.newInstance(
            message = App.getStr(R.string.attention_delete_operation)
        ).show(childFragmentManager)
    }

    private fun showFABMenu() {
        // Layouts become visible before animating, so the slide-up can be seen.
        isFABOpen = true
        binding?.debtLayout?.visibility = View.VISIBLE
        binding?.credLayout?.visibility = View.VISIBLE
        binding?.moveLayout?.visibility = View.VISIBLE
        binding?.vDark?.visibility = View.VISIBLE

        binding?.fabAddOperation?.animate()?.setDuration(500)?.rotation(135f)
        // setListener(null) drops the end listeners set by closeFABMenu. The animator keeps its
        // listener, so without this a pending close listener could hide the layouts after
        // reopening.
        binding?.fabAddOperation?.animate()?.setDuration(500)?.alpha(1f)?.setListener(null)
        binding?.vDark?.animate()?.setDuration(500)?.alpha(0.7f)?.setListener(null)


        // Each option slides up by a larger dimension (standard_55, standard_100, standard_145),
        // stacking debt, credit and transfer above the FAB.
        binding?.debtLayout?.animate()?.setDuration(500)
            ?.translationY(-resources.getDimension(R.dimen.standard_55))?.setListener(null)
        binding?.credLayout?.animate()?.setDuration(500)
            ?.translationY(-resources.getDimension(R.dimen.standard_100))?.setListener(null)
        binding?.moveLayout?.animate()?.setDuration(500)
            ?.translationY(-resources.getDimension(R.dimen.standard_145))?.setListener(null)
    }

    private fun closeFABMenu() {
        // On closing, the options slide back to 0 and become GONE only when each animation ends,
        // and the FAB fades to 0.5 alpha.
        isFABOpen = false
        // Closing resets to an absolute 0 with the default duration, and opening turns to an
        // absolute 135, so a tap during an animation never over-rotates.
        binding?.fabAddOperation?.animate()?.rotation(0F)
        binding?.fabAddOperation?.animate()?.setDuration(500)?.alpha(0.5f)?.setListener(null)

        binding?.debtLayout?.animate()?.setDuration(500)?.translationY(0F)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding?.debtLayout?.visibility = View.GONE
                }
            })
        binding?.credLayout?.animate()?.setDuration(500)?.translationY(0F)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding?.credLayout?.visibility = View.GONE
                }
            })
        binding?.moveLayout?.animate()?.setDuration(500)?.translationY(0F)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding?.moveLayout?.visibility = View.GONE
                }
            })
        // The overlay fades to transparent and is hidden only at the end, so it keeps catching
        // taps until then.
        binding?.vDark?.animate()?.setDuration(500)?.alpha(0F)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding?.vDark?.clearAnimation()
                    binding?.vDark?.visibility = View.GONE
                }
            })
    }

    // Открытие или закрытие FAB меню
    private fun onAddButtonClicked() {
        // Toggles on the current flag, so each FAB tap alternates opening and closing.
        if (!isFABOpen) {
            showFABMenu()
        } else {
            closeFABMenu()
        }
    }

    companion object {

        /**
         * Builds the arguments that readArgs consumes in onCreate: the article group id and the
         * starting period.
         */
        fun newInstance(articlesGroupId: Int, period: MainPeriod): Fragment {
            val args = Bundle()
            args.putInt("group_id", articlesGroupId)
            args.putParcelable("period", period)

            return OperationsFragment().apply {
                arguments = args
            }
        }
    }

    override fun onReloadView() {
        // Retry from the error view calls load on the existing paging without resetting it.
        paging?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both adapters are fields that outlive the view, so they are detached first. Then the
        // menu flag is cleared and the binding dropped.
        binding?.rvOperations?.adapter = null
        binding?.rvPeriods?.adapter = null
        isFABOpen = false
        binding = null
    }
}
