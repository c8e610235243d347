/*
 * Shows and edits a time reservation (a block of a worker's time with no paid service), then sends
 * it to the server. onCreate takes the entry from the host activity and the worker from the
 * arguments, and registers the duration result listener. onViewCreated restores saved state, picks
 * the screen mode, fills date, time and comment from the entry or the arguments, and binds the
 * views. The save menu item builds a ReservationRequest from the fragment's fields, creates or
 * updates depending on entryID, and ends the activity with a result code. Delete works the same
 * way. Results from pickers and dialogs come back through fragment result listeners and
 * onActivityResult.
 */
package ru.garnetix.beauty.business.feature_appointment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.dialog.DescriptionDialog
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.AppointmentImpl
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.entity.request.ReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_appointment.adapters.MarkerAdapter
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentReservationBinding

class ReservationFragment : BaseAppFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    private var binding: FragmentReservationBinding? = null
    private var entry: Entry? = null
    private var worker: Worker? = null
    private var selectedTime = 11
    /**
     * Length in minutes, sent as the request duration and shown through getDuration; defaults to
     * one hour.
     */
    private var duration = 60
    /**
     * Break length in minutes, set only by the REQUEST_CODE_BREAK_DURATION result.
     */
    private var breakDuration = 0
    /**
     * time and date are joined as "date time" in setupDateTime before DateUtil parses them.
     */
    private var time: String? = null
    private var date: String? = null
    private var commentText: String? = ""
    /**
     * Read once when the fragment is built; the access checks on mode and markers use this value.
     */
    private var project = Repository.instance.checkedProject
    private var workerList = GlobalScope.workers
    private var allDay = false
    /**
     * 0 means the save creates a reservation; any other value updates it and is also the id that
     * deleteEntry removes.
     */
    private var entryID: Long = 0
    /**
     * Holds one of the three mode constants in the companion object.
     */
    private var currentMode = 0
    /**
     * Set to true before leaving for the schedule slider so that onPause keeps the fields; cleared
     * again in onViewCreated.
     */
    private var isChooseData = false
    /**
     * Position selected in the MarkerAdapter; 7 is used when nothing else applies.
     */
    private var checkedMarker = 0
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title comes back after returning from another fragment.
        context?.setCurrentTitle(R.string.reserve_a_time)
        AnalyticsHelper.sendView("Занять время", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null host that does not implement AppointmentImpl makes this cast throw.
        entry = (context as AppointmentImpl?)?.entryInActivity

        worker = if (arguments != null) {
            Extensions.getParcelableExtra(requireArguments(), "worker", Worker::class.java)
        } else {
            null
        }

        // A new entry (id 0) keeps the 60-minute default. An existing entry uses its own
        // duration, and with no entry at all the default is kept.
        duration = if (entry != null && entry!!.id == 0L) {
            duration
        } else {
            entry?.durationMinutes ?: duration
        }

        // Listener on the activity's fragment manager for key "time". For example, 1 and 30 give
        // 90 minutes, and the label is refreshed right away.
        requireActivity().supportFragmentManager.setFragmentResultListener("time", this) { _, bundle ->
            val hh = bundle.getInt("hourText")
            val mm = bundle.getInt("minuteText")
            duration = hh * 60 + mm
            binding?.tvDuration?.text = getDuration()
        }
    }

    /**
     * A picked 0:00 leaves the entry with no duration (its end at its begin). For example, 1 h 15
     * m is stored as 75.
     */
    private fun updateEntryDuration(hh: Int, mm: Int) {
        // For any other pick, timeEnd becomes timeBegin plus the minutes in milliseconds: 1 h 15 m
        // gives 75 × 60000 = 4,500,000 ms.
        if (hh == 0 && mm == 0) {
            entry = entry?.copy()?.apply { timeEnd = timeBegin }
            return
        }
        // The duration is kept as the entry's end time, durationMinutes after its begin.
        entry = entry?.copy()?.apply { timeEnd = timeBegin + (hh * 60 + mm) * 60000L }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Routes toolbar taps to onMenuItemClick; the toolbar comes from the host through context.
        context?.toolbar?.setOnMenuItemClickListener(this)
        menuInflater.inflate(R.menu.online_entry_menu, menu)
    }

    /**
     * Only the save item is handled, and the method returns false in every case.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            // Built from the fields as they are at tap time; with no worker, 0 is sent as the
            // worker id.
            val request = ReservationRequest(
                time, entryID, date, worker?.id ?: 0, allDay,
                duration, commentText, breakDuration, checkedMarker
            )
            showProgressDialog()
            // The repository is cast to LegacyService, and entryID decides between create and
            // update.
            viewModel.safeApiCall(call = {
                val repository = viewModel.repository as LegacyService
                if (entryID == 0L) {
                    repository.apiCreateReservation(request)
                } else {
                    repository.apiUpdateReservation(request)
                }
            }, onSuccess = {
                viewModel.runOnUi {
                    hideProgressDialog()
                    // An error flagged in the response body goes to onError, and the screen stays
                    // open.
                    if (it.isError) {
                        viewModel.onError(it.error)
                        return@runOnUi
                    }
                    val data = it.data as EntryResponse.Data
                    val entry = data.entry
                    val activities = data.activities
                    // The result is set and the activity finished only when the response carries
                    // an entry; otherwise the screen just stays with the progress dialog hidden.
                    if (entry != null) {
                        val intent = Intent()
                        // BusinessUtils puts the returned activities into the result intent next
                        // to the entry extras.
                        BusinessUtils.readIntensity(activities, intent)
                        intent.putExtra("entry", entry)
                        intent.putExtra("entry_id", entry.id)
                        intent.putExtra("status", true)
                        // 123 - entry created, 213 - entry updated
                        context?.setResult(if (entryID == 0L) 123 else 213, intent)
                        context?.finish()
                    }
                }
            }, onError = {
                viewModel.onError(it)
            })
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReservationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a worker argument, the first known worker is used if the list has any.
        if (worker == null && workerList.isNotEmpty()) {
            worker = workerList[0]
        }

        // Restored before the null checks below, so a saved date and time win over the arguments
        // and the entry.
        savedInstanceState?.let {
            restore(it)
        }
        // Mode is recomputed after restore and replaces the saved "mode" value.
        setupEntryMode()
        // Must follow setupEntryMode, because the default marker depends on currentMode.
        setupMarkers()
        entryID = if (entry != null) entry!!.id else 0
        // With an entry present, its comment replaces any restored comment text.
        commentText = if (entry != null) entry!!.comment else commentText
        if (date == null) {
            // Without an entry, the "date" argument is used; otherwise the date is derived from
            // the entry's timeBegin.
            date = if (entry == null) arguments?.getString("date") else DateUtil.createDate(entry!!.timeBegin)
        }

        if (time == null) {
            time = if (entry == null) {
                arguments?.getString("time")
            } else {
                DateUtil.createTime(entry!!.timeBegin)
            }
        }

        // Reaching this point means the schedule slider is no longer shown, so the flag is cleared
        // again.
        if (isChooseData) {
            isChooseData = false
        }

        // Without journal access, schedule mode is forced here even for a new entry that
        // setupEntryMode put in NEW_ENTRY_MODE.
        if (project.access?.journal == null) {
            currentMode = NEW_ENTRY_IN_SCHEDULE_MODE
        }
        setupFragmentView()

        // All-day hides the duration label; duration itself keeps its value and is still sent.
        binding?.switchAllDay?.setOnCheckedChangeListener { _, isChecked ->
            allDay = isChecked
            binding?.tvDuration?.visibility = if (allDay) View.GONE else View.VISIBLE
        }

        // This result sets breakDuration and also writes to the entry's durationMinutes.
        requireActivity().supportFragmentManager.setFragmentResultListener("REQUEST_CODE_BREAK_DURATION", this) { _, bundle ->
            val hh = bundle.getInt("hourText")
            val mm = bundle.getInt("minuteText")
            // For example, 0 and 30 set breakDuration to 30, and updateEntryDuration moves the
            // entry's timeEnd to 30 minutes after timeBegin.
            breakDuration = hh * 60 + mm
            updateEntryDuration(hh, mm)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys here must match the ones read in restore.
        outState.putInt("selected", selectedTime)
        outState.putBoolean("checked", isChooseData)
        outState.putInt("mode", currentMode)
        outState.putString("start_date", date)
        outState.putString("time", time)
        outState.putInt("duration", duration)
        outState.putInt("BREAK_DURATION", breakDuration)
        outState.putString("comment", commentText)
    }

    private fun setupMarkers() {
        // Nothing happens before the view is bound.
        val markers = binding?.markers ?: return
        // A new entry always starts on position 7; otherwise the entry's marker is used, with 7
        // when it has none.
        checkedMarker = when (currentMode) {
            NEW_ENTRY_MODE -> 7
            else -> entry?.marker ?: 7
        }
        markers.adapter = MarkerAdapter(
            listener = markerListener(),
            checkedPosition = checkedMarker,
            entryType = 3,
        )
    }

    private fun markerListener() = SimpleItemClickListener { _, position ->
        if (project.canAddEditJournalWorker(entry?.workerId ?: 0) && project.canChangeAppointments()
        ) {
            checkedMarker = position
        }
    }

    /**
     * Missing keys give 0, false or null, so a bundle without these keys resets the fields.
     */
    fun restore(savedState: Bundle) {
        selectedTime = savedState.getInt("selected")
        isChooseData = savedState.getBoolean("checked")
        currentMode = savedState.getInt("mode")
        date = savedState.getString("start_date")
        time = savedState.getString("time")
        duration = savedState.getInt("duration")
        breakDuration = savedState.getInt("BREAK_DURATION")
        commentText = savedState.getString("comment")
    }

    private fun setupEntryMode() {
        // An entry with id 0 is new, and schedule mode never applies to it here.
        if (entry != null && entry!!.id == 0L) {
            currentMode = NEW_ENTRY_MODE
            return
        }
        currentMode = ENTRY_MODE
        if (project.access?.journal == null) {
            currentMode = NEW_ENTRY_IN_SCHEDULE_MODE
        }
    }

    /**
     * In NEW_ENTRY_IN_SCHEDULE_MODE no click listeners are set, so duration, date, comment and
     * delete cannot be changed, and the duration is only shown.
     */
    private fun setupFragmentView() {
        setupDateTime()
        binding?.comment?.text = if (entry == null) commentText else entry!!.comment
        setupWorker()
        setupChangeArea()
        if (currentMode != NEW_ENTRY_IN_SCHEDULE_MODE) {
            setupReserveButton()
            setupDurationChooser()
            binding?.tvDuration?.text = getDuration()
        } else {
            binding?.tvDuration?.visibility = View.VISIBLE
            binding?.tvDuration?.text = getDuration()
        }
    }

    private fun setupDateTime() {
        // With no time, only the date is shown; otherwise date and time are combined.
        if (time == null) {
            binding?.entryDate?.text = DateUtil.createUiDateWithoutTime(DateUtil.getMillis(date))
        } else {
            val dateTime = date + " " + time
            val outputDate = DateUtil.createUiDate(DateUtil.getMillisWithTime(dateTime))
            binding?.entryDate?.text = outputDate
        }
    }

    private fun setupChangeArea() {
        // The "added" label needs a creation time. The "edited" label is added only when the
        // update time exists and differs from the creation time.
        if (entry?.created != null) {
            val createString = DateUtil.createUIDate(DateUtil.getMillisWithTime(entry!!.created), true)
            val createdStr = "${createString}, ${entry?.username}"
            binding?.createLabel?.visibility = View.VISIBLE
            binding?.createLabel?.text = App.getStr(R.string.added, createdStr)

            if (entry?.created != entry?.updated) {
                if (entry?.updated != null) {
                    val updatedStr = DateUtil.createUIDate(DateUtil.getMillisWithTime(entry?.updated), true) + ", ${entry?.updateUsername}"
                    binding?.changeLabel?.visibility = View.VISIBLE
                    binding?.changeLabel?.text = App.getStr(R.string.edited, updatedStr)
                }
            }
        }
    }

    /**
     * Splits minutes into hours and the remainder; for example, 135 gives 2 and 15.
     */
    private fun getDuration(): String {
        val hourInt = duration / 60
        val minuteInt = duration - hourInt * 60
        return DateUtil.createUnixTimeWithoutAmPmFormat(hourInt, minuteInt)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored. Each request code is handled on its own.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == WORKER_CODE) {
                // Missing data clears the worker, but the views are not refreshed here.
                worker = if (data != null) {
                    Extensions.getParcelable(data, "worker", Worker::class.java)
                } else {
                    null
                }
            }

            if (requestCode == DATE_TIME_CODE) {
                onDateTimeReceived(data)
            }

            if (requestCode == DESCRIPTION_CODE) {
                onDescriptionReceived(data)
            }

            if (requestCode == CODE_DELETE_ENTRY) {
                deleteEntry()
            }
        }
    }

    private fun onDescriptionReceived(data: Intent?) {
        // A missing extra leaves commentText null. The entry is changed in place, unlike the copy
        // made in updateEntryDuration.
        commentText = data?.getStringExtra("description")
        entry?.comment = commentText
        binding?.comment?.text = commentText
    }

    private fun onDateTimeReceived(data: Intent?) {
        date = data?.getStringExtra("date")
        time = data?.getStringExtra("time")
        // When no known worker matches the id, worker becomes null, and setupWorker leaves the old
        // worker views as they were.
        val id = data?.getIntExtra("worker_id", 0) ?: 0
        worker = workerList.find { it.id == id }
        setupWorker()
        setupDateTime()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.date_time_area) {
            startChooseTime()
        }

        if (view.id == R.id.delete_entry_button) {
            showDeleteDialog()
        }

        if (view.id == R.id.comment_area) {
            showDescription()
        }
    }

    private fun showDeleteDialog() {
        val deleteDialog = DeleteDialog()
        deleteDialog.header = App.getStr(R.string.attention)
        deleteDialog.message = App.getStr(R.string.delete_entry_notification)
        deleteDialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    private fun setupWorker() {
        // The local copy allows a smart cast inside the Glide and text calls.
        val worker = worker
        if (worker != null) {
            binding?.iconWorker?.let { iconWorker ->
                Glide.with(iconWorker).applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(worker.icon).into(iconWorker)
            }
            binding?.workerName?.text = worker.username
            binding?.workerCategory?.text = worker.post
        }
        // Freelancer projects hide the category whatever the worker is.
        if (project.isFreelancer) {
            binding?.workerCategory?.visibility = View.GONE
        }
    }

    private fun setupDurationChooser() {
        binding?.tvDuration?.setOnClickListener {
            val hourInt = duration / 60
            val minuteInt = duration % 60
            // 23 * 60 + 55 = 1435 minutes, so the range runs from 0:05 to 23:55 in steps of 5,
            // opening at the current duration.
            val durationMaxLength = 23 * 60 + 55
            val durationMinLength = 5
            CustomTimePickerDialog.Builder()
                .setTimeInterval(5)
                .setSelectableTimeRange(
                    TimeRange(
                        TimeValue(0, durationMinLength),
                        TimeValue(durationMaxLength / 60, durationMaxLength % 60)
                    )
                ).setPreselectedTime(
                    TimeValue(hourInt, minuteInt)
                )
                .showTimeFormat(0)
                .setIsLength(true).build()
                .show(childFragmentManager, "")
        }
    }

    private fun setupReserveButton() {
        // The delete button is hidden without an entry and shown only in ENTRY_MODE for an existing
        // entry. A new entry with id 0 keeps the layout's own visibility.
        if (entry == null) {
            binding?.deleteEntryButton?.visibility = View.GONE
        }
        // Views route to onClick, which dispatches on the view id.
        binding?.deleteEntryButton?.setOnClickListener(this)
        if (currentMode == ENTRY_MODE && entry != null) {
            binding?.deleteEntryButton?.visibility = View.VISIBLE
        }
        binding?.dateTimeArea?.setOnClickListener(this)
        binding?.commentArea?.setOnClickListener(this)
    }

    private fun showDescription() {
        val bundle = Bundle()
        // Without an entry, the comment typed so far is passed; otherwise the entry's comment is
        // passed.
        val text = if (entry == null) commentText else entry!!.comment
        bundle.putString("description", text)
        val descriptionDialog = DescriptionDialog()
        descriptionDialog.setCustomTitle(App.getStr(R.string.comment))
        descriptionDialog.setCustomMessage(App.getStr(R.string.leave_comment))
        descriptionDialog.arguments = bundle
        descriptionDialog.show(childFragmentManager, DescriptionDialog::class.java.simpleName)
    }

    private fun deleteEntry() {
        showProgressDialog()
        viewModel.safeApiCall(call = {
            val service = viewModel.repository as LegacyService
            service.apiDeleteAppointment(entryID)
        }, onSuccess = {
            if (it.isError) {
                viewModel.onError(it.error)
                return@safeApiCall
            }
            hideProgressDialog()
            val activities = (it.data as DeleteAppointmentResponse.Data).activities
            val intent = Intent()
            BusinessUtils.readIntensity(activities, intent)
            intent.putExtra("entry_id", entryID)
            // 412 - entry deleted
            context?.setResult(412, intent)
            context?.finish()
        }, onError = {
            viewModel.onError(it)
        })
    }

    private fun startChooseTime() {
        // Stops onPause from clearing the fields while the slider replaces this fragment.
        isChooseData = true
        // The slider receives the reservation as one zero-cost service whose length is the current
        // duration.
        entry?.services = generateService()
        parent?.replaceFragment(ScheduleSliderFragment.newInstance("reservation", entry, worker?.id ?: 0))
    }

    /**
     * Always a single service titled like the screen, with costValue 0 and changedTime set to
     * duration.
     */
    private fun generateService(): ArrayList<Service> {
        val list = ArrayList<Service>()
        val service = Service()
        service.costValue = 0f
        service.changedTime = duration
        service.title = App.getStr(R.string.reserve_a_time)
        list.add(service)
        return list
    }

    override fun onPause() {
        // Fields are reset only when the fragment is being removed and not waiting on the slider.
        if (!isChooseData && isRemoving) {
            worker = null
            duration = 0
            breakDuration = 0
            entryID = 0
            date = null
            time = null
            commentText = ""
            (view as ViewGroup).removeAllViews()
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released so the fragment holds no references to the destroyed view.
        binding = null
    }

    companion object {
        /**
         * Request codes that onActivityResult compares against.
         */
        const val DATE_TIME_CODE = 333
        const val WORKER_CODE = 111
        const val DESCRIPTION_CODE = 21312
        private const val CODE_DELETE_ENTRY = 777

        // Screen modes
        private const val NEW_ENTRY_MODE = 0
        private const val ENTRY_MODE = 1
        private const val NEW_ENTRY_IN_SCHEDULE_MODE = 2

        fun newInstance(args: Bundle?): Fragment {
            // A null args becomes an empty Bundle, so arguments is never null for onCreate.
            val bundle = args ?: Bundle()
            val fragment: Fragment = ReservationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
