/*
 * Shows a paged, searchable and filterable list of finance operations for one article group and
 * period, with a period chip strip and an expandable add menu. Every user action is forwarded to
 * OperationsViewModel, whose LiveData the fragment renders; the view model calls back through
 * OperationsView (invalidate, updatePaging, openOperation, showRemoveDialog and others) to reload
 * or navigate. Paging is created in onCreate, bound to the operations list in initViews, and asks
 * the view model for each page through onLoadMore. Child screens report back through fragment
 * results on the activity's fragment manager, registered in onCreate. The view binding exists only
 * between onCreateView and onDestroyView, so every view access goes through binding?.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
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
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.recycler.LayoutMarginDecoration
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YersterdayPeriod
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentFinanceOperationsBinding
import ru.garnetix.beauty.business.legacy.dialog.DeleteDialog
import ru.garnetix.beauty.business.module.navigation.more.finance.PeriodAdapter
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.AccountsFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.CounterpartiesFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.customperiod.CustomPeriodFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.filters.OperationsFiltersFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.OperationFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.move.MoveFragment

/**
 * Операции управления деньгами.
 */
class OperationsFragment : BaseAppFragment(), OperationsView, ErrorView.ErrorListener {

    companion object {

        /**
         * Создает новый фрагмент с определенной группой операций и определенным доступным периодом
         * первоначального состояния.
         */
        fun newInstance(articlesGroupId: Int, period: MainPeriod): Fragment = OperationsFragment().apply {
            // The bundle is passed unchanged to viewModel.readArgs in onCreate, so these key names
            // are the contract between the two.
            arguments = Bundle().apply {
                putInt("group_id", articlesGroupId)
                putParcelable("period", period)
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; null whenever no view exists, so callbacks
     * that arrive later do nothing.
     */
    private var binding: FragmentFinanceOperationsBinding? = null

    /**
     * Created in onCreate, before any view exists, and bound to the RecyclerView later in
     * initViews; invalidate and onReloadView go through it.
     */
    private var paging: Paging? = null
    /**
     * True while the add menu is expanded; onAddButtonClicked uses it to choose between
     * showFABMenu and closeFABMenu.
     */
    private var isFABOpen = false

    /**
     * Scoped to this fragment, so state such as period and searchQuery outlives view recreation
     * and is reused by setupSearchView and the chip selection.
     */
    override val viewModel: OperationsViewModel by lazy {
        ViewModelProvider(this)[OperationsViewModel::class.java]
    }

    override val insertCollapsingLayout: Int = R.layout.collapsing_title

    /**
     * Item clicks with a null holder are dropped; all others go to the view model with the adapter
     * position.
     */
    private val operationsAdapter = OperationsAdapter { holder, position ->
        if (holder != null) {
            viewModel.onItemClick(holder, position)
        }
    }

    /**
     * Selecting a period chip is forwarded to the view model.
     */
    private var periodAdapter = PeriodAdapter {
        viewModel.onPeriodChecked(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.readArgs(arguments)
        // Must run after readArgs so the period is known. Maps the period type to a chip index:
        // NowPeriod 0, YersterdayPeriod 1, CurrentWeekPeriod 2, CurrentMonthPeriod 3, and any
        // other type, such as CustomPeriod, 4.
        periodAdapter.selection = when (viewModel.period) {
            is NowPeriod -> 0
            is YersterdayPeriod -> 1
            is CurrentWeekPeriod -> 2
            is CurrentMonthPeriod -> 3
            else -> 4
        }

        // Listeners are tied to the fragment's own lifecycle, not the view's, so results posted
        // while the view is rebuilt are still delivered once the fragment is started. Any
        // "DELETE_SIGNAL" result removes the operation, whatever its bundle holds.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELETE_SIGNAL",
            this
        ) { _,_  ->
            viewModel.removeOperation()
        }

        // A result without a CustomPeriod under "period" is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CUSTOM_PERIOD",
            this
        ) { _,bundle  ->
            val period = bundle.getParcelable<CustomPeriod>("period")
            if (period != null) {
                // Updates the chip label, pushes the period to providerPeriod (whose observer
                // rewrites tvPeriodDate), stores it, then reloads from the first page;
                // resetAndLoad comes last so it sees the new period.
                periodAdapter.setCustomPeriod(period)
                viewModel.providerPeriod.postValue(period)
                viewModel.period = period
                viewModel.resetAndLoad()
            }
        }

        // OperationFragment and MoveFragment are opened with this signal name, so saving an
        // operation there reloads this list.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "OPERATION_INSERT_OPERATIONS",
            this
        ) { _,_ ->
            viewModel.resetAndLoad()
        }

        paging = object : Paging() {
            // Each page request passes the limit and offset straight to the view model.
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadOperations(limit, offset)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with request code 3212 and non-null data are handled; a missing "filters"
        // extra becomes an empty list.
        if (requestCode == 3212 && data != null) {
            val filters: ArrayList<OperationsFilter> =
                data.getParcelableArrayListExtra("filters") ?: ArrayList()
            viewModel.onFiltersCodeReceived(filters)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_finance, menu)
        if (context != null) {
            // Every toolbar click is reported as unhandled by returning false, after any matching
            // navigation below has started.
            context?.toolbar?.setOnMenuItemClickListener {
                if (it.itemId == R.id.menu_accounts) {
                    parent?.replaceFragment(AccountsFragment.newInstance())
                }

                if (it.itemId == R.id.menu_counterparties) {
                    parent?.replaceFragment(CounterpartiesFragment.newInstance())
                }

                // The help article path appended to Api.support depends on the app language: "ru"
                // gets one path, any other language the other.
                if (it.itemId == R.id.help) {
                    context?.let { it1 ->
                        GoogleTabsUtils.openGoogleTabs(
                            it1 as Activity?,
                            Api.support + if (Preferences.getInstance().appLang == "ru") "ru/knowledge-bases/4/articles/704-funktsional-finansyi-v-prilozhenii-na-android" else "knowledge-bases/6/articles/707-finance-functionality-in-the-application-on-android"
                        )
                    }
                }
                return@setOnMenuItemClickListener false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentFinanceOperationsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and adapters are set up before observers are attached, so the first LiveData
        // values land on a bound RecyclerView.
        initViews()
        initListeners()
        initObservers()
    }

    private fun initViews() {

        binding?.rvOperations?.adapter = operationsAdapter

        context?.setCurrentTitle(R.string.all_operations)

        binding?.rvOperations?.let {
            // Attaching paging here lets it track scrolling of the operations list and request
            // further pages.
            paging?.bindRecyclerView(it)

            // A 16dp margin decoration is built and added to the period strip before its adapter
            // is set.
            LayoutMarginDecoration(Beauty.getDimen(R.dimen.margin_16dp)).apply {
                setPadding(
                    it,
                    0,
                    0,
                    Beauty.getDimen(R.dimen.margin_16dp),
                    Beauty.getDimen(R.dimen.margin_16dp)
                )
            }.also { decoration -> binding?.rvPeriods?.addItemDecoration(decoration) }
            binding?.rvPeriods?.adapter = periodAdapter
        }

        setupSearchView()


    }

    private fun initListeners() {
        // The next and previous buttons step the current period; the view model decides the new
        // range.
        binding?.btnNext?.setOnClickListener {
            viewModel.onNextClicked()
        }

        binding?.btnPrev?.setOnClickListener {
            viewModel.onPrevClicked()
        }

        binding?.btnFilter?.setOnClickListener {
            viewModel.onFilterClicked()
        }

        // The add button toggles the three-item menu rather than opening an editor directly.
        binding?.fabAddOperation?.setOnClickListener {
            onAddButtonClicked()
        }


        // Debt, credit and move editors get the "OPERATION_INSERT_OPERATIONS" signal so their
        // result reloads this list.
        binding?.btnAddDebt?.setOnClickListener {
            parent?.replaceFragment(
                OperationFragment.newInstance(
                    "debt",
                    signal = "OPERATION_INSERT_OPERATIONS"
                )
            )
        }

        binding?.btnAddCred?.setOnClickListener {
            parent?.replaceFragment(
                OperationFragment.newInstance(
                    "cred",
                    signal = "OPERATION_INSERT_OPERATIONS"
                )
            )
        }

        binding?.btnAddMove?.setOnClickListener {
            parent?.replaceFragment(MoveFragment.newInstance(signal = "OPERATION_INSERT_OPERATIONS"))
        }

        // Tapping the dimmed overlay closes the add menu, just as the add button does when the
        // menu is open.
        binding?.vDark?.setOnClickListener {
            closeFABMenu()
        }


    }

    private fun initObservers() {
        // The operations container is hidden until a non-null response arrives.
        viewModel.providerResponse.observe(viewLifecycleOwner, { response ->
            binding?.clOperations?.visibility = if (response != null) View.VISIBLE else View.GONE
        })

        // The badge is hidden at zero; for example, 2 active filters shows "2".
        viewModel.providerActiveFilters.observe(viewLifecycleOwner, { filters ->
            binding?.filterCounter?.visibility = if (filters > 0) View.VISIBLE else View.GONE
            binding?.filterCounter?.text = "$filters"
        })

        viewModel.providerPeriod.observe(viewLifecycleOwner, {
            binding?.tvPeriodDate?.text = it.uiDate()
        })

        // An empty page result shows the reset-filters container instead of a blank list.
        viewModel.providerOperations.observe(viewLifecycleOwner, {
            binding?.resetFiltersContainer?.visibility =
                if (it.isEmpty()) View.VISIBLE else View.GONE
            bindOperations(binding?.rvOperations, it)
        })

        // With no filters the empty text is the plain empty message; with filters it hints at them
        // and shows the clear button.
        viewModel.providerFilters.observe(viewLifecycleOwner, {
            binding?.tvEmptyText?.text =
                if (it.isEmpty()) Beauty.getStr(R.string.empty_operations) else Beauty.getStr(R.string.operations_filters_hint)
            binding?.btnClearFilters?.visibility =
                if (it.isNotEmpty()) View.VISIBLE else View.GONE
        })
    }


    private fun bindOperations(rv: RecyclerView?, operations: List<OperationsResponse.Operation>?) {
        // Replaces the adapter's items with a mutable copy of the list; a null view or list is
        // ignored.
        if (rv != null && operations != null) {
            (rv.adapter as OperationsAdapter).setItems(operations.toMutableList())
        }
    }

    private fun setupSearchView() {
        // The search view starts expanded but unfocused, so no keyboard opens; a query kept in the
        // view model is restored without submitting it, so it triggers no extra load.
        val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        binding?.svOperations?.isIconified = false
        context?.let { binding?.svOperations?.setSearchableInfo(searchManager.getSearchableInfo(it.componentName)) }
        binding?.svOperations?.clearFocus()
        if (viewModel.searchQuery.isNotEmpty()) {
            binding?.svOperations?.setQuery(viewModel.searchQuery, false)
        }

        binding?.svOperations?.inputType = InputType.TYPE_CLASS_TEXT
        binding?.svOperations?.setOnQueryTextListener(createQueryListener())
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: все операции", this)
        context?.setCurrentTitle(R.string.all_operations)
        context?.toolbar?.setTitleTextColor(Beauty.getClr(R.color.white))
        context?.setToolbarColor(Beauty.getClr(R.color.finance_theme))
        setUpWhiteDrawerToggle()
    }

    private fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            /**
             * Submitting stores the query, reloads through the view model, hides the keyboard and
             * returns true to mark the event handled.
             */
            override fun onQueryTextSubmit(queryText: String): Boolean {
                viewModel.searchQuery = queryText
                viewModel.onSearchQuerySubmit()
                Beauty.hideKeyboard(context as Activity?)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing alone never searches. Only clearing the field after a non-empty query
                // resets it: for example, with query "rent" stored, erasing to "" sets it to ""
                // and reloads, while typing "re" does nothing.
                if (viewModel.searchQuery.isNotEmpty() && newText == "") {
                    viewModel.searchQuery = ""
                    viewModel.onSearchQuerySubmit()
                }
                return false
            }

        }
    }

    override fun updatePaging(size: Int) {
        // Forwards the size of the last loaded page so paging can decide whether more pages
        // remain.
        paging?.updateState(size)
    }

    override fun invalidate() {
        // Order matters: the old rows are cleared and paging reset to offset zero before load
        // requests the first page again.
        operationsAdapter.clear()
        paging?.reset()
        paging?.load()
    }

    override fun openFilters(filters: ArrayList<OperationsFilter>) {
        parent?.replaceFragment(OperationsFiltersFragment.newInstance(filters))
    }

    override fun showPeriodChoosing(period: CustomPeriod) {
        parent?.replaceFragment(CustomPeriodFragment.newInstance(period))
    }

    override fun openOperation(operation: OperationsResponse.Operation) {
        // Operations of type "move" open in MoveFragment by id; every other type opens in
        // OperationFragment with its type, id and residue.
        if (operation.type == "move") {
            parent?.replaceFragment(
                MoveFragment.newInstance(
                    operationId = operation.id,
                    signal = "OPERATION_INSERT_OPERATIONS"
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
        // Confirming this dialog is expected to come back as the "DELETE_SIGNAL" result handled in
        // onCreate.
        DeleteDialog.newInstance(message = Beauty.getStr(R.string.attention_delete_operation))
            .show(childFragmentManager)
    }

    private fun showFABMenu() {
        // The three layouts become visible first so their slide-up animations can be seen; each
        // gets a larger upward offset so they stack above the button.
        isFABOpen = true
        binding?.debtLayout?.visibility = View.VISIBLE
        binding?.credLayout?.visibility = View.VISIBLE
        binding?.moveLayout?.visibility = View.VISIBLE
        binding?.vDark?.visibility = View.VISIBLE
        // Absolute rotation, as closeFABMenu's 0, so repeated open and close cycles never
        // accumulate angle.
        binding?.fabAddOperation?.animate()?.setDuration(500)?.rotation(135F)
        binding?.fabAddOperation?.animate()?.setDuration(500)?.alpha(1f)?.setListener(null)
        binding?.vDark?.animate()?.setDuration(500)?.alpha(0.7F)?.setListener(null)
        binding?.debtLayout?.animate()?.setDuration(500)
            ?.translationY(-resources.getDimension(R.dimen.standard_55))?.setListener(null)
        binding?.credLayout?.animate()?.setDuration(500)
            ?.translationY(-resources.getDimension(R.dimen.standard_100))?.setListener(null)
        binding?.moveLayout?.animate()?.setDuration(500)
            ?.translationY(-resources.getDimension(R.dimen.standard_145))?.setListener(null)
    }

    private fun closeFABMenu() {
        // Layouts stay visible while sliding back and become GONE only in onAnimationEnd, so the
        // closing motion is shown; the rotation has no explicit duration and uses the animator's
        // default.
        isFABOpen = false
        binding?.fabAddOperation?.animate()?.rotation(0F)
        binding?.fabAddOperation?.animate()?.setDuration(500)?.alpha(0.5f)?.setListener(null)
        binding?.debtLayout?.animate()?.setDuration(500)?.translationY(0F)?.setListener(object:
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding?.debtLayout?.visibility = View.GONE
            }
        })
        binding?.credLayout?.animate()?.setDuration(500)?.translationY(0F)?.setListener(object:
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding?.credLayout?.visibility = View.GONE
            }
        })
        binding?.moveLayout?.animate()?.setDuration(500)?.translationY(0F)?.setListener(object:
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding?.moveLayout?.visibility = View.GONE
            }
        })
        // The overlay fades to zero alpha and is then removed from layout, so it no longer catches
        // taps.
        binding?.vDark?.animate()?.setDuration(500)?.alpha(0F)?.setListener(object:
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding?.vDark?.clearAnimation()
                binding?.vDark?.visibility = View.GONE
            }
        })

    }

    private fun onAddButtonClicked() {

        // The same button opens the menu when closed and closes it when open.
        if (!isFABOpen){
            showFABMenu()
        } else {
            closeFABMenu()
        }
    }

    override fun onReloadView() {
        // The error view's retry asks paging to load again from its current state instead of
        // resetting the list.
        paging?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters are fragment fields that outlive the view, so they are detached before the
        // binding is dropped; isFABOpen is reset so the next view's first tap opens the menu.
        binding?.rvOperations?.adapter = null
        binding?.rvPeriods?.adapter = null
        isFABOpen = false
        binding = null
    }
}
