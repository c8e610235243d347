/*
 * Shows a journal's entries as a list that pages records in both directions around a chosen date.
 * Picking a date or month clears the list and calls loadFirstPastResponse. It loads one page with
 * before set, then, from the first entry of that page, one page with before cleared, and scrolls
 * so the first page stays in view. Two scroll listeners then load more near either end and keep
 * the selected month in step with the first visible entry. The entries list is the state every
 * method reads and is copied into the adapter; results from appointment screens insert, replace or
 * remove entries by start time and id.
 */
package ru.garnetix.beauty.business.feature_journal.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordsRequest
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Next7Days
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.adapter.ListModeAdapter
import ru.garnetix.beauty.business.feature_journal.databinding.FragmentJournalListBinding
import ru.garnetix.beauty.business.feature_journal.month.AbsNavMonth
import java.util.ArrayList
import java.util.Calendar

/**
 * Month navigation, error-view retry and filter callbacks come from AbsNavMonth and ErrorView;
 * here they are all mapped onto clearing or extending the entries list.
 */
class ListModeFragment : AbsNavMonth(), ErrorView.ErrorListener {
    /**
     * Scoped to this fragment; loadPack uses it for the progress bar, the API call, posting
     * results to the UI thread and reporting paging errors.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Set when a page in that direction returns fewer than LIMIT entries. This stops
     * scroll-triggered loads until loadFirstPastResponse, pull-to-refresh or filterApllied clears
     * it.
     */
    private var isLoadingUpFinished = false
    private var isLoadingDownFinished = false
    /**
     * Keeps scroll and refresh from starting a second request while one is running; onSuccess and
     * onError both clear it.
     */
    private var isLoading: Boolean = false
    /**
     * Keeps scroll paging off while the first page pair is loading, so early layout passes don't
     * fire extra requests.
     */
    private var scrollCallbackEnabled: Boolean = false
    /**
     * Anchor dates of the last downward and upward requests. Requests take their date argument
     * directly; these two are only kept and saved with the state.
     */
    private var lowerDate: String = DateUtil.createDate(System.currentTimeMillis())
    private var upperDate: String = DateUtil.createDate(System.currentTimeMillis())
    private var allWorkers = ArrayList<Worker>()
    private var checkedWorkers = ArrayList<Worker>()
    private val entries = ArrayList<Entry>()
    /**
     * Checked-worker count at the last full load; a different count when the view is recreated
     * forces a reload.
     */
    private var workersSize: Int = 0
    private var layoutManager: LinearLayoutManager? = null
    private var binding: FragmentJournalListBinding? = null
    private var headersObserver: RecyclerView.AdapterDataObserver? = null
    private var message: View? = null
    private val project: Project = Repository.getInstance().checkedProject

    /**
     * Lazy, so the adapter and its click listener outlive view recreation along with the fragment
     * instance.
     */
    private val adapter by lazy {
        ListModeAdapter(createItemClickListener())
    }

    /**
     * Removes the first entry with the given id, so an edited entry can be reinserted without
     * showing twice.
     */
    private fun checkForContaining(entryID: Long) {
        for ((i, o) in entries.withIndex()) {
            if (o.id == entryID) {
                entries.removeAt(i)
                break
            }
        }
    }

    private fun createItemClickListener(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Positions outside entries, such as -1 for a view being removed, are ignored.
                if (position >= 0 && position < entries.size) {
                    openEntry(entries[position])
                }
            }
        }
    }

    private var workerMode: Boolean = false
    override fun onResume() {
        super.onResume()
        enableDrawer()
        sendViewToAnalytics()
        context?.setCurrentTitle(R.string.entries)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentJournalListBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    /**
     * Two-way paging: a downward page is anchored at the last entry's time and an upward page at
     * the first entry's time.
     */
    private fun createUpdateListListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!entries.isEmpty() && scrollCallbackEnabled) {
                    val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                    // With 50 entries, the threshold is 38, so a last visible position of 39 or
                    // more triggers a downward load.
                    if (lastVisibleItemPosition > entries.size - 12) {
                        // Returning here also skips the upward check for this scroll event.
                        if (isLoading || isLoadingDownFinished) return
                        isLoading = true
                        entries.lastOrNull()?.dateWithTime?.let {
                            lowerDate = it
                            loadPack(true, it)
                        }
                    }
                    // Upward load fires when one of the first 12 rows is visible and no request or
                    // finished flag blocks it.
                    if ((layoutManager?.findFirstVisibleItemPosition()
                            ?: 0) < 12 && !isLoading && !isLoadingUpFinished
                    ) {
                        isLoading = true
                        entries.firstOrNull()?.dateWithTime?.let {
                            upperDate = it
                            loadPack(false, it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the month navigation in step with the first visible entry while scrolling.
     */
    private fun createMonthChangeListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!entries.isEmpty()) {
                    val currentVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
                    if (currentVisiblePosition < entries.size) {
                        // findFirstVisibleItemPosition gives -1 when no rows are laid out.
                        if (currentVisiblePosition != -1) {
                            val createMonth =
                                DateUtil.createMonth(entries[currentVisiblePosition].timeBegin)
                            val millisFromMonthDate = DateUtil.getMillisFromMonthDate(createMonth)
                            // Only calls selectMonth when the month actually changes, not on every
                            // scroll frame.
                            if (selectedMonth != createMonth) {
                                selectMonth(createMonth, millisFromMonthDate)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The refresh layout and RecyclerView are set up before any load, so page results always have
     * an adapter to fill.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
        if (savedInstanceState != null) {
            restore(savedInstanceState)
            // After a state restore, entries is a fresh empty list, so the list is reloaded from
            // today.
            if (entries.isEmpty()) selectDate(DateUtil.createDate(System.currentTimeMillis()))
        } else {
            showNewEntries()
            initMode()
            // A retained fragment whose view is recreated keeps its entries; it reloads only if
            // the list is empty or the checked-worker count changed.
            if (entries.isEmpty() || workersSize != checkedWorkers.size) {
                workersSize = checkedWorkers.size
                selectDate(DateUtil.createDate(System.currentTimeMillis()))
            } else {
                updateNowText()
                adapter.setAll(entries)
            }
        }
        adapter.setWorkers(allWorkers)
    }

    /**
     * Keys mirror onSaveInstanceState; flags are stored as bytes, and any non-zero byte reads back
     * as true.
     */
    private fun restore(savedState: Bundle) {
        super.restoreState(savedState)
        allWorkers = Extensions.getParcelableArrayListExtra(savedState, "workers", Worker::class.java)
        checkedWorkers = Extensions.getParcelableArrayListExtra(savedState, "checked", Worker::class.java)
        lowerDate = savedState.getString("date_after")
            ?: DateUtil.createDate(System.currentTimeMillis())
        upperDate = savedState.getString("date_before")
            ?: DateUtil.createDate(System.currentTimeMillis())
        workersSize = savedState.getInt("size")
        isLoadingUpFinished = savedState.getByte("load_up_finished") != 0.toByte()
        isLoadingDownFinished = savedState.getByte("load_down_finished") != 0.toByte()
        isLoading = savedState.getByte("load") != 0.toByte()
        workerMode = savedState.getByte("mode") != 0.toByte()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("workers", allWorkers)
        outState.putParcelableArrayList("checked", checkedWorkers)
        outState.putString("date_after", lowerDate)
        outState.putString("date_before", upperDate)
        outState.putInt("size", workersSize)
        outState.putByte("load_up_finished", if (isLoadingUpFinished) 1 else 0)
        outState.putByte("load_down_finished", if (isLoadingDownFinished) 1 else 0)
        outState.putByte("load", if (isLoading) 1 else 0)
        outState.putByte("mode", if (workerMode) 1 else 0)
    }

    /**
     * When the journal badge for the project is above zero, it resets the badge to 0 and replaces
     * this screen with NewEntriesFragment. With no context it still clears the badge but does not
     * navigate.
     */
    private fun showNewEntries() {
        if (BadgesHolder.getJournal(project.id) > 0) {
            BadgesHolder.updateBadgesJournal(0, project.id)
            (context ?: return).findNavigation().replaceFragment(
                NewEntriesFragment.newInstance()
            )
        }
    }

    /**
     * Outside worker mode, checked workers come from GlobalScope. In worker mode, they are the
     * "workers" list passed in the arguments. The no-argument newInstance passes an empty bundle,
     * so getBoolean gives false.
     */
    private fun initMode() {
        arguments?.let {
            val parcelableArrayListExtra = Extensions.getParcelableArrayListExtra(it, "workers", Worker::class.java)
            checkedWorkers = GlobalScope.getCheckedWorkers()
            workerMode = it.getBoolean("worker")
            allWorkers = GlobalScope.getWorkers()
            if (workerMode) checkedWorkers = parcelableArrayListExtra
        }
    }

    /**
     * Passes the horizontal delta to the base class's checkNeededNewQuantum; list paging is
     * handled by the RecyclerView listeners instead.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        checkNeededNewQuantum(recyclerView, dx)
    }

    override fun backToday() {
        selectDate(DateUtil.createDate(System.currentTimeMillis()))
    }

    /**
     * Unlike selectDate, the anchor is the given millis with no one-day shift, and selectMonth is
     * left to the base call.
     */
    override fun onNavItemClicked(view: View?, monthDate: String, date: Long) {
        super.onNavItemClicked(view, monthDate, date)
        binding?.entryList?.stopScroll()
        adapter.clear()
        entries.clear()
        val cal =
            Calendar.getInstance().apply {
                timeInMillis = date
            }
        val s = DateUtil.createFullUnixDateTime(cal.timeInMillis)
        loadFirstPastResponse(s)
    }

    override fun selectDate(date: String) {
        binding?.entryList?.stopScroll()
        adapter.clear()
        entries.clear()
        // selectMonth runs before loading, so the navigation shows the chosen month while the
        // request is in flight.
        val month = DateUtil.createMonth(DateUtil.getMillis(date))
        selectMonth(month, DateUtil.getMillis(date))
        val cal =
            Calendar.getInstance().apply {
                timeInMillis = DateUtil.getMillis(date)
                // Moves the anchor one day past the date, so a request for records before the
                // anchor can include those on the selected date itself.
                add(Calendar.DATE, 1)
            }
        val s = DateUtil.createFullUnixDateTime(cal.timeInMillis)
        loadFirstPastResponse(s)
    }

    override fun updateNowText() {
        // Shifts the month number down by one before passing it to getMonth, so month 3 from
        // selectedMonth becomes getMonth(2).
        val monthFromMonthDate = DateUtil.getMonthFromMonthDate(selectedMonth)
        this.baseParent?.binding?.journalToolbar?.binding?.calendarButton?.text =
            DateUtil.getMonth(monthFromMonthDate - 1)
    }

    /**
     * Reloads the upward page from the first entry's time and reopens downward paging; with an
     * empty list nothing is requested.
     */
    override fun filterApllied() {
        entries.firstOrNull()?.dateWithTime?.let {
            upperDate = it
            isLoadingDownFinished = false
            loadPack(false, it)
        }
    }

    override val selectedPeriod: MainPeriod get() {
        // A new period covering the next seven days from now is built on each read.
        return CustomPeriod(Next7Days(Calendar.getInstance()))
    }

    private fun initRefreshLayout() {
        binding?.refreshLayout?.setColorSchemeColors(
            App.getClr(R.color.red),
            App.getClr(R.color.yellow),
            App.getClr(R.color.green)
        )
        binding?.refreshLayout?.setOnRefreshListener {
            // The spinner is hidden at once; progress comes from the request itself.
            binding?.refreshLayout?.isRefreshing = false
            if (isLoading) return@setOnRefreshListener
            // Pull-to-refresh fetches entries above the first one and reopens upward paging.
            entries.firstOrNull()?.dateWithTime?.let {
                upperDate = it
                isLoadingUpFinished = false
                isLoading = true
                loadPack(false, it)
            }
        }
    }

    private fun initRecyclerView() {
        (binding?.entryList?.addOnScrollListener(createUpdateListListener()))
        (binding?.entryList?.addOnScrollListener(createMonthChangeListener()))
        layoutManager = LinearLayoutManager(context)
        binding?.entryList?.setLayoutManager(layoutManager)
        binding?.entryList?.setAdapter(adapter)
        val decoration = StickyRecyclerHeadersDecoration(
           adapter as StickyRecyclerHeadersAdapter<*>
        )
        binding?.entryList?.addItemDecoration(decoration)
        // The adapter outlives the view, so any observer from an earlier view is removed before a
        // new one is registered.
        headersObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        headersObserver = object : RecyclerView.AdapterDataObserver() {
            // Sticky headers are rebuilt only on full data-set changes, which setAll and clear are
            // expected to trigger.
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        }.also { adapter.registerAdapterDataObserver(it) }
    }

    private fun sendViewToAnalytics() {
        // Sends one of two screen names depending on the admin-journal flag, plus a third for
        // freelancers, so up to two events per resume.
        if (project.isNeedBuildAdminJournal) {
            AnalyticsHelper.sendView("Журнал: список, все мастера", this)
        } else {
            AnalyticsHelper.sendView("Журнал: список, один мастер", this)
        }
        if (project.isFreelancer) {
            AnalyticsHelper.sendView("Журнал: список, фриласер", this)
        }
    }

    /**
     * Starts the two-step first load: it resets both finished flags and turns scroll paging off
     * until the second step scrolls into place.
     */
    private fun loadFirstPastResponse(date: String) {
        scrollCallbackEnabled = false
        isLoadingUpFinished = false
        isLoadingDownFinished = false
        loadPack(true, date, true)
    }

    private fun loadPack(before: Boolean, date: String, first: Boolean = false) {
        // The blocking progress bar shows only when the list is empty, so paging at the edges does
        // not cover the content.
        if (entries.isEmpty()) {
            viewModel.showProgressBar()
        }
        viewModel.safeApiCall(
            call = {
                Repository.getInstance().apiLoadRecords(
                    RecordsRequest(
                        createSentList(),
                        LIMIT,
                        date,
                        before
                    )
                )
            },
            onSuccess = {
                viewModel.runOnUi {
                    viewModel.hideProgressBar()
                    hideErrorView()
                    binding?.refreshLayout?.isRefreshing = false
                    val incomeEntries = it.data.entries
                    // Upward pages are reversed before being prepended, so they match the order of
                    // the existing list.
                    val reversEntries = if (!before) incomeEntries?.reversed() else incomeEntries
                    val list = reversEntries ?: ArrayList()
                    // A short page, such as 10 of 25, marks that direction finished and turns
                    // scroll paging on.
                    if (list.isEmpty() || list.size < LIMIT) {
                        if (before) {
                            isLoadingDownFinished = true
                        } else {
                            isLoadingUpFinished = true
                        }
                        scrollCallbackEnabled = true
                    }
                    if (before) {
                        entries.addAll(list)
                    } else {
                        entries.addAll(0, list)
                    }
                    // Paging updates the adapter by appending or prepending; the first load
                    // replaces its content with the full entries list.
                    if (!first) {
                        if (before) {
                            adapter.addAll(list)
                        } else {
                            adapter.addT(list)
                        }
                    } else {
                        adapter.setAll(entries)
                    }
                    if (first) {
                        if (!before) {
                            // After the initial upward page is prepended, position list.size holds
                            // the first entry of the earlier downward page, so the view opens near
                            // the anchor date.
                            layoutManager?.scrollToPositionWithOffset(list.size, 0)
                            scrollCallbackEnabled = true
                        }
                    }
                    message?.visibility =
                        if (entries.isEmpty()) View.VISIBLE else View.GONE
                    isLoading = false
                    // After the first page going forward, also load the page preceding it
                    if (first) {
                        if (before) {
                            entries.firstOrNull()?.dateWithTime?.let {
                                // isLoading is set again because the chained request starts at
                                // once. The chain stops after one step because the second call has
                                // before false, and it never starts when the first page was empty.
                                isLoading = true
                                loadPack(false, it, first)
                            }
                        }
                    }
                }
            },
            onError = {
                isLoading = false
                viewModel.onPagingError(it, entries.isEmpty())
            },
        )
    }

    private fun createSentList(): ArrayList<Worker> {
        // When every worker is checked outside worker mode, an empty list is sent instead of the
        // full selection. For example, 5 of 5 checked sends [], and 3 of 5 sends those 3.
        return if (allWorkers.size == checkedWorkers.size && !workerMode) {
            ArrayList()
        } else {
            checkedWorkers
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Multi-entry results are handled before, and separately from, the single-entry filters
        // below.
        if (requestCode == JournalSignals.MULTI_ENTRY) {
            onMultiEntryCodeReceived(data)
        }
        if (data != null) {
            val entry = Extensions.getParcelable(data, "entry", Entry::class.java)
            if (entry != null) {
                // In worker mode, only entries for the first checked worker are applied.
                if (!workerMode || (!checkedWorkers.isEmpty() && checkedWorkers[0].id == entry.workerId)) {
                    // Client bookings are ignored, as are results that arrive while the list is
                    // empty.
                    if (entry.isClientBooking || entries.isEmpty()) return
                    if (resultCode == Activity.RESULT_OK) showNewEntries()
                    if (requestCode == JournalSignals.CREATE_ENTRY) onCreateCodeReceived(entry)
                    if (requestCode == JournalSignals.EDIT_ENTRY) onUpdateCodeReceived(entry)
                    if (requestCode == JournalSignals.DELETE_ENTRY) onDeleteCodeReceived(entry)
                }
            }
        }
    }

    /**
     * Each bundle in the "super" list may carry one entry, and each entry is inserted by start
     * time.
     */
    private fun onMultiEntryCodeReceived(data: Intent?) {
        if (data == null) return
        Extensions.getParcelableArrayList(data, "super", Bundle::class.java).forEach { bundle ->
            val parcelableExtra = Extensions.getParcelableExtra(bundle, "entry", Entry::class.java)
            if (parcelableExtra != null) {
                addEntryToNeededPosition(parcelableExtra)
            }
        }
    }

    fun onCreateCodeReceived(entry: Entry?) {
        addEntryToNeededPosition(entry)
        adapter.setAll(entries)
    }

    /**
     * An edit removes the old copy by id and reinserts the entry so its position follows the new
     * start time.
     */
    fun onUpdateCodeReceived(entry: Entry) {
        checkForContaining(entry.id)
        addEntryToNeededPosition(entry)
        adapter.setAll(entries)
    }

    fun onDeleteCodeReceived(entry: Entry) {
        checkForContaining(entry.id)
        adapter.setAll(entries)
    }

    /**
     * Inserts before the first entry whose timeBegin is not later. For [18:00, 15:00, 12:00] and
     * 14:00, the loop stops at index 2, giving [18:00, 15:00, 14:00, 12:00]. With an empty list,
     * or when every entry starts later, no slot is found and nothing is added.
     */
    private fun addEntryToNeededPosition(createdEntry: Entry?) {
        for (i in 0 until entries.size) {
            if (createdEntry!!.timeBegin >= entries[i].timeBegin) {
                // An equal entry already in the list blocks insertion at every index, so
                // duplicates are not added.
                if (!entries.contains(createdEntry)) {
                    entries.add(i, createdEntry)
                    break
                }
            }
        }
        adapter.setAll(entries)
    }

    private fun openEntry(clickedEntry: Entry?) {
        clickedEntry?.let {
            val bundle =
                Bundle().apply {
                    // The worker is looked up by the entry's workerId among GlobalScope's workers,
                    // not among this screen's lists.
                    putParcelable("worker", BusinessUtils.findWorkerByID(clickedEntry.workerId, GlobalScope.getWorkers()))
                    putParcelable("entry", clickedEntry)
                }
            (activity as OpenAppointmentImpl?)?.openAppointment(
                activity as Activity,
                bundle,
                if (clickedEntry.isReserved) 333 else 222
            )
        }
    }

    /**
     * Retry from the error view restarts the first load from today's date string, without the
     * one-day shift selectDate applies.
     */
    override fun onReloadView() {
        val s = DateUtil.createDate(System.currentTimeMillis())
        loadFirstPastResponse(s)
    }

    companion object {
        /**
         * Page size sent with each request; a page shorter than this ends paging in that
         * direction.
         */
        private const val LIMIT = 25
        fun newInstance(): ListModeFragment {
            val bundle = Bundle()
            val fragment = ListModeFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The passed workers become the checked workers only when isWorker is true; otherwise
         * initMode takes them from GlobalScope.
         */
        fun newInstance(workers: ArrayList<Worker>, isWorker: Boolean): ListModeFragment {
            val bundle =
                Bundle().apply {
                    putParcelableArrayList("workers", workers)
                    putBoolean("worker", isWorker)
                }
            val fragment = ListModeFragment().apply { arguments = bundle }
            return fragment
        }
    }
}
