/*
 * Screen where the user picks a time for each multi-entry of an appointment being built. All state
 * lives in the CreateEntryWrapper grandparent fragment. This fragment changes the wrapper and then
 * redraws the whole OneTimeAdapter list. A chosen time goes to the reservation API: a row with no
 * reservation yet is reserved, and a reserved row is edited. Success writes the result back into
 * the wrapper, while error code "1" opens UpdateTimeDialog. The toolbar's next item moves the
 * wrapper forward only once its time check passes.
 */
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
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEditReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ReservationResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_appointment.adapters.OneTimeAdapter
import ru.garnetix.beauty.business.feature_appointment.adapters.TimeChooseListener
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentEntryOneTimeBinding
import ru.garnetix.beauty.business.feature_appointment.dialog.UpdateTimeDialog
import ru.garnetix.beauty.business.feature_schedule.admin.ScheduleFragment

class OneTimeSliderFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so view access goes through safe calls.
     */
    private var binding: FragmentEntryOneTimeBinding? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Built on first cancel; NONE skips locking, so the first access is expected from one thread.
     */
    private val cancelReservationsUseCase by lazy(LazyThreadSafetyMode.NONE) { CancelReservationsUseCase(Repository.getInstance()) }

    /**
     * A fragment field, so it outlives the view; its first access is in onCreate when a date is
     * already checked, otherwise in onViewCreated.
     */
    private val adapter: OneTimeAdapter by lazy {
        OneTimeAdapter(createAddClickListener(), childFragmentManager, viewModel)
    }

    override fun onResume() {
        super.onResume()
        getContext()?.setCurrentTitle(App.getStr(R.string.choose_time))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The checked date reaches the adapter before any view exists.
        if (wrapper?.checkedDate != null) {
            adapter.setDate(wrapper?.checkedDate)
        }
    }

    private fun createAddClickListener(): TimeChooseListener {
        return object : TimeChooseListener {
            override fun onTimeChoose(date: String?, time: String, position: Int) {
                timeChoose(date, time, position)
            }

            override fun onAddClicked(adapterPosition: Int) {
                addClicked(adapterPosition)
            }

            override fun onHeaderClicked(position: Int) {
                headerClicked(position)
            }

            override fun onDeleteClicked(position: Int) {
                deleteClicked(position)
            }

            override fun onOpenSettings(position: Int) {
                // Passes the worker ids of every entry as an ArrayList, or an empty list when no
                // wrapper is attached.
                getContext()?.replaceFragment(ScheduleFragment.newInstance(wrapper?.entries?.map { it.workerId }
                    ?.let { java.util.ArrayList(it) } ?: arrayListOf()))
            }
        }
    }

    private fun headerClicked(position: Int) {
        wrapper?.setupVisibilities(position)
        adapter.notifyDataSetChanged()
    }

    private fun deleteClicked(position: Int) {
        // Must run before removal, because cancelReservation reads the sources at this position;
        // reversed, it would cancel the next row's reservations.
        cancelReservation(position)
        wrapper?.removeMultiEntry(position)
        adapter.notifyDataSetChanged()
    }

    private fun addClicked(adapterPosition: Int) {
        // Appends a copy first, then expands the row that was clicked.
        wrapper?.addMultiCopy()
        wrapper?.setupVisibilities(adapterPosition)
        adapter.notifyDataSetChanged()
    }

    private fun timeChoose(date: String?, time: String, position: Int) {
        wrapper?.setupVisibilities(position)
        // An id of 0 on the first source (or no wrapper) means the row isn't reserved yet.
        // Example: ids [0] go to reserveTime, ids [42, 43] go to editReservation.
        if ((wrapper?.multiEntries?.get(position)?.sources?.get(0)?.id ?: 0L) == 0L) {
            reserveTime(wrapper?.multiEntries?.get(position)!!, date, time, position)
        } else {
            val sources = wrapper?.multiEntries?.get(position)?.sources ?: arrayListOf()
            editReservation(sources, date, time, position)
        }
    }

    fun editReservation(entries: ArrayList<Entry>, date: String?, time: String, position: Int) {
        // Hidden on success below, in processReservationError, or by onError.
        showProgressDialog()
        viewModel.safeApiCall({
            (viewModel.repository as LegacyService).apiEditReservationAppointment(
                MultiEditReservationRequest(
                    date,
                    time,
                    entries
                )
            )
        }, {
            // UI changes are posted through runOnUi, and only then is the new time stored in the
            // wrapper.
            viewModel.runOnUi {
                hideProgressDialog()
                wrapper?.setMultiEntryTime(date, time, position)
                adapter.notifyDataSetChanged()
            }
        }, {
            // Code "1" shows the time-update dialog; any other error goes to the view model's
            // general handler.
            if (viewModel.getApiError(it).code == "1") {
                processReservationError()
            } else {
                viewModel.onError(it)
            }
            // The error lambda must return Unit, and the if/else would otherwise be its value.
            Unit
        })
    }

    fun cancelReservation(position: Int) {
        // Keeps only nonzero ids with no repeats: ids [5, 0, 5, 7] give [5, 7]. A missing wrapper
        // or position returns at once.
        val ids = wrapper?.multiEntries?.getOrNull(position)?.sources?.mapNotNull {
            if (it.id != 0L) {
                it.id
            } else {
                null
            }
        }?.distinct() ?: return

        // Nothing was reserved, so the server isn't called.
        if (ids.isEmpty()) {
            return
        }

        // Runs in the background with no progress dialog, and its result and errors are dropped,
        // so the row is removed locally either way.
        viewModel.safeApiCall({
            cancelReservationsUseCase(ids)
        }, {

        }, {})
    }

    private fun reserveTime(multiEntry: MultiEntry, date: String?, time: String, position: Int) {
        showProgressDialog()
        viewModel.safeApiCall({
            (viewModel.repository as LegacyService).apiReservationAppointment(
                MultiReservationRequest(
                    multiEntry,
                    date,
                    time
                )
            )
        }, {
            viewModel.runOnUi {
                hideProgressDialog()
                // The returned ids are stored before the time, so the next choice on this row
                // takes the edit path; the cast expects ReservationResponse.Data.
                wrapper?.setReservedIDs((it.data as ReservationResponse.Data).appointments, position)
                wrapper?.setMultiEntryTime(date, time, position)
                adapter.notifyDataSetChanged()
            }
        }, {
            if (viewModel.getApiError(it).code == "1") {
                processReservationError()
            } else {
                viewModel.onError(it)
            }
            Unit
        })
    }

    private fun processReservationError() {
        // The progress dialog of the refused request goes first; onError, which hides it too, isn't called here.
        viewModel.runOnUi { hideProgressDialog() }
        UpdateTimeDialog().show(childFragmentManager, "UpdateTimeDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logs a screen view each time the view is created.
        AnalyticsHelper.sendView("Запись - одно время", this)
        binding = FragmentEntryOneTimeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The toolbar belongs to the host, so the listener is set again each time the menu is
        // built; this keeps clicks routed here.
        getContext()?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.hint?.setText(R.string.hint_one_time)
        binding?.timesList?.isNestedScrollingEnabled = false
        binding?.timesList?.applyClipToPadding()
        binding?.timesList?.adapter = adapter

        // The adapter gets the wrapper's own list, so wrapper changes show up after
        // notifyDataSetChanged.
        adapter.setModel(wrapper?.multiEntries!!, GlobalScope.getWorkers())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Redraws the list after the update dialog reports back.
        if (requestCode == UpdateTimeDialog.UPDATE_CODE) {
            adapter.notifyDataSetChanged()
        }
    }

    // The wrapper is the grandparent fragment
    val wrapper: CreateEntryWrapper?
        get() = parentFragment?.parentFragment as CreateEntryWrapper?

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Advances only when the wrapper accepts every row's time; otherwise a toast explains why.
        // Returning false leaves the event unconsumed.
        if (wrapper?.validateMultiEntryTimes() == true) {
            wrapper?.nextStep()
        } else {
            App.showToast(App.getStr(R.string.time_not_checked))
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view can be collected.
        binding = null
    }
}
