/*
 * Loads up to LIMIT new entries through the BlankViewModel's safeApiCall once the view is created,
 * and shows them in a ListModeAdapter, or a message when there are none. The fragment keeps its
 * own copy of the items in entries, so the position the adapter reports on a click maps back to an
 * Entry. openEntry then passes that entry, with its worker, to the hosting activity.
 */
package ru.garnetix.beauty.business.feature_journal.list

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.network.entity.request.NewEntriesRequest
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.adapter.ListModeAdapter
import ru.garnetix.beauty.business.feature_journal.databinding.FragmentNewEntriesBinding

/**
 * Unread entries of the checked project, opened from the journal list when its badge is set. A
 * row opens its entry the way the journal list does.
 */
class NewEntriesFragment : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * Holds the same items as the adapter; getOrNull ignores a click position outside it.
     */
    private val entries = ArrayList<Entry>()
    private val adapter = ListModeAdapter { _, position -> entries.getOrNull(position)?.let { openEntry(it) } }
    /**
     * Non-null only between onCreateView and onDestroyView, so the safe calls turn late callbacks
     * into no-ops.
     */
    private var binding: FragmentNewEntriesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewEntriesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.entryList?.layoutManager = LinearLayoutManager(context)
        binding?.entryList?.adapter = adapter
        adapter.setWorkers(GlobalScope.getWorkers())
        loadEntries()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the drawer is disabled and the title reset also after returning
        // from an opened entry.
        disableDrawer()
        context?.setCurrentTitle(R.string.new_entries)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // No workers are named, so the request covers every worker of the project.
    private fun loadEntries() {
        showProgressBar()
        viewModel.safeApiCall(
            call = { viewModel.repository.apiLoadNewRecords(NewEntriesRequest(emptyList(), LIMIT)) },
            onSuccess = { response ->
                viewModel.runOnUi {
                    hideProgressBar()
                    // Replaces the items rather than appending to them. A null entry list counts
                    // as empty, and the adapter gets its own ArrayList copy.
                    entries.clear()
                    entries.addAll(response.data.entries.orEmpty())
                    adapter.setAll(ArrayList(entries))
                    // Exactly one of the two views shows: with 0 entries the message is visible
                    // and the list gone, with 5 entries it is the reverse.
                    binding?.messageText?.isGone = entries.isNotEmpty()
                    binding?.entryList?.isGone = entries.isEmpty()
                }
            },
            onError = {
                viewModel.runOnUi { hideProgressBar() }
                viewModel.onError(it)
            }
        )
    }

    /**
     * Reserved entries are opened with code 333 and all others with 222; with no activity nothing
     * opens.
     */
    private fun openEntry(entry: Entry) {
        val bundle = Bundle().apply {
            // The worker is looked up by the entry's workerId among the GlobalScope workers and
            // stored under the key worker, beside the entry.
            putParcelable("worker", BusinessUtils.findWorkerByID(entry.workerId, GlobalScope.getWorkers()))
            putParcelable("entry", entry)
        }
        (activity as OpenAppointmentImpl?)?.openAppointment(
            activity as Activity,
            bundle,
            if (entry.isReserved) 333 else 222
        )
    }

    companion object {
        /**
         * Caps each request at 30 entries.
         */
        private const val LIMIT = 30

        fun newInstance(): Fragment = NewEntriesFragment()
    }
}
