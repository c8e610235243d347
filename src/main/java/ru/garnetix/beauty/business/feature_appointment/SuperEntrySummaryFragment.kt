/*
 * Shows a summary of a batch of new appointments passed in as a list of MultiEntry objects. The
 * user can adjust each entry's comment, reminders, review request and promo code, or delete
 * entries, and then submit everything in one request. onCreate builds both adapters and the
 * promo-code listener. onViewCreated reads the arguments, chooses the one-time or different-time
 * layout, and starts a chain of two requests that store defaults in Preferences and apply them to
 * the entries. Every edit is routed through the clickedEntry and clickedMultiEntry indices, which
 * are set before a child screen opens and read again when its result arrives.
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._reservation.CancelReservationsUseCase
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.dialog.DescriptionDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEntryRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.ClientsSignals
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_appointment.adapters.MultiDiffTimeAdapter
import ru.garnetix.beauty.business.feature_appointment.adapters.MultiOneTimeAdapter
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentSuperEntrySummaryBinding
import ru.garnetix.beauty.business.feature_appointment.reminders.RemindersFragment
import ru.garnetix.beauty.business.feature_appointment.requestreview.RequestReviewFragment
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.feature_sale.promocode.PromocodeDialog

class SuperEntrySummaryFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener,
    View.OnClickListener {

    /**
     * Index of the entry inside the multi entry that was last tapped. It is paired with
     * clickedMultiEntry, and every result handler reads both, so a result must arrive before
     * another tap overwrites them.
     */
    private var clickedEntry: Int = 0
    private var clickedMultiEntry: Int = 0
    private var multiDiffTimeAdapter: MultiDiffTimeAdapter? = null
    private var multiOneAdapter: MultiOneTimeAdapter? = null
    /**
     * Set to null in onDestroyView, which is why every access uses a safe call.
     */
    var binding: FragmentSuperEntrySummaryBinding? = null
    /**
     * Supplies safeApiCall, the progress dialog, error display and runOnUi for every request made
     * here.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }
    /**
     * Built on first use, which is the first cancellation of a deleted entry.
     */
    private val cancelReservationsUseCase: CancelReservationsUseCase by lazy(LazyThreadSafetyMode.NONE) {
        CancelReservationsUseCase(
            Repository.getInstance(),
        )
    }

    /**
     * Replaced in onViewCreated by the list from the arguments. Index 0 holds the client, and in
     * different-time mode it also holds every entry shown.
     */
    private var multiEntries = ArrayList<MultiEntry>()

    /**
     * Picks which adapter is attached and which one each notifyDataSetChanged call is meant for.
     * It is true when the first multi entry has mode 1.
     */
    private var isOneTime = false

    /**
     * Cleared once the user opens the reminder editor, so that later default loads stop
     * overwriting reminder times on all entries, not just the edited one.
     */
    private var canChangeDefaultRemindValues: Boolean  = true

    /**
     * Cleared once the user opens the review editor, so setDefaultTimeValues then leaves every
     * review value alone.
     */
    private var canChangeDefaultReviewValue: Boolean  = true

    companion object {

        /**
         * Stores the list under "super_entry", the key onViewCreated reads back.
         */
        fun newInstance(multiEntries: ArrayList<MultiEntry>): Fragment {
            val bundle = Bundle().apply {
                putParcelableArrayList(
                    "super_entry",
                    multiEntries
                )
            }
            return SuperEntrySummaryFragment().apply { arguments = bundle }
        }

        /**
         * Request code that onActivityResult matches to route a returned comment.
         */
        const val DESCRIPTION_CODE = 21312
    }

    /**
     * Hides the wrapper's progress while this screen is visible. onPause shows it again.
     */
    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.entry_saving))
        (parent as CreateEntryWrapper?)?.setProgressVisibility(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        multiOneAdapter = MultiOneTimeAdapter(createDeleteListener())
        multiDiffTimeAdapter = MultiDiffTimeAdapter(createDeleteListener())
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // the listener is dropped when the fragment is destroyed.
        setResultListeners()
    }

    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener("PROMOCODE_SIGNAL", this) { _, bundle ->
            val promocode = bundle.getString("PROMOCODE").orEmpty()
            val entry = multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)
            entry?.promocode = promocode

            if(isOneTime) multiOneAdapter?.notifyDataSetChanged() else multiDiffTimeAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Called once per adapter, so each adapter gets its own listener object. Both listeners act on
     * the same fragment state.
     */
    private fun createDeleteListener(): ChangeEntryListener {
        return object : ChangeEntryListener {
            override fun onDelete(position: Int) {
                if (isOneTime) {
                    // In one-time mode, position indexes multiEntries itself. The cancel must run
                    // before removeAt because cancelOne looks up the sources at that position.
                    cancelOne(position)
                    multiEntries.removeAt(position)
                    multiOneAdapter?.notifyDataSetChanged()
                } else {
                    // In different-time mode, position indexes the entries of multiEntries[0].
                    // cancelDiff reads the id before removeEntryAt drops the entry.
                    cancelDiff(position)
                    multiEntries[0].removeEntryAt(position)
                    multiDiffTimeAdapter?.notifyDataSetChanged()
                }
            }

            override fun onCommentClicked(position: Int, multiEntryPosition: Int) {
                clickedEntry = position
                clickedMultiEntry = multiEntryPosition
                showDescription()
            }

            override fun onRemindTimeClicked(position: Int, multiEntryPosition: Int) {
                clickedEntry = position
                clickedMultiEntry = multiEntryPosition
                val entry = multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)
                entry?.let {
                    parent?.replaceFragment(
                        RemindersFragment.newInstance(
                            "super_entry",
                            position,
                            entry
                        )
                    )
                }

                // Set after navigating. It disables default reminders for every entry from now on.
                canChangeDefaultRemindValues = false
            }

            override fun onPromocodeClicked(position: Int, multiEntryPosition: Int) {
                clickedEntry = position
                clickedMultiEntry = multiEntryPosition
                val entry = multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)
                // The client always comes from the first multi entry. With no client the id is 0,
                // and with no entry the service list is empty.
                val tmpClient = multiEntries[0].client
                val clientId = tmpClient?.id ?: 0
                val serviceIds = entry?.services?.map { it.id } ?: emptyList()
                val dialog = PromocodeDialog.newInstance(clientId, serviceIds)
                dialog.show(childFragmentManager)
            }

            override fun onReviewRequestClicked(position: Int, multiEntryPosition: Int) {
                clickedEntry = position
                clickedMultiEntry = multiEntryPosition
                parent?.replaceFragment(
                    RequestReviewFragment.newInstance(
                        "super_entry",
                        multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)
                    )
                )

                canChangeDefaultReviewValue = false
            }
        }
    }

    /**
     * Opens the comment dialog prefilled with the tapped entry's current comment under the
     * "description" key.
     */
    private fun showDescription() {
        val args = Bundle()
        val entry = multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)
        args.putString("description", entry?.comment)
        DescriptionDialog().apply {
            setCustomTitle(App.getStr(R.string.comment))
            setCustomMessage(App.getStr(R.string.leave_comment))
            arguments = args
            show(this@SuperEntrySummaryFragment.childFragmentManager, DescriptionDialog::class.java.simpleName)
        }
    }

    /**
     * Collects the distinct non-zero source ids of the multi entry at position. For example,
     * sources with ids [5, 5, 0, 7] give [5, 7]. With no ids, no request is sent. Success and
     * failure are both ignored, and the caller removes the entry locally either way.
     */
    fun cancelOne(position: Int) {
        val entryIds = multiEntries
            .getOrNull(position)
            ?.sources
            ?.asSequence()
            ?.map { it.id }
            ?.filter { it != 0L }
            ?.distinct()
            ?.toList()
            .orEmpty()

        if (entryIds.isEmpty()) return

        viewModel.safeApiCall(
            call = { cancelReservationsUseCase(entryIds) },
            onSuccess = {},
            onError = {}
        )
    }

    /**
     * Cancels the single entry at position in the first multi entry. A missing entry or an id of 0
     * sends nothing.
     */
    fun cancelDiff(position: Int) {
        val entryId = multiEntries.getOrNull(0)
            ?.getEntryAt(position)
            ?.id
            ?: 0L

        if (entryId == 0L) return

        viewModel.safeApiCall(
            call = { cancelReservationsUseCase(listOf(entryId)) },
            onSuccess = {},
            onError = {}
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSuperEntrySummaryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list must be non-empty, because index 0 is read directly below and throughout the
        // class.
        multiEntries = requireArguments().getParcelableArrayListExtra("super_entry", MultiEntry::class.java)

        // Started before the adapter is attached. Its callback runs later on the UI thread and
        // notifies both adapters once defaults are applied.
        loadDefaultReminders()

        binding?.clientArea?.setOnClickListener(this)
        // Must be set before setupAdapter, which branches on it.
        isOneTime = multiEntries[0].mode == 1
        binding?.multiEntryList?.layoutManager = LinearLayoutManager(context)
        binding?.multiEntryList?.applyClipToPadding()
        if (binding?.multiEntryList != null) {
            setupAdapter(binding?.multiEntryList)
        }
        setupClient()
    }

    /**
     * Fills each entry with default reminders that can still fire before it starts. A default of
     * 120 is compared as 120 * 1000 * 60 = 7,200,000 ms, so it is kept only if the entry begins at
     * least that far from now, and it is stored as ReminderTime(120 / 60 = 2). The list is
     * replaced even when it ends up empty. The review default, taken as minutes, is set only if
     * the end time plus that delay is still in the future. For example, a 60-minute default on an
     * entry that ended 30 minutes ago is still applied.
     */
    private fun setDefaultTimeValues() {
        if (canChangeDefaultRemindValues) {
            for (i in multiEntries.indices) {
                if (multiEntries[i].entries.size == 0) continue
                for (e in multiEntries[i].entries.indices) {
                    val times = ArrayList<ReminderTime>()

                    for (j in Preferences.getInstance().defaultRemindersOwner.indices) {
                        val curentTime = System.currentTimeMillis()
                        val timeUntilRecord =
                            multiEntries[i].entries[e].timeBegin - curentTime
                        if (Preferences.getInstance().defaultRemindersOwner[j] * 1000 * 60 <= timeUntilRecord) {
                            times.add(ReminderTime(Preferences.getInstance().defaultRemindersOwner[j] / 60))
                        }
                    }
                    val confirm = Preferences.getInstance().defaultRemindConfirm
                    // The confirm default is written to every entry whether or not any reminder
                    // time fit.
                    multiEntries[i].entries[e].remindConfirm = confirm

                    multiEntries[i].entries[e].remindTimes = times
                }

            }
        }

        if (canChangeDefaultReviewValue) {
            for (o in multiEntries.indices) {
                if (multiEntries[o].entries.size == 0) continue
                for (p in multiEntries[o].entries.indices) {
                    val curentTime = System.currentTimeMillis()
                    val defaultReviewValueMS = Preferences.getInstance().defaultReviewRequest * 60 * 1000
                    if (multiEntries[o].entries[p].timeEnd + defaultReviewValueMS > curentTime) {
                        multiEntries[o].entries[p].review = Preferences.getInstance().defaultReviewRequest
                    }
                }
            }
        }
        // Both adapters are notified because this can run before or after the active one is known.
        multiDiffTimeAdapter?.notifyDataSetChanged()
        multiOneAdapter?.notifyDataSetChanged()
    }

    /**
     * One-time mode feeds the adapter the merged list from checkEntries. Different-time mode feeds
     * it only the first multi entry plus the global worker list.
     */
    private fun setupAdapter(multiEntry: RecyclerView?) {
        if (isOneTime) {
            AnalyticsHelper.sendView("Подтверждение - одно время", this)
            multiOneAdapter?.setMultiEntries(checkEntries())
            multiEntry?.adapter = multiOneAdapter
        } else {
            AnalyticsHelper.sendView("Подтверждение - разное время", this)
            multiDiffTimeAdapter?.setModel(multiEntries[0])
            multiDiffTimeAdapter?.setWorkers(GlobalScope.workers)
            multiEntry?.adapter = multiDiffTimeAdapter
        }
    }

    // Sources sharing an entry id are merged into one entry holding all their services
    private fun checkEntries(): ArrayList<MultiEntry> {
        val scheduledEntries = ArrayList<Entry>()
        // Maps an entry id to its index in scheduledEntries. Because i starts at -1 and is
        // pre-incremented, the first entry added gets index 0.
        val appointmentPositions = HashMap<Long, Int>()
        var i = -1
        for (e in multiEntries[0].sources) {

            if (appointmentPositions.containsKey(e.id)) {
                // Only the first service of a duplicate source is merged. For example, sources
                // with ids [3, 3, 8] give two entries, and the second source's first service is
                // added to the entry at index 0.
                scheduledEntries[appointmentPositions[e.id]!!].addService(e.services[0])
            } else {
                scheduledEntries.add(e)
                appointmentPositions[e.id] = ++i
            }
        }
        multiEntries[0].updateServices(scheduledEntries)
        // Returns the same list the fragment holds, after updateServices has rewritten its first
        // element.
        return multiEntries
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.client_area -> startClientButton()
        }
    }

    /**
     * A null intent skips every branch. Each request code is checked separately.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.apply {
            if (requestCode == ClientsSignals.EDIT_CLIENT) {
                val client: Client? = getParcelableExtra("client")
                // Replaces the client on the first multi entry and redraws the header from it.
                multiEntries[0].client = client
                setupClient()
            }
            if (requestCode == DESCRIPTION_CODE) {
                onDescriptionReceived(this)
            }
            if (requestCode == RemindersFragment.CHANGE_REMIND_TIME) {
                onRemindTimeReceived(this)
            }
            if (requestCode == RequestReviewFragment.CHANGE_REVIEW_REQUEST) {
                onReviewTimeReceived(this)
            }
        }
    }

    private fun onRemindTimeReceived(data: Intent) {
        val times = data.getParcelableArrayList("enabled_reminder_times", ReminderTime::class.java)
        // The confirm flag is read from the "review" extra, defaulting to 0.
        val confirm = data.getIntExtra("review", 0)
        val entry = multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)
        entry?.remindTimes = times
        multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)?.remindConfirm = confirm
        if(isOneTime) multiOneAdapter?.notifyDataSetChanged() else multiDiffTimeAdapter?.notifyDataSetChanged()
    }

    private fun onReviewTimeReceived(data: Intent) {
        val review = data.getIntExtra("review", 0)
        // The returned value is multiplied by 60 before it is stored, so 2 becomes 120.
        multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)?.review = review * 60
        if(isOneTime) multiOneAdapter?.notifyDataSetChanged() else multiDiffTimeAdapter?.notifyDataSetChanged()
    }

    private fun onDescriptionReceived(data: Intent?) {
        val comment = data?.getStringExtra("description")
        // A missing extra stores a null comment on the entry.
        multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)?.comment = comment
        if(isOneTime) multiOneAdapter?.notifyDataSetChanged() else multiDiffTimeAdapter?.notifyDataSetChanged()
    }

    private fun startClientButton() {
        val clientFragment = ClientFragment()
        clientFragment.setTargetFragment(this, ClientsSignals.EDIT_CLIENT)
        // Opens the client screen built from the current client, which may be null.
        parent?.replaceFragment(
            ClientFragment.newInstance(
                multiEntries[0].client
            )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Points the toolbar's clicks at this fragment so onMenuItemClick handles the submit item.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.super_entry_menu, menu)
    }

    private fun setupClient() {
        // With no client, the header is left as it is.
        multiEntries[0].client?.let { client ->
            val clientIconView = binding?.clientIcon
            val iconImageView = binding?.clientImage
            if (client.icon != null) {
                iconImageView?.visibility = View.VISIBLE
                clientIconView?.visibility = View.GONE
                // A client with a picture shows it through Glide. Otherwise the two-letter short
                // name is shown on a randomly coloured background.
                iconImageView?.let { Glide.with(it).load(client.icon).into(it) }
            } else {
                iconImageView?.visibility = View.GONE
                clientIconView?.visibility = View.VISIBLE
                clientIconView?.text = FormatUtils.getShortName(client.fullName, 2)
                clientIconView?.background = ColorUtils.createRandomBackground()
            }
            binding?.client?.text = client.fullName
            binding?.clientInfo?.visibility = View.VISIBLE
            if (client.phone != null)
                binding?.phone?.text = FormatUtils.getUIPhone(client.phone)
            else
                binding?.phone?.text = ""
            binding?.visits?.text = App.getStr(R.string.overall_visits, client.entryCount.toString())
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            // The item is disabled to block a second submit. Only the error path enables it again,
            // because success finishes the activity.
            item.isEnabled = false
            viewModel.showProgressDialog()
            viewModel.safeApiCall(
                call = {
                    Repository.getInstance().apiCreateMultiAppointment(
                        MultiEntryRequest(multiEntries)
                    )
                },
                onSuccess = { response ->
                    viewModel.runOnUi {
                        viewModel.hideProgressDialog()
                        val resultIntent = Intent()
                        val reservationIds = ArrayList<Bundle>()
                        AnalyticsHelper.sendEvent("booked_appointment")
                        // Builds one bundle per created entry, passed back to the caller with
                        // JournalSignals.MULTI_ENTRY under the "super" key.
                        readDataToBundles(response.data, reservationIds)
                        resultIntent.putParcelableArrayListExtra(
                            "super",
                            reservationIds
                        )
                        App.showToast(App.getStr(R.string.super_entry_succes))
                        context?.setResult(
                            JournalSignals.MULTI_ENTRY,
                            resultIntent
                        )
                        context?.finish()
                    }
                },
                onError = {
                    viewModel.onError(it)
                    viewModel.runOnUi { item.isEnabled = true }
                }
            )
            // Returns true only for the submit item, and false for anything else.
            return true
        }
        return false
    }

    /**
     * Second request in the chain. Reminder times from the settings are stored only when no owner
     * default reminders are saved yet. A missing review default or confirm value resets the stored
     * value to 0. It then applies the defaults again.
     */
    private fun loadCurrentSmsSettings() {
        viewModel.safeApiCall(
            call = {
                Repository.getInstance().apiGetSmsSettings()
            },
            onSuccess = { response ->
                viewModel.runOnUi {

                    if (response.data.ownerRecordSetting != null) {
                        if (response.data.ownerRecordSetting?.reminders != null &&
                            Preferences.getInstance().defaultRemindersOwner.isEmpty()
                        ) {
                            val defaultRem = Gson()
                            val times = defaultRem.toJson(
                                response.data.ownerRecordSetting?.reminders?.simpleRecordTimes
                            )
                            Preferences.getInstance().setDefaultRemindersOwner(times)
                        }
                    }

                    if (response.data.recordReview != null) {
                        val time = response.data.recordReview ?: 0
                        Preferences.getInstance().defaultReviewRequest = time
                    } else {
                        Preferences.getInstance().defaultReviewRequest = 0
                    }

                    if (response.data.ownerRecordSetting?.remindConfirm != null) {
                        val confirm = response.data.ownerRecordSetting?.remindConfirm ?: 0
                        Preferences.getInstance().defaultRemindConfirm = confirm
                    } else {
                        Preferences.getInstance().defaultRemindConfirm = 0
                    }
                    setDefaultTimeValues()
                }
            },
            onError = {
                viewModel.onError(it)
            }
        )
    }

    /**
     * First request in the chain. It stores the owner reminders and review value sets as JSON,
     * applies defaults, and then starts loadCurrentSmsSettings, so setDefaultTimeValues runs twice
     * when both requests succeed.
     */
    private fun loadDefaultReminders() {
        viewModel.safeApiCall(
            call = {
                Repository.getInstance().apiGetRecordingParams()
            },
            onSuccess = { response ->
                viewModel.runOnUi {
                    if (response.data.ownerRecordValues != null) {
                        val defaultRem = Gson()
                        val times = defaultRem.toJson(response.data.ownerRecordValues!!.defaultReminds)
                        Preferences.getInstance().setRemindersOwner(times)
                    }
                    val defaultReview = Gson()
                    // Serialized even when recordReviewValues is null.
                    val reviewValuesSet = defaultReview.toJson(response.data.recordReviewValues)
                    Preferences.getInstance().setReviewValues(reviewValuesSet)
                    setDefaultTimeValues()
                    loadCurrentSmsSettings()
                }
            },
            onError = {
                viewModel.onError(it)
            }
        )
    }

    /**
     * Adds one bundle per response item, holding the entry id, the entry itself and any intensity
     * data read from its activities. The !! throws if an item has no entry.
     */
    private fun readDataToBundles(bodyData: List<EntryResponse.Data>, reservationBundles: ArrayList<Bundle>) {
        bodyData.forEach { data ->
            val tmpBundle = Bundle()
            val entry = data.entry!!
            tmpBundle.putLong("entry_id", entry.id)
            tmpBundle.putParcelable("entry", entry)
            data.activities?.let {
                BusinessUtils.readIntensity(it, tmpBundle)
            }
            reservationBundles.add(tmpBundle)
        }
    }

    override fun onPause() {
        super.onPause()
        // With no parent the count is 0, so the progress bar is shown whenever fewer than one
        // child fragment is on the back stack.
        val count = parent?.childFragmentManager?.backStackEntryCount ?: 0
        if (count < 1)
            (parent as CreateEntryWrapper?)?.setProgressVisibility(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view tree is not held after the view is destroyed. Later safe calls on
        // binding then do nothing.
        binding = null
    }
}
