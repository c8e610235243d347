/*
 * Provides the entry-creation step where each entry in a multi-entry booking gets its own date and
 * time. The entry data lives in the CreateEntryWrapper found two fragment levels up, and
 * DiffTimeAdapter shows it and reports time picks, adds and deletes back through a
 * TimeChooseListener. Picking a time for an entry with id 0 reserves the slot through the API, and
 * picking one for an entry that already has an id edits that reservation. On success the wrapper
 * is updated and the adapter rebuilds its visibility for that row, while error code "1" opens
 * UpdateTimeDialog. The toolbar's next item moves on only when the wrapper reports that all entry
 * times are valid.
 */
package ru.garnetix.beauty.business.module.entry

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import io.reactivex.functions.Consumer

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.retrofit.request.CancelReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEditReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReservationResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.view.time.TimeChooseListener
import ru.garnetix.beauty.business.legacy.adapter.entry.DiffTimeAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentEntryOneTimeBinding
import ru.garnetix.beauty.business.legacy.dialog.entry.ChooseWorkerDialog
import ru.garnetix.beauty.business.legacy.dialog.entry.UpdateTimeDialog

class DiffTimeSliderFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so views are not held after the
     * fragment's view is destroyed.
     */
    private var binding: FragmentEntryOneTimeBinding? = null

    /**
     * Lazy, so the adapter is first built in onViewCreated, when the listener,
     * childFragmentManager and viewModel can all be used.
     */
    private val adapter: DiffTimeAdapter by lazy {
        DiffTimeAdapter(createAddClickListener(), childFragmentManager, viewModel)
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.currentTitle = Beauty.getStr(R.string.choose_time)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen view is reported once for each creation of the fragment, not on every resume.
        AnalyticsHelper.sendView("Запись - разное время", this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vb = FragmentEntryOneTimeBinding.inflate(inflater, container, false)
        binding = vb
        return vb.root
    }

    private fun createAddClickListener(): TimeChooseListener {
        // Forwards the adapter's callbacks to this fragment's handlers; header clicks do nothing
        // here.
        return object : TimeChooseListener {
            override fun onTimeChoose(date: String, time: String, position: Int) {
                timeChoose(date, time, position)
            }

            override fun onHeaderClicked(position: Int) {
            }

            override fun onAddClicked(adapterPosition: Int) {
                addClicked()
            }

            override fun onDeleteClicked(position: Int) {
                deleteClicked(position)
            }
        }
    }

    private fun deleteClicked(position: Int) {
        // The cancel must run before removeEntry, because it looks up the entry at `position`; the
        // visibility array is then rebuilt because the later rows have shifted.
        cancelReservation(position)
        wrapper?.removeEntry(position)
        adapter.createVisibilityArray()
        adapter.notifyDataSetChanged()
    }

    private fun addClicked() {
        val workers = wrapper?.sources

        // With exactly one source, its entries are copied directly; otherwise ChooseWorkerDialog
        // is shown with all workers and the current entries so the user can pick.
        if (workers?.size == 1) {
            addCopies(wrapper?.sources)
        } else {
            val cwd = ChooseWorkerDialog()
            val args = Bundle()
            args.putParcelableArrayList("worker_list", GlobalScope.workers)
            args.putParcelableArrayList("entries", wrapper?.sources)
            cwd.arguments = args
            cwd.show(childFragmentManager, ChooseWorkerDialog::class.java.simpleName)
        }
    }

    private fun timeChoose(date: String, time: String, position: Int) {
        // An id of 0 marks an entry that has no server reservation yet; `wrapper!!` throws if this
        // fragment is not nested under a CreateEntryWrapper.
        val id = wrapper!!.getEntries()[position].id

        if (id == 0L) {
            reserveTime(wrapper!!.getEntries()[position], date, time, position)
        } else {
            editReservation(id, date, time, position)
        }
    }

    private fun reserveTime(entry: Entry, date: String, time: String, position: Int) {
        showProgressDialog()

        val observable = viewModel.repository.apiReservationAppointment(
                MultiReservationRequest(entry, date, time),
                3
        )

        // Both outcomes hide the progress dialog; error code "1" opens UpdateTimeDialog instead of
        // the general error handler.
        val divingTime = Consumer<ReservationResponse> { response: ReservationResponse ->
            if (response.isError) {
                hideProgressDialog()
                if (response.error?.getCode() == "1") {
                    processReservationError()
                } else {
                    viewModel.onError(response.error)
                }
            } else {
                hideProgressDialog()
                // The first returned appointment id is stored as the entry's id, so later time
                // changes for this row go through editReservation.
                wrapper?.setReserveID(response.data.appointments[0], position)
                wrapper?.setEntryTime(date, time, position)
                adapter.buildVisibilityArray(position)
                adapter.notifyDataSetChanged()
            }
        }

        // Errors thrown by the request, as opposed to error responses, go to viewModel.onError.
        viewModel.executeQuery(observable, divingTime) { e: Throwable ->
            viewModel.onError(e)
        }
    }

    private fun editReservation(id: Long, date: String, time: String, position: Int) {
        showProgressDialog()

        val observable = viewModel.repository.apiEditReservationAppointment(
                MultiEditReservationRequest(date, time, id),
                3
        )

        // The reservation id is unchanged on an edit, so only the entry's date and time are
        // written back to the wrapper.
        val divingTime = Consumer<ErrorResponse> { response: ErrorResponse ->
            if (response.isError) {
                hideProgressDialog()
                if (response.error?.getCode() == "1") {
                    processReservationError()
                } else {
                    viewModel.onError(response.error)
                }
            } else {
                hideProgressDialog()
                wrapper?.setEntryTime(date, time, position)
                adapter.buildVisibilityArray(position)
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.executeQuery(observable, divingTime) { e: Throwable ->
            viewModel.onError(e)
        }
    }

    private fun processReservationError() {
        val dialog = UpdateTimeDialog()
        dialog.show(childFragmentManager, UpdateTimeDialog::class.java.simpleName)
    }

    /**
     * Only an entry whose id is nonzero is cancelled on the server; an entry that was never
     * reserved ends at the early return.
     */
    private fun cancelReservation(position: Int) {
        val reserveIDs = ArrayList<Long>()
        val entry = wrapper?.getEntries()?.get(position)

        if (entry == null || entry.id != 0L) reserveIDs.add(entry?.id ?: 0L)
        if (reserveIDs.isEmpty()) return

        val observable = RepositoryImpl.getInstance().apiCancelMultiReservation(
                CancelReservationRequest(reserveIDs)
        )

        // The cancel response and any failure are both ignored, so deleting a row never waits on
        // this request.
        val auth = Consumer<ErrorResponse> {}
        viewModel.executeQuery(observable, auth) { }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint area is hidden when there is only one source.
        if (wrapper?.sources?.size == 1) {
            binding?.hintArea?.visibility = View.GONE
        }

        binding?.hint?.setText(R.string.hint_diff_time)

        binding?.timesList?.isNestedScrollingEnabled = false
        binding?.timesList?.adapter = adapter

        adapter.setWorkers(GlobalScope.workers)
        // The adapter is given the first of the wrapper's multi entries as its model, and the
        // checked date only when one is set.
        val entry = wrapper?.getMultiEntries()?.get(0)
        adapter.setModel(entry)
        if (wrapper?.checkedDate != null) {
            adapter.setDate(wrapper?.checkedDate)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 123312) {
            // Missing result data becomes an empty list, so addCopies still rebuilds the
            // visibility array.
            val entries = data?.let {
                Extensions.getParcelableArrayList(it, "entries", Entry::class.java)
            } ?: ArrayList()
            addCopies(entries)
        }

        // This request code only redraws the list.
        if (requestCode == 1231) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun addCopies(entriesForCopy: ArrayList<Entry>?) {
        // `!!` throws if the list is null; the visibility array is rebuilt after the copies are
        // added.
        wrapper?.addCopy(entriesForCopy!!)
        adapter.createVisibilityArray()
        adapter.notifyDataSetChanged()
    }

    /**
     * Looked up again on each access from the grandparent fragment: it is null when there is no
     * grandparent, and the cast throws if the grandparent is not a CreateEntryWrapper.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment?.parentFragment as CreateEntryWrapper?

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returns false in both branches, whether or not the step advanced.
        if (wrapper?.validateEntriesTimes() == true) {
            wrapper?.nextStep()
        } else {
            Beauty.showToast(Beauty.getStr(R.string.time_not_checked))
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
