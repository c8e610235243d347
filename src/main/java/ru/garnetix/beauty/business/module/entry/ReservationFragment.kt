/*
 * Builds the screen for reserving a time slot for a worker, either creating a new reservation or
 * editing or deleting an existing one. The entry comes from the host EntryActivity, the worker
 * from the arguments or the first entry of the global worker list, and date and time from the
 * arguments or the entry's begin time. Duration changes arrive through a "time" fragment result,
 * and date, worker, comment and delete choices arrive through onActivityResult. Saving sends a
 * ReservationRequest to the create or update endpoint, then sets the activity result and finishes
 * the activity. When the fragment is removed without going to the schedule chooser, onPause clears
 * its state.
 */
package ru.garnetix.beauty.business.module.entry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.request.ReservationRequest
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.legacy.databinding.FragmentReservationBinding
import ru.garnetix.beauty.business.legacy.dialog.DeleteDialog
import ru.garnetix.beauty.business.legacy.dialog.profile.DescriptionDialog

/**
 * Acts as its own click listener for the date, comment and delete views and as the toolbar menu
 * listener for saving.
 */
class ReservationFragment : BaseAppFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    private var selectedTime = 11
    private var allDay = false
    private var entry: Entry? = null
    private var binding: FragmentReservationBinding? = null
    private var duration = 60
    private var worker: Worker? = null
    /**
     * Set to true just before the schedule chooser replaces this fragment, so that onPause keeps
     * the state for the return trip.
     */
    private var isChooseData = false
    /**
     * Mode 0 means an entry with id 0, mode 1 an existing entry or no entry, and mode 2 no journal
     * access; mode 2 leaves the screen read-only.
     */
    private var currentMode = 0
    private var date: String? = null
    private var time: String? = null
    private var commentText: String? = ""
    /**
     * Zero selects the create endpoint on save; any other value selects update and is the id sent
     * for deletion.
     */
    private var entryID: Long = 0
    /**
     * Read once when the fragment object is constructed, so later project switches are not seen
     * here.
     */
    private var project: Project = RepositoryImpl.getInstance().getCheckedProject()
    private var workerList: ArrayList<Worker> = GlobalScope.workers
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.reserve_a_time)
        AnalyticsHelper.sendView("Занять время", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        entry = context.getEntryInActivity()
        val workerExtra = arguments?.getParcelableExtra("worker", Worker::class.java)
        worker = workerExtra
        // With an entry whose id is 0 the default 60 stays; otherwise the entry's durationMinutes
        // is used, and with no entry the duration becomes 0 (entry id 7 with 90 minutes gives 90).
        duration = if (entry != null && entry?.id == 0L) duration else entry?.durationMinutes ?: 0

        // Listens on the activity's fragment manager, scoped to this fragment's lifecycle, so
        // results posted there under "time" update the duration.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time",
            this
        ) { _, bundle ->
            val hourText = bundle.getInt("hourText")
            val minuteText = bundle.getInt("minuteText")
            // Hours and minutes are folded into minutes, e.g. hourText 1 and minuteText 30 give
            // 90.
            duration = (hourText * 60 + minuteText)
            binding?.tvDuration?.text = getDuration()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Routes toolbar clicks to onMenuItemClick, where only the save item is handled.
        context?.toolbar?.setOnMenuItemClickListener(this)
        menuInflater.inflate(R.menu.online_entry_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.save -> {

                // Built from the current fields; with no worker chosen the worker id is sent as 0.
                val reservationRequest = ReservationRequest(
                    time,
                    entryID,
                    date,
                    worker?.id ?: 0,
                    allDay,
                    duration,
                    commentText
                )

                val observable = if (entryID == 0L) {
                    viewModel.repository.apiCreateReservation(reservationRequest)
                } else {
                    viewModel.repository.apiUpdateReservation(reservationRequest)
                }

                showProgressDialog()
                // On an error response the error goes to the view model and the rest of the
                // callback is skipped, so hideProgressDialog is reached only on success.
                viewModel.executeQuery(observable, { entryResponse ->
                    if (entryResponse.isError) {
                        viewModel.onError(entryResponse.getError())
                        return@executeQuery
                    }
                    hideProgressDialog()
                    val entry = entryResponse.data.entry
                    val activities = entryResponse.data.activities
                    // With a null entry in the response nothing further happens and the screen
                    // stays open.
                    if (entry != null) {
                        val intent = Intent()
                        BusinessUtils.readIntensity(activities, intent)
                        intent.putExtra("entry", entry as Parcelable)
                        intent.putExtra("entry_id", entry.id)
                        intent.putExtra("status", true)
                        // The result code tells the caller what happened: 123 after a create, 213
                        // after an update.
                        context.setResult(if (entryID == 0L) 123 else 213, intent)
                        context.finish()
                    }
                }, { error ->
                    viewModel.onError(error)
                })
            }
        }

        // Returns false for every item, including save.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReservationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the first known worker when the arguments carried none.
        if (worker == null && workerList.isNotEmpty()) {
            worker = workerList[0]
        }
        // Restoring first matters because date and time below are filled in only when still null,
        // so restored values win over the arguments and the entry.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        }
        // Recomputes currentMode, so the restored "mode" value is overwritten here.
        setupEntryMode()
        if (entry != null) {
            entryID = entry?.id ?: 0
        }
        if (entry != null) {
            // For an existing entry its comment replaces any restored comment text.
            commentText = entry?.comment
        }
        if (date == null) {
            date = if (entry == null) {
                arguments?.getString("date")
            } else {
                // Date and time are both split out of the entry's timeBegin by DateUtil.
                entry?.let { DateUtil.createDate(it.timeBegin) }
            }
        }
        if (time == null) {
            time = if (entry == null) {
                arguments?.getString("time")
            } else {
                entry?.let { DateUtil.createTime(it.timeBegin) }
            }
        }
        // Clears the flag set by startChooseTime after coming back from the schedule chooser.
        if (isChooseData) {
            isChooseData = false
        }
        val access = project.access
        val journal = access?.journal
        // Repeats the journal-access check, forcing mode 2 even for an entry with id 0.
        if (journal == null) {
            currentMode = 2
        }
        setupFragmentView()
        // Turning on all-day hides the duration view; the flag is sent in the next save request.
        binding?.switchAllDay?.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            allDay = b
            binding?.tvDuration?.visibility = if (allDay) View.GONE else View.VISIBLE
        }
    }

    /**
     * The worker, the all-day flag and entryID are not written here; onViewCreated rebuilds them
     * from the arguments, the worker list and the entry.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selected", selectedTime)
        outState.putBoolean("checked", isChooseData)
        outState.putInt("mode", currentMode)
        outState.putString("start_date", date)
        outState.putString("time", time)
        outState.putInt("duration", duration)
        outState.putString("comment", commentText)
    }

    fun restore(savedState: Bundle) {
        selectedTime = savedState.getInt("selected")
        isChooseData = savedState.getBoolean("checked")
        currentMode = savedState.getInt("mode")
        date = savedState.getString("start_date")
        time = savedState.getString("time")
        duration = savedState.getInt("duration")
        commentText = savedState.getString("comment")
    }

    /**
     * An entry with id 0 gives mode 0; a null entry or a non-zero id gives mode 1, downgraded to 2
     * when the project has no journal access.
     */
    private fun setupEntryMode() {
        if (entry != null && entry?.id == 0L) {
            currentMode = 0
        } else {
            currentMode = 1
            // Проверяем, есть ли у сотрудника доступ к журналу
            val access = project.access
            val journal = access?.journal
            if (journal == null) {
                currentMode = 2
            }
        }
    }

    private fun setupFragmentView() {
        setupDateTime()
        binding?.comment?.text = if (entry == null) commentText else entry?.comment
        setupWorker()
        setupChangeArea()
        // Outside mode 2 the click handlers are wired; in mode 2 the duration is only displayed,
        // with no picker and no date, comment or delete handlers.
        if (currentMode != 2) {
            setupReserveButton()
            setupDurationChooser()
            binding?.tvDuration?.text = getDuration()
        } else {
            binding?.tvDuration?.visibility = View.VISIBLE
            binding?.tvDuration?.text = getDuration()
        }
    }

    private fun setupDateTime() {
        // Without a time only the date is shown; otherwise date and time are joined as "$date
        // $time" and parsed together.
        if (time == null) {
            binding?.entryDate?.text = DateUtil.createUiDateWithoutTime(DateUtil.getMillis(date))
        } else {
            val uiDate = DateUtil.createUiDate(DateUtil.getMillisWithTime("$date $time"))
            binding?.entryDate?.text = uiDate
        }
    }

    private fun setupChangeArea() {
        // The "added" label appears only when a creation time exists; the "edited" label also
        // needs an update time different from the creation time.
        if (entry?.created == null) return
        var addedValue = DateUtil.createUIDate(DateUtil.getMillisWithTime(entry?.created), true)
        addedValue = "$addedValue, ${entry?.username}"
        binding?.createLabel?.visibility = View.VISIBLE
        binding?.createLabel?.text = Beauty.getStr(R.string.added, addedValue)
        if (entry?.created == entry?.updated) return
        if (entry?.updated == null) return
        var updatedValue = DateUtil.createUIDate(DateUtil.getMillisWithTime(entry?.updated), true)
        updatedValue = "$updatedValue, ${entry?.updateUsername}"
        binding?.changeLabel?.visibility = View.VISIBLE
        binding?.changeLabel?.text = Beauty.getStr(R.string.edited, updatedValue)
    }

    /**
     * Splits minutes into hours and a remainder for display, e.g. 135 gives 2 hours and 15
     * minutes.
     */
    private fun getDuration(): String {
        val hours: Int = duration / 60
        val minutes: Int = duration - 60 * hours
        return DateUtil.createUnixTimeWithoutAmPmFormat(hours, minutes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are dispatched by request code, and only RESULT_OK is handled; code 777 triggers
        // deletion on the server.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == WORKER_CODE) {
                // Replaces the worker with the returned one, which is null if no data came back.
                worker = data?.getParcelable("worker", Worker::class.java)
            }
            if (requestCode == DATE_TIME_CODE) {
                onDateTimeReceived(data)
            }
            if (requestCode == DESCRIPTION_CODE) {
                onDescriptionReceived(data)
            }
            if (requestCode == 777) {
                deleteEntry()
            }
        }
    }

    private fun onDescriptionReceived(data: Intent?) {
        commentText = data?.getStringExtra("description")
        entry?.comment = commentText
        binding?.comment?.text = commentText
    }

    private fun onDateTimeReceived(data: Intent?) {
        // The chooser returns date, time and worker together; a worker id missing from workerList
        // leaves worker null, and setupWorker then keeps the previous name and icon.
        date = data?.getStringExtra("date")
        time = data?.getStringExtra("time")
        val workerId = data?.getIntExtra("worker_id", 0) ?: 0
        worker = workerList.firstOrNull { it.id == workerId }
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

    /**
     * Shown on the child fragment manager; a confirmed deletion is expected back in
     * onActivityResult.
     */
    private fun showDeleteDialog() {
        val deleteDialog = DeleteDialog()
        deleteDialog.setHeader(Beauty.getStr(R.string.attention))
        deleteDialog.setMessage(Beauty.getStr(R.string.delete_entry_notification))
        deleteDialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    private fun setupWorker() {
        if (worker != null) {
            binding?.workerIcon?.let {
                // Loads the worker icon cropped to a circle; name and post are set only when a
                // worker is present.
                Glide.with(context).applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(worker?.icon)
                    .into(it)
            }
            binding?.workerName?.text = worker?.username
            binding?.workerCategory?.text = worker?.post
        }
        // Freelancer projects hide the worker category whether or not a worker is set.
        if (project.isFreelancer) {
            binding?.workerCategory?.visibility = View.GONE
        }
    }

    private fun setupDurationChooser() {
        // Opens a length picker with 5-minute steps from 0:05 to 23:55, preselected with the
        // current duration (e.g. 95 minutes gives 1:35).
        binding?.tvDuration?.setOnClickListener {
            val hours: Int = duration / 60
            val minutes: Int = duration % 60
            val customTimePickerDialog = CustomTimePickerDialog.Builder()
                .setTimeInterval(5)
                .setSelectableTimeRange(TimeRange(TimeValue(0, 5), TimeValue(23, 55)))
                .setPreselectedTime(TimeValue(hours, minutes))
                .showTimeFormat(0)
                .setIsLength(true)
                .build()
                customTimePickerDialog.show(childFragmentManager, "")
        }
    }

    private fun setupReserveButton() {
        // The delete button is hidden for a missing entry and shown only in mode 1 for an existing entry.
        if (entry == null) {
            binding?.deleteEntryButton?.visibility = View.GONE
        }
        binding?.deleteEntryButton?.setOnClickListener(this)

        if (currentMode == 1 && entry != null) {
            binding?.deleteEntryButton?.visibility = View.VISIBLE
        }

        // The date and comment areas become clickable only through this method, so never in mode
        // 2.
        binding?.dateTimeArea?.setOnClickListener(this)
        binding?.commentArea?.setOnClickListener(this)
    }

    private fun showDescription() {
        val bundle = Bundle().apply {
            // With an entry, its own comment is edited; otherwise the locally held comment text is
            // used.
            val description = if (entry == null) {
                commentText
            } else {
                entry?.comment
            }
            putString("description", description)
        }
        val descriptionDialog: DescriptionDialog = DescriptionDialog()
        descriptionDialog.setCustomTitle(Beauty.getStr(R.string.comment))
        descriptionDialog.setCustomMessage(Beauty.getStr(R.string.leave_comment))
        descriptionDialog.arguments = bundle
        descriptionDialog.show(childFragmentManager, DescriptionDialog::class.java.simpleName)
    }

    private fun deleteEntry() {
        showProgressDialog()
        // Deletes by entryID; as with saving, the progress dialog is hidden only on a non-error
        // response.
        viewModel.executeQuery(viewModel.repository.apiDeleteRecord(entryID), { deleteEntryResponse ->
            if (deleteEntryResponse.isError) {
                viewModel.onError(deleteEntryResponse.getError())
                return@executeQuery
            }
            hideProgressDialog()
            val activities = deleteEntryResponse.data.activities
            val intent = Intent()
            BusinessUtils.readIntensity(activities, intent)
            intent.putExtra("entry_id", entryID)
            // Result code 412 reports a deletion, with the deleted id under "entry_id".
            context.setResult(412, intent)
            context.finish()
        }, { error ->
            viewModel.onError(error)
        })
    }

    private fun startChooseTime() {
        // Set first so that onPause, running as this fragment is replaced, keeps the current
        // state.
        isChooseData = true
        // The chooser receives the entry with a single synthetic service that carries the current
        // duration.
        entry?.services = generateService()
        getParent()?.replaceFragment(
            ScheduleSliderFragment.newInstance(
                "reservation",
                entry,
                worker?.id ?: 0
            )
        )
    }

    private fun generateService(): ArrayList<Service> {
        val services: ArrayList<Service> = ArrayList()
        val service: Service = Service()
        service.costValue = 0f
        // changedTime carries the reservation length in minutes, with cost fixed at 0.
        service.changedTime = duration
        service.title = Beauty.getStr(R.string.reserve_a_time)
        services.add(service)
        return services
    }

    override fun onPause() {
        // State is wiped and the views removed only when the fragment is really being removed and
        // the schedule chooser was not opened.
        if (!isChooseData && isRemoving) {
            worker = null
            duration = 0
            entryID = 0
            date = null
            time = null
            commentText = ""
            val viewGroup: ViewGroup = view as ViewGroup
            viewGroup.removeAllViews()
        }
        super.onPause()
    }

    override fun getContext(): EntryActivity {
        // The host must be an EntryActivity; any other activity makes this cast throw.
        return activity as EntryActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is gone is why every view access above uses safe
        // calls.
        binding = null
    }

    companion object {

        const val WORKER_CODE = 111
        const val DATE_TIME_CODE = 333
        const val DESCRIPTION_CODE = 21312

        fun newInstance(args: Bundle?): Fragment {
            var arguments = args
            val fragment = ReservationFragment()

            // Guarantees non-null arguments, so the lookups for "worker", "date" and "time" always
            // have a bundle to read.
            if (arguments == null) {
                arguments = Bundle()
            }

            fragment.arguments = arguments

            return fragment
        }

    }

}
