/*
 * Lets the user pick one time for each multi-entry of an appointment being created. The entries
 * live in a CreateEntryWrapper, found as the parent of the parent fragment, and an OneTimeAdapter
 * list shows them. Each adapter callback changes the wrapper's state and then redraws the whole
 * list. Picking a time either reserves a new slot or edits an existing reservation through the
 * view model's repository, and deleting an entry cancels its reservations before removing it. The
 * toolbar's menu item moves to the wrapper's next step only when the wrapper accepts the chosen
 * times.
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
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.retrofit.request.CancelReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEditReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReservationResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.view.time.TimeChooseListener
import ru.garnetix.beauty.business.legacy.adapter.entry.OneTimeAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentEntryOneTimeBinding
import ru.garnetix.beauty.business.legacy.dialog.entry.UpdateTimeDialog

class OneTimeSliderFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through ?. to survive
     * calls outside that window.
     */
    private var binding: FragmentEntryOneTimeBinding? = null

    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(Beauty.getStr(R.string.choose_time))
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Built on first use, which is onCreate when the wrapper already has a checked date and
     * onViewCreated otherwise; it shares this fragment's view model.
     */
    private val adapter: OneTimeAdapter by lazy {
        val listener = createAddClickListener()
        OneTimeAdapter(listener, childFragmentManager, viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A date already chosen in the wrapper is passed on before the list exists, so the adapter
        // starts from it.
        if (wrapper?.checkedDate != null) {
            adapter.setDate(wrapper?.checkedDate)
        }

    }

    /**
     * Forwards each of the four adapter events to the matching private handler of this fragment.
     */
    private fun createAddClickListener(): TimeChooseListener {
        return object : TimeChooseListener {
            override fun onTimeChoose(date: String, time: String, position: Int) {
                this@OneTimeSliderFragment.timeChoose(date, time, position)
            }

            override fun onAddClicked(adapterPosition: Int) {
                this@OneTimeSliderFragment.addClicked(adapterPosition)
            }

            override fun onHeaderClicked(position: Int) {
                this@OneTimeSliderFragment.headerClicked(position)
            }

            override fun onDeleteClicked(position: Int) {
                this@OneTimeSliderFragment.deleteClicked(position)
            }

        }
    }


    private fun headerClicked(position: Int) {
        wrapper?.setupVisibilities(position)
        adapter.notifyDataSetChanged()
    }

    /**
     * The ids are collected inside cancelReservation before removeMultiEntry runs; reversing the
     * order would read the sources of whichever entry moved into this position, or go out of
     * range.
     */
    private fun deleteClicked(position: Int) {
        cancelReservation(position)
        wrapper?.removeMultiEntry(position)
        adapter.notifyDataSetChanged()
    }

    /**
     * The copy is appended first, and then visibilities are set for the row that was clicked.
     */
    private fun addClicked(adapterPosition: Int) {
        wrapper?.addMultiCopy()
        wrapper?.setupVisibilities(adapterPosition)
        adapter.notifyDataSetChanged()
    }

    private fun timeChoose(date: String, time: String, position: Int) {
        wrapper?.setupVisibilities(position)
        // An entry without an id has no reservation yet, so reserve it; otherwise move the existing one
        if (wrapper?.multiEntries?.get(position)?.sources?.get(0)?.id
            ?: 0L == 0L
        ) {
            // Only the first source's id decides the path: an id of 0 or a missing source
            // reserves, while an id such as 57 edits.
            reserveTime(wrapper?.multiEntries?.get(position)!!, date, time, position)
        } else {
            editReservation(
                wrapper?.multiEntries?.get(position)?.sources ?: arrayListOf(),
                date,
                time,
                position
            )
        }
    }

    /**
     * Sends the date, the time and every source of the entry with API version 3. On success the
     * wrapper records the new time for the position and the list is redrawn.
     */
    fun editReservation(
        entries: ArrayList<Entry>,
        date: String,
        time: String,
        position: Int
    ) {

        showProgressDialog()
        this.viewModel.executeQuery(
            viewModel.repository.apiEditReservationAppointment(
                MultiEditReservationRequest(
                    date,
                    time,
                    entries
                ), API_VERSION
            ),
            Consumer<ErrorResponse> {

                // Error code "1" opens UpdateTimeDialog, and any other error code goes to the view
                // model's onError.
                if (it.isError) {
                    if (it.error?.code == "1") {
                        processReservationError()
                    } else {
                        viewModel.onError(it.error)
                    }
                } else {
                    hideProgressDialog()
                    wrapper?.setMultiEntryTime(date, time, position)
                    adapter.notifyDataSetChanged()
                }
            }, Consumer<Throwable> {
                viewModel.onError(it)
            })


    }

    /**
     * Sends one cancel request for all saved sources of the entry and ignores its outcome. For
     * example, ids [12, 0, 15] send [12, 15], and all-zero ids send nothing.
     */
    fun cancelReservation(position: Int) {

        val ids = arrayListOf<Long>()

        wrapper!!.multiEntries[position].sources.forEach {
            if (it.id != 0L) {
                ids.add(it.id)
            }
        }

        if (ids.isEmpty()) return

        this.viewModel.executeQuery(
            RepositoryImpl.getInstance().apiCancelMultiReservation(
                CancelReservationRequest(ids)
            ),
            Consumer<ErrorResponse> {

            }, Consumer<Throwable> {
            })


    }

    /**
     * On success the returned appointments go to setReservedIDs for this position before the time
     * is stored, and then the list is redrawn. Error handling matches editReservation.
     */
    private fun reserveTime(multiEntry: MultiEntry, date: String, time: String, position: Int) {

        showProgressDialog()
        this.viewModel.executeQuery(
            viewModel.repository.apiReservationAppointment(
                MultiReservationRequest(
                    multiEntry,
                    date,
                    time
                ), API_VERSION
            ),
            Consumer<ReservationResponse> {

                if (it.isError) {
                    if (it.error?.code == "1") {
                        processReservationError()
                    } else {
                        viewModel.onError(it.error)
                    }
                } else {
                    hideProgressDialog()
                    wrapper?.setReservedIDs(it.data.appointments, position)
                    wrapper?.setMultiEntryTime(date, time, position)
                    adapter.notifyDataSetChanged()
                }
            }, Consumer<Throwable> {
                viewModel.onError(it)
            })


    }

    /**
     * The dialog is shown through the child fragment manager, tagged with its class's simple name.
     */
    private fun processReservationError() {
        val dialog = UpdateTimeDialog()
        dialog.show(
            childFragmentManager,
            UpdateTimeDialog::class.java.simpleName
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sends an analytics view event each time the view is created.
        AnalyticsHelper.sendView("Запись - одно время", this)
        binding = FragmentEntryOneTimeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The toolbar belongs to the activity, so its item clicks are routed to this fragment's
        // onMenuItemClick.
        getContext().toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.hint?.setText(R.string.hint_one_time)
        binding?.timesList?.isNestedScrollingEnabled = false
        binding?.timesList?.adapter = adapter
        // The !! requires the wrapper to be reachable when the view is created.
        adapter.setModel(wrapper?.multiEntries!!, getContext().workerList)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1231 triggers a redraw, and all other results are ignored.
        if (requestCode == 1231) {

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The cast fails if the fragment is detached or hosted by an activity other than
     * EntryActivity.
     */
    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }

    /**
     * Looked up again on every access, so it is null when there is no grandparent fragment; a
     * grandparent of another type makes the cast throw.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment?.parentFragment as CreateEntryWrapper?

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // The wrapper decides whether the chosen times are complete, and failure only shows a
        // toast.
        if (wrapper?.validateMultiEntryTimes() == true) {
            wrapper?.nextStep()
        } else {
            Beauty.showToast(Beauty.getStr(R.string.time_not_checked))
        }

        // Returning false reports the click as not consumed.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive.
        binding = null

    }

    companion object {
        /**
         * Passed to the reserve and edit calls; the cancel call takes no version.
         */
        private const val API_VERSION = 3
    }


}
