/*
 * Shows a paged list of bonus operations, either for the client passed in the arguments or, with
 * client id 0, without one, and lets the user filter, open and add operations. Paging asks for
 * each part of 20 rows through query. Query reads the type, bonus program and period filters from
 * shared preferences and calls the load use case through the view model. On success it feeds both
 * the adapter and the operations list, which item clicks index by position. The period filter id
 * is set in onCreate, turned into start and end dates before every load, and restored with the
 * filters cleared in onDestroy; filter, period and refresh actions all end in a paging reset.
 */
package ru.garnetix.beauty.business.feature_bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common._domain._bonus.LoadBonusOperationsUseCase
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.Statistic
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.entity.BonusOperation
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.feature_bonuses.adapter.BonusAdapter
import ru.garnetix.beauty.business.feature_bonuses.databinding.FragmentClientBonusBinding
import ru.garnetix.beauty.business.feature_bonuses.filter.PeriodDialog

class BonusOperationFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {
    
    /**
     * Created lazily, so project is read on first use; onViewCreated sets project before assigning
     * the adapter, so the checked project's currency is used. The period header opens PeriodDialog
     * with resetClickListener, so a chosen period reloads the list.
     */
    private val bonusAdapter by lazy {
        BonusAdapter(
            object : PeriodClickListener {
                override fun onClick() {
                    PeriodDialog.newInstance(resetClickListener).show(
                        childFragmentManager,
                        PeriodDialog::class.simpleName
                    )
                }
            },
            project?.currency,
            createItemClick()
        )
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Exists only between onCreateView and onDestroyView; every use goes through safe calls, so
     * load callbacks that arrive after the view is gone touch nothing.
     */
    private var binding: FragmentClientBonusBinding? = null
    private var project: Project? = null
    private var paging: Paging? = null
    private var tvBadge: View? = null
    /**
     * Mirrors the adapter rows in the same order, because item clicks read operations[position];
     * it must be cleared and appended together with the adapter.
     */
    private val operations = arrayListOf<BonusOperation>()
    private var client: Client? = null
    private val loadBonusOperationsUseCase by lazy(LazyThreadSafetyMode.NONE) {
        LoadBonusOperationsUseCase(Repository.getInstance())
    }
    /**
     * False until the first onResume ends, so the period rebuild and reset in onResume run only on
     * later resumes.
     */
    private var needUpdate = false
    private val preferences = ServicesPreferencesImpl.getInstance()
    /**
     * 1 by default, 0 when created with arguments; it is the key for isBonusFiltersSet and
     * clearBonusFilters and is written back as the filter id in onDestroy.
     */
    private var period = 1

    companion object {

        @JvmStatic
        fun newInstance(client: Client?): Fragment {
            // A bundle is always attached, even for a null client, so instances made here take the
            // all-time branch in onCreate.
            val args = Bundle()
            args.putParcelable("client", client)
            val fragment = BonusOperationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Операции по бонусам", this)
        when (activity) {
            is DrawerImpl -> (activity as DrawerImpl?)?.disableDrawer()
        }
        (context as BaseActivity?)
            ?.setCurrentTitle(App.getStr(R.string.bonus_program_screen_title))

        // Filter id 0 blanks both period ends (all time), and 1 sets today to tomorrow.
        if (preferences.getPeriodFilterId() == 0 && needUpdate == true) setAllTime()
        if (preferences.getPeriodFilterId() == 1 && needUpdate == true) createDay()
        if (needUpdate == true) {
            // reset() loads the first page itself (a second load() listed every row twice).
            paging?.reset()
        }
        needUpdate = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null) {
            client = arguments?.getParcelableExtra("client", Client::class.java)
            period = 0
            preferences.setPeriodFilterId(0)
        } else {
            preferences.setPeriodFilterId(1)
        }
        // Paging calls onNextPartNeed with a limit and an offset; with limit 20 the parts start at
        // offsets 0, 20, 40 and so on.
        paging = Paging(object : Paging.PagingCallback {
            override fun onNextPartNeed(limit: Int, offset: Int) {
                query(limit, offset)
            }
        }).apply { limit = 20 }

    }

    private fun setAllTime() {
        // A single space is stored for both ends, and query passes them unchanged to the use case.
        preferences.setStartPeriodFilter(" ")
        preferences.setEndPeriodFilter(" ")
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentClientBonusBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        project = Repository.getInstance().checkedProject
        binding?.addOperation?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )
        binding?.rvBonuses?.applyClipToPadding(App.getDimen(R.dimen.margin_8dp))
        binding?.viewClientBonus?.visibility = View.VISIBLE

        setupListeners()
        // The list does not take part in nested scrolling.
        binding?.rvBonuses?.isNestedScrollingEnabled = false
        binding?.rvBonuses?.adapter = bonusAdapter
        binding?.rvBonuses?.let { paging?.bindRecyclerView(it) }

        setupFabScrolling()
    }

    /**
     * Both branches open BonusAccrualFragment with the tapped operation and its type, or an empty
     * string when the type is null. With no activity, or a DrawerImpl activity, the replacement
     * goes through parent.parent instead of parent.
     */
    private fun createItemClick() = object: SimpleItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            when (activity) {
                null, is DrawerImpl -> parent
                    ?.parent
                    ?.replaceFragment(BonusAccrualFragment.newInstance(
                        operations[position].type ?: "",
                        operations[position]
                    ))
                else -> parent?.replaceFragment(BonusAccrualFragment.newInstance(
                    operations[position].type ?: "",
                    operations[position]
                ))
            }
        }
    }

    private fun setupListeners() {
        (context as BaseActivity?)?.toolbar?.setOnMenuItemClickListener(this)
        binding?.addOperation?.setOnClickListener { showPopup(it) }

        // The spinner started by pull-to-refresh is stopped in query's success or error handler.
        binding?.refreshLayout?.setOnRefreshListener {
            paging?.reset()
        }
    }

    private fun setupFabScrolling() {
        // The add button is hidden while the list moves and shown again once scrolling is idle.
        binding?.rvBonuses?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    binding?.addOperation?.hide()
                }
                else if (dy < 0) {
                    if (binding?.addOperation?.isShown != true) return
                    binding?.addOperation?.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding?.addOperation?.show()
                }
            }
        })
    }

    /**
     * Loads one part. The dates are rebuilt on every call, so a today filter follows the current
     * day.
     */
    private fun query(limit: Int, offset: Int) {
        paging?.setLoading()
        val typeFilterId = preferences.getTypeFilterId()
        val bonusProgramFilterId = preferences.getBonusProgramFilterId()
        if(preferences.getPeriodFilterId() == 1) createDay()
        if(preferences.getPeriodFilterId() == 0) setAllTime()
        val startPeriod = preferences.getStartPeriodFilter()
        val endPeriod = preferences.getEndPeriodFilter()
        // Without a client, or without a client id, 0 is sent.
        val clientId = client?.id?.toLong() ?: 0L
        viewModel.safeApiCall({
            loadBonusOperationsUseCase(
                clientId,
                limit,
                offset,
                startPeriod!!,
                endPeriod!!,
                bonusProgramFilterId!!,
                typeFilterId!!
            )
        }, {
            viewModel.runOnUi {
                // The total count goes to paging, and the statistic is kept in a field and pushed
                // to the adapter.
                paging?.count = it.data.total
                statistic = it.data.statistic
                bonusAdapter.setStatistic(statistic)
                // A paging offset of 0 means the first part after a reset, so old rows are
                // dropped; otherwise rows are appended, for example offset 20 adds rows 21 to 40.
                if (paging?.offset == 0) {
                    bonusAdapter.clear()
                    operations.clear()
                }
                needUpdate = true
                operations.addAll(it.data.operations)
                bonusAdapter.addBonuses(it.data.operations)
                binding?.refreshLayout?.isRefreshing = false
                // The size of the received part is passed to paging.
                paging?.updateState(it.data.operations.size)
                binding?.viewClientBonus?.visibility = View.VISIBLE
            }
        }, {
            viewModel.runOnUi {
                binding?.refreshLayout?.isRefreshing = false
            }
            // Passes whether nothing has been loaded yet, so the error handling can tell an empty
            // screen from a failed next part.
            viewModel.onPagingError(it, operations.isEmpty())
        })
    }

    /**
     * The start is the current date and the end is the next day, both formatted by
     * DateUtil.createDate, so period 1 covers one day.
     */
    private fun createDay() {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, 0)
        preferences.setStartPeriodFilter(DateUtil.createDate(cal.timeInMillis))
        cal.add(Calendar.DATE, 1)
        preferences.setEndPeriodFilter(DateUtil.createDate(cal.timeInMillis))
    }
    /**
     * Holds the last statistic received; each successful load replaces it.
     */
    private var statistic: Statistic? = null

    /**
     * The filter item gets a custom action view with a badge. Android does not route clicks on a
     * custom action view to the menu listener, so the view's click calls onMenuItemClick directly.
     * The badge is visible only while bonus filters are set for period.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.bonus_preview, menu)
        val menuItem = menu.findItem(R.id.filter)
        MenuItemCompat.setActionView(menuItem, R.layout.notification_update_filter_layout)
        val view = MenuItemCompat.getActionView(menuItem)
        tvBadge = view.findViewById<View>(R.id.tvBadge)
        view.setOnClickListener {
            onMenuItemClick(menuItem)
        }
        if (preferences.isBonusFiltersSet(period)) {
            if (tvBadge?.visibility == View.VISIBLE) return
            tvBadge?.visibility = View.VISIBLE
        } else {
            if (tvBadge?.visibility == View.GONE) return
            tvBadge?.visibility = View.GONE
        }
    }

    /**
     * The popup is built only when the context is a BaseActivity; otherwise the button does
     * nothing.
     */
    private fun showPopup(view: View) {
        val popup: PopupMenu? = if((context as BaseActivity?) != null) {
            PopupMenu((context as BaseActivity?)!!, view)
        } else {
            null
        }
        val inflater: MenuInflater? = popup?.menuInflater
        inflater?.inflate(R.menu.operation_type_menu, popup?.menu)
        popup?.setOnMenuItemClickListener(createPopupClick())
        popup?.show()
    }

    /**
     * Accrual opens BonusAccrualFragment with "debt" and write-off opens it with "cred", both for
     * this client; the listener always returns false.
     */
    private fun createPopupClick() = PopupMenu.OnMenuItemClickListener { menuItem ->
        when (menuItem.itemId) {
                R.id.accrual -> {
                    when (context) {
                        is DrawerImpl -> parent
                            ?.parent
                            ?.replaceFragment(BonusAccrualFragment.newInstance("debt", this.client))
                        else -> parent?.replaceFragment(BonusAccrualFragment.newInstance("debt", this.client))
                    }
                }
            }
        when(menuItem.itemId) {
            R.id.write_off -> {
                when (context) {
                    is DrawerImpl -> parent
                        ?.parent
                        ?.replaceFragment(BonusAccrualFragment.newInstance("cred", this.client))
                    else -> parent?.replaceFragment(BonusAccrualFragment.newInstance("cred", this.client))
                }
            }
        }
        false
    }

    /**
     * Filter opens BonusFilterFragment; without a client it goes through parent.parent.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.filter -> {
                when (client) {
                    null -> parent
                        ?.parent
                        ?.replaceFragment(BonusFilterFragment.newInstance(client))
                    else -> parent?.replaceFragment(BonusFilterFragment.newInstance(client))
                }
            }
        }
        return false
    }

    /**
     * Stores period back as the filter id and clears the bonus filters kept under that key.
     */
    override fun onDestroy() {
        super.onDestroy()
        preferences.setPeriodFilterId(period)
        preferences.clearBonusFilters(period)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Retries the load at paging's current limit and offset.
     */
    override fun onReloadView() {
        paging?.let { query(it.limit, it.offset)}
    }

    /**
     * Passed to PeriodDialog. After a period change it recomputes the badge and resets paging to
     * reload from the first part.
     */
    val resetClickListener: ResetClickListener = object : ResetClickListener {
        override fun resetPeriod() {
            tvBadge?.visibility = if (preferences.isBonusFiltersSet(period)) View.VISIBLE else View.GONE
            paging?.reset()
        }
    }

    /**
     * Implemented by the fragment for the adapter's period header click.
     */
    interface PeriodClickListener {
        fun onClick()
    }

    /**
     * Implemented by resetClickListener for PeriodDialog.
     */
    interface ResetClickListener {
        fun resetPeriod()
    }
}
