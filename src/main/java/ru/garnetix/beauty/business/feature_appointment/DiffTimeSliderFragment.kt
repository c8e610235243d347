package ru.garnetix.beauty.business.feature_appointment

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

import kotlin.LazyThreadSafetyMode

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._reservation.CancelReservationsUseCase
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEditReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.feature_appointment.adapters.DiffTimeAdapter
import ru.garnetix.beauty.business.feature_appointment.adapters.TimeChooseListener
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentEntryOneTimeBinding
import ru.garnetix.beauty.business.feature_appointment.dialog.ChooseWorkerDialog
import ru.garnetix.beauty.business.feature_appointment.dialog.UpdateTimeDialog
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment

/**
 * The DiffTimeSliderFragment lets users choose a separate time for each entry
 * of an appointment.
 *
 * Features:
 * - Display a list of entries and allow time selection for each.
 * - Handle time selection, reservation creation, and updates.
 * - Provide options to add or remove entries, and open the worker schedule.
 */
class DiffTimeSliderFragment : BaseAppFragment(),
    Toolbar.OnMenuItemClickListener {

    private var binding: FragmentEntryOneTimeBinding? = null
    private val viewModelInstance: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }
    override val viewModel: BlankViewModel
        get() = viewModelInstance

    /**
     * The use case is built with no synchronisation, on the first cancellation only.
     */
    private val cancelReservationsUseCase by lazy(LazyThreadSafetyMode.NONE) {
        CancelReservationsUseCase(Repository.getInstance())
    }

    /**
     * Adapter to manage the list of entries and their date/time selections.
     */
    private val adapter: DiffTimeAdapter by lazy {
        // The adapter is created on first use and keeps the child fragment manager and view model
        // it was given.
        DiffTimeAdapter(createAddClickListener(), childFragmentManager, viewModel)
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.choose_time))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Запись - разное время", this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEntryOneTimeBinding.inflate(inflater, container, false)
        // This is non-null here because it was assigned on the line above.
        return binding!!.root
    }

    /**
     * Handles click events for adding, deleting, and choosing times for entries.
     */
    private fun createAddClickListener() = object : TimeChooseListener {
        override fun onHeaderClicked(position: Int) {
        }

        override fun onAddClicked(adapterPosition: Int) {
            addClicked()
        }

        override fun onDeleteClicked(position: Int) {
            deleteClicked(position)
        }

        override fun onTimeChoose(date: String?, time: String, position: Int) {
            timeChoose(date, time, position)
        }

        override fun onOpenSettings(position: Int) {
            val data = Bundle().apply {
                // If the entry or its workerId is missing, the bundle stays empty and the schedule
                // still opens, without the worker or the OUT_OF_MAIN_SCREEN flag.
                wrapper?.entries?.get(position)?.workerId?.let { workerId ->
                    putBoolean("OUT_OF_MAIN_SCREEN", true)
                    putInt("worker_id", workerId)
                }
            }
            context?.replaceFragment(WorkerScheduleFragment.newInstance(data))
        }
    }

    /**
     * Handles the deletion of an entry at the given position.
     * Also cancels the related reservation if it exists.
     */
    private fun deleteClicked(position: Int) {
        // The id is read before removeEntry runs, because removal shifts later entries down and
        // the position would then point at a different entry.
        cancelReservation(position)
        wrapper?.removeEntry(position)
        // The visibility array is rebuilt from scratch because the entry count changed.
        adapter.createVisibilityArray()
        adapter.notifyDataSetChanged()
    }

    /**
     * Handles the addition of a new entry.
     * If there's only one source, it is copied automatically.
     * Otherwise, it shows a dialog to choose a worker.
     */
    private fun addClicked() {
        // With exactly one source, it is copied straight away with no worker dialog. This also
        // guarantees that addCopies gets a non-null list.
        if (wrapper?.sources?.size == 1) {
            addCopies(wrapper?.sources)
        } else {
            ChooseWorkerDialog().apply {
                arguments = Bundle().apply {
                    // The dialog gets every known worker plus the current sources, so it can build
                    // copies for the worker that is picked.
                    putParcelableArrayList("worker_list", GlobalScope.getWorkers())
                    putParcelableArrayList("entries", wrapper?.sources)
                }
            }.show(childFragmentManager, "ChooseWorkerDialog")
        }
    }

    /**
     * Handles the selection of time for a specific entry.
     * It either creates a new reservation or edits an existing one.
     */
    private fun timeChoose(date: String?, time: String, position: Int) {
        // A missing entry or a null id counts as 0, so the first pick for a position reserves and
        // every later pick edits the stored reservation.
        val existingId = wrapper?.entries?.getOrNull(position)?.id ?: 0L
        if (existingId == 0L) {
            reserveTime(wrapper?.entries?.getOrNull(position), date, time, position)
        } else {
            editReservation(existingId, date, time, position)
        }
    }

    /**
     * Creates a new reservation for the given entry at the specified date and time.
     */
    private fun reserveTime(entry: Entry?, date: String?, time: String, position: Int) {
        showProgressDialog()
        viewModel.safeApiCall(
            call = {
                viewModel.repository.apiReservationAppointment(
                    MultiReservationRequest(
                        entry,
                        date,
                        time
                    )
                )
            },
            onSuccess = { response ->
                viewModel.runOnUi {
                    hideProgressDialog()
                    val data = response.data.appointments
                    // Only the first appointment in the response is kept as this position's
                    // reservation id.
                    wrapper?.setReserveID(data[0], position)
                    wrapper?.setEntryTime(date, time, position)
                    // Only this position's visibility is rebuilt here, because the list size did
                    // not change. Add and delete call createVisibilityArray instead.
                    adapter.buildVisibilityArray(position)
                    adapter.notifyDataSetChanged()
                }
            },
            onError = { throwable ->
                val err = viewModel.getApiError(throwable)
                if (err.code == "1") {
                    processReservationError()
                } else {
                    viewModel.onError(throwable)
                }
            }
        )
    }

    /**
     * Edits an existing reservation with a new date and time.
     */
    private fun editReservation(expectedId: Long, date: String?, time: String, position: Int) {
        showProgressDialog()
        viewModel.safeApiCall(
            call = {
                viewModel.repository.apiEditReservationAppointment(
                    MultiEditReservationRequest(
                        date,
                        time,
                        expectedId
                    )
                )
            },
            onSuccess = {
                viewModel.runOnUi {
                    hideProgressDialog()
                    wrapper?.setEntryTime(date, time, position)
                    adapter.buildVisibilityArray(position)
                    adapter.notifyDataSetChanged()
                }
            },
            onError = { throwable ->
                val err = viewModel.getApiError(throwable)
                if (err.code == "1") {
                    processReservationError()
                } else {
                    viewModel.onError(throwable)
                }
            }
        )
    }

    /**
     * Shows the dialog used when the API rejects the chosen time with error code "1".
     */
    private fun processReservationError() {
        // The progress dialog of the refused request goes first; onError, which hides it too, isn't called here.
        viewModel.runOnUi { hideProgressDialog() }
        UpdateTimeDialog().show(childFragmentManager, "UpdateTimeDialog")
    }

    /**
     * Cancels a specific reservation.
     */
    private fun cancelReservation(position: Int) {
        // Retrieve the reservation ID at the given position.
        val id = wrapper?.entries?.getOrNull(position)?.id ?: 0L
        // An id of 0 means nothing has been reserved for this entry yet, so there is nothing to
        // cancel on the server.
        if (id == 0L) return
        // Cancel the reservation using the use case.
        viewModel.safeApiCall(
            call = {
                cancelReservationsUseCase(listOf(id))
            },
            onSuccess = {},
            onError = {}
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Set the listener for menu item clicks and inflate the next menu.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide hint area if there is only one source.
        if (wrapper?.sources?.size == 1) {
            binding?.hintArea?.visibility = View.GONE
        }

        // Set hint text and adapter for the RecyclerView.
        binding?.hint?.setText(R.string.hint_diff_time)
        binding?.timesList?.applyClipToPadding()
        binding?.timesList?.setNestedScrollingEnabled(false)
        binding?.timesList?.setAdapter(adapter)
        adapter.setWorkers(GlobalScope.getWorkers())
        // multiEntries must hold at least one item, since get(0) throws on an empty list.
        val entry = wrapper?.multiEntries?.get(0)
        adapter.setModel(entry)
        // The adapter's date is set only when the wrapper already has a checked date.
        if (wrapper?.checkedDate != null) {
            adapter.setDate(wrapper?.checkedDate)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handle adding new entries from selected workers.
        if (requestCode == RequestCodes.ADD_COPY_CODE) {
            // A missing result or a missing "entries" extra becomes an empty list, so addCopies
            // never receives null from here.
            addCopies(with(Extensions) { data?.getParcelableArrayList("entries", Entry::class.java) } ?: arrayListOf())
        }

        // Refresh the list.
        if (requestCode == UpdateTimeDialog.UPDATE_CODE) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Adds copies of the given entries to the list.
     */
    private fun addCopies(entriesForCopy: ArrayList<Entry>?) {
        // Add the copied entries to the wrapper data model.
        wrapper?.addCopy(entriesForCopy!!)
        // Rebuild visibility array and update RecyclerView.
        adapter.createVisibilityArray()
        adapter.notifyDataSetChanged()
    }

    /**
     * Handles the "Next" menu item click event.
     * Validates times and advances to the next step if valid.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The wrapper only advances when every entry has a validated time. Otherwise a toast is
        // shown and the user stays on this screen.
        if (wrapper?.validateEntriesTimes() == true) {
            wrapper?.nextStep()
        } else {
            App.showToast(App.getStr(R.string.time_not_checked))
        }
        // Returns false on both paths, so the click is not reported as consumed.
        return false
    }

    /**
     * Returns the wrapper fragment two levels up (the parent's parent) for data sharing.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment?.parentFragment as CreateEntryWrapper?

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released once the view is gone. All later uses go through safe calls.
        binding = null
    }
}
