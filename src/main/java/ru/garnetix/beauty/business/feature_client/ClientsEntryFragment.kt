/*
 * Shows one client's appointment entries in a list with sticky headers, and lets the user open an
 * entry or send a booking invite. The list first comes from the client's embedded entries, each
 * tagged with an instanceType of 1 or 33, and is then extended page by page from the API using the
 * dateBefore cursor. Results coming back from other screens patch both the local list and the
 * client's entries, then push the whole list to the adapter again. The list, cursor, workers and
 * client are all saved to the instance state and restored from it.
 */
package ru.garnetix.beauty.business.feature_client

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.EntriesResponse
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.common.utils.OpenClientChatService
import ru.garnetix.beauty.business.common.utils.toMillisWithTime
import ru.garnetix.beauty.business.feature_client.adapter.ClientAllEntriesAdapter
import ru.garnetix.beauty.business.feature_client.databinding.FragmentClientAllEntriesBinding

class ClientsEntryFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Filled from the arguments or from saved state in onViewCreated; the chat and invite handlers
     * dereference it with !!.
     */
    private var client: Client? = null
    var paging: Paging? = null
    /**
     * Starts as GlobalScope.workers and is then replaced from the arguments or from saved state;
     * it supplies the worker for an opened entry and is handed to the adapter.
     */
    private var workerList: ArrayList<Worker> = GlobalScope.workers
    private var binding: FragmentClientAllEntriesBinding? = null
    /**
     * Cursor for paged requests: it starts one day ahead (now + 24 * 3600000 ms) and after each
     * page moves to the timeBegin of that page's last entry.
     */
    private var dateBefore = DateUtil.createDate(System.currentTimeMillis() + 24 * 3600000)
    private var entries = ArrayList<Entry>()
    private val adapter by lazy {
        ClientAllEntriesAdapter(createItemClickListener())
    }
    /**
     * Count of the initial entries whose statusID is not 2; it is saved with the state and feeds
     * the adapter's future and past counts.
     */
    private var futureSize = 0

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        client?.fullName?.let { (context as BaseActivity?)?.setCurrentTitle(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the activity's fragment manager under the key "CHAT", with this fragment
        // as lifecycle owner. On a result it creates a chat dialog for the client and opens the
        // chat with the invite message added to the args.
        activity?.supportFragmentManager?.setFragmentResultListener("CHAT", this) { _, _ ->
            OpenClientChatService.createDialog(ChatUser(client!!), viewModel, object : OpenClientChatService.DialogCreateListener {
                override fun onDialogCreated(args: Bundle?) {
                    args?.putString("message", inviteMessage())
                    (activity as OpenAppointmentImpl?)?.openChat(args)
                }
            })
        }
        // onLoadMore ignores its limit and offset, because loadEntries paginates by dateBefore and
        // reads only paging.limit (10).
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                loadEntries()
            }
        }.apply {
            this.limit = 10
        }
    }

    private fun createItemClickListener() = object : SimpleItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            // A tap on the invite view only works for an online project. Any other tap opens the
            // entry at that position, and this relies on entries staying in the same order as the
            // adapter's items.
            if (view.id == R.id.tvInvite) {
                if (Repository.instance.checkedProject.isOnline()) {
                    InviteDialog.newInstance(inviteMessage(), client!!)
                            .show(childFragmentManager, "InviteDialog")
                } else {
                    App.showToast(R.string.online_booking_needed)
                }
                return
            }
            openEntry(entries[position].copy(client = client))
        }
    }

    /**
     * The booking link is Api.main with the checked project id appended.
     */
    private fun inviteMessage() = App.getStr(R.string.personal_online_booking_link, Api.main + Repository.instance.checkedProject.id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Список записей клиента", this)
        binding = FragmentClientAllEntriesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On recreation the fragment restores from the bundle rather than the arguments, so pages
        // loaded earlier are kept.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        } else {
            workerList = arguments?.let { Extensions.getParcelableArrayListExtra(it, "worker_list", Worker::class.java) } ?: ArrayList()
            client = arguments?.let { Extensions.getParcelableExtra(it, "client", Client::class.java) }
            (client?.entries ?: ArrayList()).run {
                forEach {
                    // Entries with statusID 2 become type 33, and all others become type 1.
                    if (it.statusID == 2) {
                        it.instanceType = 33
                    } else {
                        it.instanceType = 1
                    }
                }
                // Group by instance type, newest first within each group
                sortedWith(compareBy<Entry> { it.instanceType }.thenBy { -it.dateTimeBegin.toMillisWithTime() })
            }.also {
                adapter.clear()
                entries.clear()
                futureSize = it
                        .filter { it.statusID != 2 }
                        .size
                // With no type-1 entries, a blank Entry is put at index 0, so it occupies the
                // first row and shifts every later position by one.
                if (futureSize == 0) {
                    entries.add(Entry())
                }
                entries.addAll(it)
                adapter.setAll(entries)
            }
        }
        initRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("workers", workerList)
        outState.putString("date_before", dateBefore)
        outState.putParcelableArrayList("entries", entries)
        outState.putParcelable("client", client)
        outState.putInt("future_size", futureSize)
    }

    fun restore(savedState: Bundle) {
        workerList = Extensions.getParcelableArrayListExtra(savedState, "workers", Worker::class.java)
        // The fallback is the current time, not the one-day-ahead value used at creation.
        dateBefore = savedState.getString("date_before") ?: DateUtil.createDate(System.currentTimeMillis())
        entries = Extensions.getParcelableArrayListExtra(savedState, "entries", Entry::class.java)
        client = Extensions.getParcelableExtra(savedState, "client", Client::class.java)
        futureSize = savedState.getInt("future_size")
        // The adapter counts and workers are set afterwards, in initRecyclerView.
        adapter.addAll(entries)
    }

    private fun initRecyclerView() {
        // Binding the paging to the list lets scrolling trigger onLoadMore.
        binding?.entryList?.let { paging?.bindRecyclerView(it) }
        binding?.entryList?.applyClipToPadding(App.getDimen(R.dimen.margin_8dp))
        adapter.workers = workerList
        binding?.entryList?.adapter = adapter
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        binding?.entryList?.addItemDecoration(decoration)
        // Sticky headers are cached, so they are invalidated on every full data change.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        })
        adapter.freelancer = Repository.instance.checkedProject.isFreelancer
        // Example: entryCount 12 and futureSize 3 give 9 past entries; with a null client the
        // value is -futureSize.
        adapter.pastEntriesCount = (client?.entryCount ?: 0) - futureSize
        adapter.futureEntriesCount = futureSize
    }

    private fun loadEntries() {
        // The progress bar shows only for an empty list, so later pages load without it.
        if (entries.isEmpty()) {
            viewModel.showProgressBar()
        }
        viewModel.safeApiCall(
                {
                    Repository.instance.apiLoadRecords(RecordsRequest(null, paging?.limit ?: 0, dateBefore, true, client?.id ?: 0))
                },
                {
                    viewModel.runOnUi {
                        viewModel.hideProgressBar()
                        val data = (it.data as EntriesResponse.RecordsData)
                        val entries = data.entries?.toMutableList()
                        val size = entries?.size ?: 0
                        with(entries) {
                            // Items already in the list are dropped by id, so a page that overlaps
                            // the initial entries adds no duplicates. Every loaded item is then
                            // tagged 33.
                            for (activeEntry in this@ClientsEntryFragment.entries) {
                                this?.removeIf { it.id == activeEntry.id }
                            }
                            this?.forEach { it.instanceType = 33 }
                        }
                        // Paging gets the raw page size from before de-duplication: 10 returned
                        // with 4 duplicates gives updateState(10) while only 6 are added.
                        paging?.updateState(size)
                        // The cursor comes from the unfiltered page, so it still advances when
                        // every item was a duplicate.
                        data.entries?.lastOrNull()?.let {
                            dateBefore = DateUtil.createFullUnixDateTime(it.timeBegin)
                        }
                        entries?.let {
                            this.entries.addAll(entries)
                            adapter.addAll(entries)
                        }
                    }
                },
                {
                    // On failure the loading flag is reset, and the error handler is told whether
                    // the list is still empty.
                    viewModel.runOnUi { paging?.loading = false }
                    viewModel.onPagingError(it, entries.isEmpty())
                }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val entry = data?.let { Extensions.getParcelable(it, "entry", Entry::class.java) } ?: return
        // Client bookings are ignored, and so is any result that arrives while the list is empty.
        if (entry.isClientBooking || entries.isEmpty()) {
            return
        }
        // The request and result codes are each compared with every signal, so more than one
        // branch can run for a single result.
        if (requestCode == JournalSignals.CREATE_ENTRY || resultCode == JournalSignals.CREATE_ENTRY)
            onCreateCodeReceived(entry)
        if (requestCode == JournalSignals.EDIT_ENTRY || resultCode == JournalSignals.EDIT_ENTRY)
            onUpdateCodeReceived(entry)
        if (requestCode == JournalSignals.DELETE_ENTRY || resultCode == JournalSignals.DELETE_ENTRY)
            onDeleteCodeReceived(entry)
        if (requestCode == JournalSignals.MULTI_ENTRY || resultCode == JournalSignals.MULTI_ENTRY)
            onMultiEntryCodeReceived(data)
    }

    private fun onMultiEntryCodeReceived(data: Intent) {
        // Each bundle's entry is inserted in time order, and the adapter is refreshed after every
        // insertion.
        Extensions.getParcelableArrayList(data, "super", Bundle::class.java).forEach { bundle ->
            addEntryToNeededPosition(Extensions.getParcelableExtra(bundle, "entry", Entry::class.java))
            adapter.setAll(entries)
        }
    }

    private fun onCreateCodeReceived(entry: Entry) {
        addEntryToNeededPosition(entry)
        adapter.setAll(entries)
    }

    fun onUpdateCodeReceived(entry: Entry) {
        // An edit is handled as a removal by id followed by a fresh time-ordered insert, so the
        // entry can move.
        checkForContaining(entry.id)
        addEntryToNeededPosition(entry)
        adapter.setAll(entries)
    }

    private fun onDeleteCodeReceived(entry: Entry) {
        checkForContaining(entry.id)
        adapter.setAll(entries)
    }

    /**
     * The entry is removed from both the client's own entries and the displayed list, keeping the
     * two in step.
     */
    private fun checkForContaining(entryID: Long) {
        client?.entries?.removeIf { it.id == entryID }
        entries.removeIf { entryID == it.id }
    }

    private fun addEntryToNeededPosition(entry: Entry?) {
        var added = false
        // Type 1 requires a statusID other than 2 and a timeBegin no earlier than now; a null
        // timeBegin counts as 0. Every other entry gets 33.
        entry?.instanceType = if (entry?.statusID != 2 && entry?.timeBegin ?: 0 >= System.currentTimeMillis()) 1 else 33
        // The new entry goes in before the first entry with an earlier timeBegin, which keeps the
        // list newest first. Example: [500, 300, 100] plus 400 gives [500, 400, 300, 100].
        for (i in 0 until entries.size) {
            val activeEntry = entries[i]
            if (entry!!.timeBegin > activeEntry.timeBegin) {
                entries.add(i, entry)
                added = true
                break
            }
        }
        if (entry != null) {
            // The client's entries get the new entry appended unsorted.
            client?.entries?.add(entry)
        }
        // An entry older than every existing one goes at the end.
        if (!added && entry != null)
            entries.add(entry)
    }

    private fun openEntry(clickedEntry: Entry) {
        val bundle = Bundle()
        // The worker is matched by workerId and may be null when no worker in the list matches.
        val worker = workerList.firstOrNull { it.id == clickedEntry.workerId }
        bundle.putParcelable("client", client)
        bundle.putParcelable("worker", worker)
        bundle.putParcelable("entry", clickedEntry)
        (activity as OpenAppointmentImpl?)?.openAppointment(
                requireActivity(), bundle,
                if (clickedEntry.isReserved) 333 else 222
        )
    }

    override fun onReloadView() {
        // A retry from the error view reloads through the paging.
        paging?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped because the view is destroyed while the fragment may live on.
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(client: Client, workers: ArrayList<Worker>): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("client", client)
            bundle.putParcelableArrayList("worker_list", workers)
            val fragment = ClientsEntryFragment().apply {
                arguments = bundle
            }
            return fragment
        }
    }
}
