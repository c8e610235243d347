/*
 * Shows a confirmation screen for a batch of MultiEntry bookings passed in the arguments. From it
 * the user can edit each entry's comment, reminders and review request, change the client, delete
 * entries, and then submit everything in one request. When the view is created it loads recording
 * parameters and then SMS settings, and after each load it copies default reminder, confirmation
 * and review values into the entries unless the user has already opened the reminder or review
 * screen. isOneTime, read from the first MultiEntry's mode, picks which of two adapters shows the
 * list and how positions index into multiEntries. Child screens return their results through
 * onActivityResult, which relies on clickedEntry and clickedMultiEntry having been set by the
 * listener first.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson

import io.reactivex.functions.Consumer

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.entity.retrofit.request.CancelReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEntryRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MutliAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.legacy.adapter.entry.MultiOneTimeAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentSuperEntrySummaryBinding
import ru.garnetix.beauty.business.legacy.dialog.profile.DescriptionDialog
import ru.garnetix.beauty.business.legacy.listener.ChangeEntryListener
import ru.garnetix.beauty.business.module.entry.adapters.MultiDiffTimeAdapter
import ru.garnetix.beauty.business.module.entry.reminders.RemindersFragment
import ru.garnetix.beauty.business.module.entry.requestreview.RequestReviewFragment

/**
 * Listens both for toolbar menu clicks (submission) and view clicks (the client area); context is
 * narrowed to EntryActivity below.
 */
class SuperEntrySummaryFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

    companion object {

        /**
         * Compared with requestCode in onActivityResult to send a returned comment to
         * onDescriptionReceived.
         */
        const val DESCRIPTION_CODE = 21312

        /**
         * The list is stored under "super_entry", the same key onViewCreated uses to read it back,
         * so the two must stay in sync.
         */
        fun newInstance(multiEntries: ArrayList<MultiEntry>): Fragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("super_entry", multiEntries)
            val fragment = SuperEntrySummaryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created lazily and scoped to this fragment; every network call here goes through its
     * executeQuery, and it also owns the progress dialog and error display.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so every access uses a safe call.
     */
    var binding: FragmentSuperEntrySummaryBinding? = null

    private var multiOneAdapter: MultiOneTimeAdapter? = null

    private var multiDiffTimeAdapter: MultiDiffTimeAdapter? = null

    /**
     * Replaced from the arguments in onViewCreated; index 0 holds the client and, in
     * different-time mode, every entry shown.
     */
    private var multiEntries = arrayListOf<MultiEntry>()

    /**
     * True when the first MultiEntry's mode equals 1; decides the adapter, the delete path and
     * which adapter the result handlers refresh.
     */
    private var isOneTime: Boolean = false

    /**
     * Position of the entry being edited inside multiEntries[clickedMultiEntry]; set by listener
     * callbacks and read later by the result handlers.
     */
    private var clickedEntry: Int = 0

    private var clickedMultiEntry: Int = 0

    /**
     * Cleared once the user opens the reminder screen, after which setDefaultTimeValues no longer
     * overwrites reminder values on any entry.
     */
    private var canChangeDefaultRemindValues = true

    /**
     * Cleared once the user opens the review screen, so later loads of defaults keep the review
     * values already chosen.
     */
    private var canChangeDefaultReviewValue = true

    /**
     * Mirrors onPause: the wrapper's progress indicator is hidden while this screen is visible.
     */
    override fun onResume() {
        super.onResume()
        context.currentTitle = Beauty.getStr(R.string.entry_saving)
        (parent as CreateEntryWrapper?)?.setProgressVisibility(false)
    }

    /**
     * Both adapters are built once per fragment instance, so they outlive view recreation; each
     * gets its own listener, but both listeners write to this fragment's shared state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
        multiOneAdapter = MultiOneTimeAdapter(createDeleteListener())
        multiDiffTimeAdapter = MultiDiffTimeAdapter(createDeleteListener())
    }

    /**
     * One listener type serves both adapters; the meaning of position depends on isOneTime.
     */
    private fun createDeleteListener() = object : ChangeEntryListener {
        // The cancel request is built before the local removal because cancelOne and cancelDiff
        // read the element at position, which removal would shift.
        override fun onDelete(position: Int) {
            if (isOneTime) {
                cancelOne(position)
                multiEntries.removeAt(position)
                multiOneAdapter?.notifyDataSetChanged()
            } else {
                cancelDiff(position)
                multiEntries[0].removeEntryAt(position)
                multiDiffTimeAdapter?.notifyDataSetChanged()
            }
        }

        override fun onCommentClicked(position: Int, clickedMultiEntry: Int) {
            clickedEntry = position
            this@SuperEntrySummaryFragment.clickedMultiEntry = clickedMultiEntry
            showDescription()
        }

        // getEntryAt may return null, in which case no screen opens, but the flag below is still
        // cleared.
        override fun onRemindTimeClicked(position: Int, clickedMultiEntry: Int) {
            clickedEntry = position
            this@SuperEntrySummaryFragment.clickedMultiEntry = clickedMultiEntry
            val entry = multiEntries[this@SuperEntrySummaryFragment.clickedMultiEntry].getEntryAt(clickedEntry)
            entry?.let { parent?.replaceFragment(RemindersFragment.newInstance("super_entry", position, it)) }

            canChangeDefaultRemindValues = false
        }

        // Unlike the reminder path, the entry is passed on even when getEntryAt returns null.
        override fun onReviewRequestClicked(position: Int, clickedMultiEntry: Int) {
            clickedEntry = position
            this@SuperEntrySummaryFragment.clickedMultiEntry = clickedMultiEntry
            parent?.replaceFragment(RequestReviewFragment.newInstance("super_entry", multiEntries[this@SuperEntrySummaryFragment.clickedMultiEntry].getEntryAt(clickedEntry)))

            canChangeDefaultReviewValue = false
        }
    }

    /**
     * Pre-fills the dialog with the current comment of the selected entry; the edited text comes
     * back to onDescriptionReceived.
     */
    private fun showDescription() {
        val bundle = Bundle()
        bundle.putString("description", multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)?.comment)
        val descriptionDialog = DescriptionDialog()
        descriptionDialog.customTitle = Beauty.getStr(R.string.comment)
        descriptionDialog.customMessage = Beauty.getStr(R.string.leave_comment)
        descriptionDialog.arguments = bundle
        descriptionDialog.show(childFragmentManager, DescriptionDialog::class.java.simpleName)
    }

    /**
     * Collects every non-zero source id of the MultiEntry at position, e.g. ids [12, 0, 15] send
     * [12, 15]; with no ids it returns without a request. Both callbacks are empty, so the caller
     * removes the row whatever the server answers.
     */
    fun cancelOne(position: Int) {
        val list = arrayListOf<Long>()
        multiEntries[position].sources.forEach {
            if (it.id != 0L) list.add(it.id)
        }
        if (list.isEmpty()) return

        val obs = RepositoryImpl.getInstance().apiCancelMultiReservation(CancelReservationRequest(list))
        val action = Consumer<ErrorResponse> {}
        val error: (Throwable) -> Unit = { }
        viewModel.executeQuery(obs, action, error)
    }

    /**
     * Cancels only the single entry at position inside multiEntries[0], which is the list used in
     * different-time mode.
     */
    fun cancelDiff(position: Int) {
        val list = arrayListOf<Long>()
        val entry = multiEntries[0].getEntryAt(position)
        if (entry?.id != 0L) list.add(entry?.id ?: 0)
        if (list.isEmpty()) return

        val obs = RepositoryImpl.getInstance().apiCancelMultiReservation(CancelReservationRequest(list))
        val action = Consumer<ErrorResponse> {}
        val error: (Throwable) -> Unit = { }
        viewModel.executeQuery(obs, action, error)
    }

    /**
     * The binding is kept in a field so later callbacks can reach the views until onDestroyView
     * clears it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSuperEntrySummaryBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    /**
     * The arguments must hold at least one MultiEntry, since index 0 is read right away. The
     * defaults request starts before isOneTime is set, and its callback refreshes both adapters,
     * so it does not depend on which one ends up attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiEntries = Extensions.getParcelableArrayListExtra(requireArguments(), "super_entry", MultiEntry::class.java)
        loadDefaultReminders()

        binding?.clientArea?.setOnClickListener(this)

        val multiEntry = multiEntries[0]
        isOneTime = multiEntry.mode == 1

        binding?.multiEntryList?.layoutManager = LinearLayoutManager(context)
        if (binding?.multiEntryList != null)
            setupAdapter(binding?.multiEntryList)
        setupClient()
    }

    /**
     * For each entry it keeps the owner default reminders whose value, multiplied by 60*1000, is
     * no more than the milliseconds left until timeBegin, and stores each one as value/60. For
     * example, a default of 120 against a start 3 hours away (10,800,000 ms) gives 7,200,000, so
     * it is kept as ReminderTime(2); a default of 240 gives 14,400,000 and is dropped. A null
     * element in defaultRemindersOwner throws at the !!.
     */
    private fun setDefaultTimeValues() {
        if (canChangeDefaultRemindValues)
            for (i in multiEntries.indices) {
                if (multiEntries[i].entries.size != 0) {
                    for (m in 0 until multiEntries[i].entries.size) {
                        val watchList = ArrayList<ReminderTime>()
                        for (j in Preferences.getInstance().defaultRemindersOwner.indices) {
                            val currentTimeMillis = System.currentTimeMillis()
                            val differences = multiEntries[i].entries[m].timeBegin - currentTimeMillis
                            if (Preferences.getInstance().defaultRemindersOwner[j]?.toInt()!! * 60 * 1000 <= differences) {
                                watchList.add(ReminderTime(Preferences.getInstance().defaultRemindersOwner[j]?.toInt()!! / 60))
                            }
                        }

                        // remindConfirm is overwritten on every entry even when no reminder time
                        // fit.
                        val defaultRemindConfirm = Preferences.getInstance().defaultRemindConfirm
                        multiEntries[i].entries[m].remindConfirm = defaultRemindConfirm
                        multiEntries[i].entries[m].remindTimes = watchList
                    }
                }
            }
        // The review default is set only while timeEnd plus defaultReviewRequest minutes is still
        // after now. For example, 60 on an entry that ended 30 minutes ago sets review to 60, and
        // an older entry keeps its value.
        if (canChangeDefaultReviewValue)
            for (i in multiEntries.indices) {
                if (multiEntries[i].entries.size != 0) {
                    for (m in 0 until multiEntries[i].entries.size) {
                        val currentTimeMillis = System.currentTimeMillis()
                        val differences = Preferences.getInstance().defaultReviewRequest * 60 * 1000
                        if (multiEntries[i].entries[m].timeEnd + differences > currentTimeMillis) {
                            multiEntries[i].entries[m].review = Preferences.getInstance().defaultReviewRequest
                        }
                    }
                }
            }
        // Both adapters are notified because only one of them is attached, and this method does
        // not check which.
        multiDiffTimeAdapter?.notifyDataSetChanged()
        multiOneAdapter?.notifyDataSetChanged()
    }

    /**
     * In one-time mode the sources are merged by checkEntries before binding. In the other mode
     * only multiEntries[0] is given to the adapter.
     */
    private fun setupAdapter(multiEntry: RecyclerView?) {
        if (isOneTime) {
            AnalyticsHelper.sendView("Подтверждение - одно время", this)
            multiOneAdapter?.multiEntries = checkEntries()
            multiOneAdapter?.workers = context.workerList
            multiEntry?.adapter = multiOneAdapter
        } else {
            AnalyticsHelper.sendView("Подтверждение - разное время", this)
            multiDiffTimeAdapter?.model = multiEntries[0]
            multiDiffTimeAdapter?.workers = context.workerList
            multiEntry?.adapter = multiDiffTimeAdapter
        }
    }

    // Merges sources sharing the same id into one entry that holds all their services
    private fun checkEntries(): ArrayList<MultiEntry> {
        // The map stores each id's index in newEntries. Later sources with that id add only their
        // first service to the Entry seen first, which is changed in place. For example, ids [5,
        // 7, 5] give two entries, and the first one gains the third source's services[0]. The
        // whole list is returned, but only index 0 is rewritten.
        val multiEntry = multiEntries[0]
        val newEntries = arrayListOf<Entry>()
        val services = hashMapOf<Long, Int>()
        var iterator = -1
        multiEntry.sources.forEach { entry: Entry ->
            if (services.containsKey(entry.id)) {
                val index = services[entry.id]!!
                val newEntry = newEntries[index]
                newEntry.addService(entry.services[0])
            } else {
                services[entry.id] = ++iterator
                newEntries.add(entry)
            }
        }
        multiEntry.updateServices(newEntries)
        return multiEntries
    }

    /**
     * Only the client area is registered with this listener, in onViewCreated.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.client_area -> {
                startClientButton()
            }
        }
    }

    /**
     * resultCode is ignored, and nothing happens when data is null. 378 is the code set in
     * startClientButton; the others are routed to their handlers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.let {
            if (requestCode == 378) {
                val client = it.getParcelableExtra<Client>("client")
                // A missing "client" extra sets the client to null, and setupClient then leaves
                // the header unchanged.
                multiEntries[0].client = client
                setupClient()
            }
            if (requestCode == DESCRIPTION_CODE) {
                onDescriptionReceived(data)
            }
            if (requestCode == 4779) {
                onRemindTimeReceived(data)
            }
            if (requestCode == 4885) {
                onReviewTimeReceived(data)
            }
        }
    }

    /**
     * The "review" extra is stored as remindConfirm, defaulting to 0. If the clicked indices no
     * longer resolve to an entry, the safe calls make this a no-op.
     */
    private fun onRemindTimeReceived(data: Intent) {
        val times = Extensions.getParcelableArrayList(data, "enabled_reminder_times", ReminderTime::class.java)
        val review = data.getIntExtra("review", 0)
        multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)?.remindTimes = times
        multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)?.remindConfirm = review

        if (isOneTime) {
            multiOneAdapter?.notifyDataSetChanged()
        } else {
            multiDiffTimeAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * The returned value is multiplied by 60 before storing, so 2 becomes 120.
     */
    private fun onReviewTimeReceived(data: Intent) {
        val review = data.getIntExtra("review", 0)
        multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)?.review = review * 60

        if (isOneTime) {
            multiOneAdapter?.notifyDataSetChanged()
        } else {
            multiDiffTimeAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A missing extra stores null and clears the comment.
     */
    private fun onDescriptionReceived(data: Intent?) {
        val description = data?.getStringExtra("description")
        multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)?.comment = description

        if (isOneTime) {
            multiOneAdapter?.notifyDataSetChanged()
        } else {
            multiDiffTimeAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The target fragment and code 378 make the chosen client come back through onActivityResult.
     */
    private fun startClientButton() {
        val clientFragment = ClientFragment.newInstance(multiEntries[0].client)
        clientFragment.setTargetFragment(this, 378)
        parent?.replaceFragment(clientFragment)
    }

    /**
     * The toolbar belongs to the activity, so this fragment registers itself there to receive the
     * submit click.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val toolbar = context.toolbar
        toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.super_entry_menu, menu)
    }

    /**
     * Does nothing when there is no client. With an icon it loads the image through Glide;
     * otherwise it shows the two-part short name on a generated background, which is created again
     * on every call.
     */
    private fun setupClient() {
        val client = multiEntries[0].client
        client?.let {
            val clientIcon = binding?.clientIcon
            val clientImage = binding?.clientImage
            if (client.icon != null) {
                clientImage?.visibility = View.VISIBLE
                clientIcon?.visibility = View.GONE
                clientImage?.let { icon ->
                    Glide.with(context as FragmentActivity)
                            .load(client.icon)
                            .into(icon)
                }
            } else {
                clientImage?.visibility = View.GONE
                clientIcon?.visibility = View.VISIBLE
                clientIcon?.text = FormatUtils.getShortName(client.fullName, 2)
                clientIcon?.background = ColorUtils.createRandomBackground()
            }
            binding?.client?.text = client.fullName
            binding?.clientInfo?.visibility = View.VISIBLE
            // The phone text is reset to empty so a previous client's number is not left on
            // screen.
            if (client.phone != null)
                binding?.phone?.text = FormatUtils.getUIPhone(client.phone)
            else
                binding?.phone?.text = ""
            binding?.visits?.text = Beauty.getStr(R.string.overall_visits, client.entryCount.toString())
        }
    }

    /**
     * Only the next item is handled, and only it returns true. The item is disabled while the
     * request runs and re-enabled on either error path.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                item.isEnabled = false
                viewModel.showProgressDialog()
                val obs = RepositoryImpl.getInstance().apiCreateMultiAppointment(MultiEntryRequest(multiEntries))
                val action = Consumer<MutliAppointmentResponse> {
                    if (it.isError) {
                        viewModel.onError(it.error)
                        item.isEnabled = true
                        return@Consumer
                    }
                    // On success each created entry becomes a Bundle, the list goes under "super"
                    // with result code 221, and the activity finishes.
                    viewModel.hideProgressDialog()
                    val intent = Intent()

                    val bundles = ArrayList<Bundle>()

                    readDataToBundles(it.data, bundles)

                    intent.putParcelableArrayListExtra("super", bundles)
                    Beauty.showToast(Beauty.getStr(R.string.super_entry_succes))
                    context.setResult(221, intent)
                    context.finish()
                }
                val error: (Throwable) -> Unit = { error ->
                    viewModel.onError(error)
                    item.isEnabled = true
                }
                viewModel.executeQuery(obs, action, error)
                return true
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Owner reminder defaults are written only if the preference is still empty, so a stored list
     * is kept. The review default and remindConfirm are always overwritten, with 0 when absent.
     * The defaults are then applied again with these values.
     */
    private fun loadCurrentSmsSettings() {
        val obs = RepositoryImpl.getInstance().apiGetSmsSettings()
        val action = Consumer<SmsSettingsResponse> {
            if (it.data.ownerRecordSetting != null && it.data.ownerRecordSetting?.reminders != null && Preferences.getInstance().defaultRemindersOwner.isEmpty())
                Preferences.getInstance().defaultRemindersOwner = Gson().toJson(it.data.ownerRecordSetting?.reminders?.simpleRecordTimes)
            if (it.data.recordReview != null)
                Preferences.getInstance().defaultReviewRequest = it.data.recordReview!!
            else
                Preferences.getInstance().defaultReviewRequest = 0

            if (it.data.ownerRecordSetting?.remindConfirm != null)
                Preferences.getInstance().defaultRemindConfirm = it.data.ownerRecordSetting?.remindConfirm!!
            else
                Preferences.getInstance().defaultRemindConfirm = 0
            setDefaultTimeValues()
        }
        val error: (Throwable) -> Unit = { error ->
            viewModel.onError(error)
        }
        viewModel.executeQuery(obs, action, error)
    }

    /**
     * Saves the option lists as JSON; recordReviewValues is serialised even when null. Defaults
     * are applied once with the stored preferences before the SMS settings request refreshes them
     * and applies them a second time.
     */
    private fun loadDefaultReminders() {
        val obs = RepositoryImpl.getInstance().apiGetRecordingParams()
        val action = Consumer<RecordingSettingsResponse> {
            if (it.data.ownerRecordValues != null)
                Preferences.getInstance().remindersOwner = Gson().toJson(it.data.ownerRecordValues?.defaultReminds)
            Preferences.getInstance().reviewValues = Gson().toJson(it.data.recordReviewValues)

            setDefaultTimeValues()

            loadCurrentSmsSettings()
        }
        val error: (Throwable) -> Unit = { error ->
            viewModel.onError(error)
        }
        viewModel.executeQuery(obs, action, error)
    }

    /**
     * An element without an entry throws at the !!, which aborts the success path; activities are
     * optional and add their data to the same bundle.
     */
    private fun readDataToBundles(entryModels: List<EntryResponse.Data>, bundles: ArrayList<Bundle>) {
        for (entryModel in entryModels) {
            val bundle = Bundle()
            bundle.putLong("entry_id", entryModel.entry?.id!!)
            bundle.putParcelable("entry", entryModel.entry)
            entryModel.activities?.let { BusinessUtils.readIntensity(it, bundle) }
            bundles.add(bundle)
        }
    }

    /**
     * The elvis binds before the comparison, so a missing parent counts as an empty back stack and
     * shows the wrapper's progress indicator.
     */
    override fun onPause() {
        super.onPause()
        if (parent?.childFragmentManager?.backStackEntryCount ?: 0 < 1)
            (parent as CreateEntryWrapper?)?.setProgressVisibility(true)
    }

    /**
     * Throws if the fragment is detached or hosted by another activity type.
     */
    override val context: EntryActivity
        get() = activity as EntryActivity

    /**
     * Dropping the binding lets the views be released while the adapters and multiEntries live on
     * with the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
