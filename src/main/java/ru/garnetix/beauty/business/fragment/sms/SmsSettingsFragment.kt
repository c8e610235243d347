/*
 * Shows and edits a project's SMS and notification settings: it loads the chip choices and the
 * saved configuration from the server, fills switches, checkboxes and five flexbox chip lists, and
 * posts everything back as a multipart form when the toolbar save item is tapped.
 * onActivityCreated wires the view listeners first, then gets the chip choices from the network or
 * from preferences, and always requests the saved configuration. setupChips creates the adapters
 * that setupView and settingsParams read later, so it must run before either of them. The needSet
 * and needGroupSet flags are shared by chip-click callbacks and checkbox listeners, so a checkbox
 * ticked by a chip click does not reset the chosen chip.
 */
package ru.garnetix.beauty.business.fragment.sms

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager

import org.apache.http.HttpEntity
import org.apache.http.entity.mime.MultipartEntityBuilder
import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.FlexboxAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.sms.repeatVisit.detailedSettings.RepeatVisitDetailedSettingsFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.listener.CustomRecyclerListener
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.preferences.Preferences
import ru.garnetix.beauty.business.ui.custom.RangeTimePickerDialog
import ru.garnetix.beauty.business.utils.DateUtil
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper
import ru.garnetix.beauty.business.view.SelectableSpinner

class SmsSettingsFragment : ChildFragment(), Toolbar.OnMenuItemClickListener {
    /**
     * Assigned in onCreateView. Every method that looks up a widget goes through it, so none of
     * them may run before the view is inflated.
     */
    private lateinit var fragmentView: View
    /**
     * The save item, set in onCreateOptionsMenu. The error handlers of both load queries hide it,
     * so a failed load leaves no way to save.
     */
    private lateinit var menuItem: MenuItem

    private lateinit var onlineRecordAdapter: FlexboxAdapter
    private lateinit var ownerRecordAdapter: FlexboxAdapter
    private lateinit var recordReviewAdapter: FlexboxAdapter
    private lateinit var groupRecordReviewAdapter: FlexboxAdapter
    private lateinit var limitAdapter: FlexboxAdapter
    /**
     * Holds the "data" object of the recording-params response, or the copy cached in preferences.
     * setupChips reads its chip arrays from it.
     */
    private lateinit var paramsJson: JSONObject

    /**
     * Read once when the fragment is constructed. Switching the checked project later does not
     * change which project this fragment loads or saves.
     */
    private var project: Project = ProjectsDao.getInstance().checkedProject
    /**
     * Hour of day picked in the time dialog. It starts at 0, and settingsParams converts it to
     * seconds.
     */
    private var repeatVisitNotificationHour: Int = 0

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Настройка СМС")
        // The drawer is disabled only when the host is a BeautyActivity; any other host is left
        // unchanged.
        if(context is BeautyActivity) (context as BeautyActivity).disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.sms_setting))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and the save item is added.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_sms_setting, container, false)
        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

       // Listeners are attached before any server data arrives, so the setChecked calls in
       // setupView fire them and their cascades apply to the loaded state too.
       setupListeners()
        if (!Beauty.isLoadedRecordingParams()) {
            // The flag is set once a response has been cached, so a failed or unfinished request
            // is sent again on the next open.
            getParameters()
        }else{
            // Cached branch: the params were stored by an earlier successful response, so the
            // chips are built at once without a request.
            val preferences = Preferences.getInstance()
            paramsJson = preferences.smsParams
            setupChips()
        }
        // Sent on every open, whether or not the params are cached. Its response fills the widgets
        // and makes sms_area visible.
        getRecordConfig()
        // Freelancer projects only swap the labels of the worker-notification section; its widgets
        // and the values sent stay the same.
        if (project.isFreelancer){
            fragmentView.findViewById<TextView>(R.id.entry_notif).setText(R.string.worker_notification_freelancer)
            fragmentView.findViewById<TextView>(R.id.entry_notif_desc).setText(R.string.worker_notification_freelancer_desc)
            fragmentView.findViewById<TextView>(R.id.entry_notif_default).setText(R.string.worker_notification_freelancer_default)
            fragmentView.findViewById<TextView>(R.id.entry_notif_default_desc).setText(R.string.worker_notification_default_freelancer_desc)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Routes toolbar item clicks to onMenuItemClick, because the items are handled through the
        // toolbar listener rather than onOptionsItemSelected.
        getContext()?.getToolbar()?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.entry_menu, menu)
        // The !! throws if entry_menu has no save item.
        menuItem = menu.findItem(R.id.save)!!
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            saveSettings()
        }
        // Returns true for every item, so any toolbar click counts as handled, including items
        // other than save.
        return true
    }

    private fun saveSettings() {
        // The form body is built from the current widget states when save is tapped, not from the
        // loaded JSON.
        val query = MultiPartQuery(
                Queries.saveRecordData(
                        project.ID),
                context as Activity?,
                createSaveSettings(),
                settingsParams(),
                null)
        query.execute()
    }

    private fun createSaveSettings(): HttpResponseListener? {
        // A successful save does nothing visible; only errors reach the user, as a toast with the
        // server or transport message.
        return object : HttpResponseListener {
            override fun onAnswerReceived(result: JSONObject) {
            }

            override fun onError(message: String, code: Int) {
                Beauty.showToast(message)
            }
        }
    }

    private fun setupChips() {
        // One decoration instance is shared by all five RecyclerViews below.
        val itemDecoration = FlexboxItemDecoration(requireContext())
        itemDecoration.setDrawable(resources.getDrawable(R.drawable.flex_divider))

        val onlineRecordManager = FlexboxLayoutManager(requireContext())
        onlineRecordManager.flexWrap = FlexWrap.WRAP

        fragmentView.findViewById<RecyclerView>(R.id.rv_online_record).layoutManager =
                onlineRecordManager

        fragmentView.findViewById<RecyclerView>(R.id.rv_online_record)
                .addItemDecoration(itemDecoration)

        // getJSONObject throws JSONException if "online_record" is missing, while optJSONArray
        // yields null if "default_remind" is absent or not an array; that null goes straight to
        // the adapter.
        val onlineDefaultRemind =
                paramsJson.getJSONObject("online_record").optJSONArray("default_remind")
        // The two default-remind adapters get no click listener, so chip taps in them never touch
        // any checkbox.
        onlineRecordAdapter = FlexboxAdapter(requireContext(), onlineDefaultRemind)

        fragmentView.findViewById<RecyclerView>(R.id.rv_online_record).adapter = onlineRecordAdapter


        val ownerRecordManager = FlexboxLayoutManager(requireContext())
        ownerRecordManager.flexWrap = FlexWrap.WRAP
        fragmentView.findViewById<RecyclerView>(R.id.rv_owner_record).layoutManager =
                ownerRecordManager
        fragmentView.findViewById<RecyclerView>(R.id.rv_owner_record)
                .addItemDecoration(itemDecoration)

        val ownerDefaultRemind = paramsJson.getJSONObject("owner_record")
                .optJSONArray("default_remind")
        ownerRecordAdapter = FlexboxAdapter(requireContext(), ownerDefaultRemind)
        fragmentView.findViewById<RecyclerView>(R.id.rv_owner_record).adapter = ownerRecordAdapter


        val recordReviewManager = FlexboxLayoutManager(requireContext())
        recordReviewManager.flexWrap = FlexWrap.WRAP
        fragmentView.findViewById<RecyclerView>(R.id.rv_record_review).layoutManager =
                recordReviewManager
        fragmentView.findViewById<RecyclerView>(R.id.rv_record_review)
                .addItemDecoration(itemDecoration)

        // The three lists tied to checkboxes (review, group review, month limit) get their own
        // listener from createMarkerListener. That listener tells them apart by comparing the
        // RecyclerView it is given.
        val customRecyclerListener = createMarkerListener()
        val recordReview = paramsJson.optJSONArray("record_review")
        recordReviewAdapter = FlexboxAdapter(customRecyclerListener, requireContext(), recordReview)
        fragmentView.findViewById<RecyclerView>(R.id.rv_record_review).adapter = recordReviewAdapter


        val groupRecordReviewManager = FlexboxLayoutManager(requireContext())
        groupRecordReviewManager.flexWrap = FlexWrap.WRAP
        fragmentView.findViewById<RecyclerView>(R.id.rv_group_record_review).layoutManager =
                groupRecordReviewManager
        fragmentView.findViewById<RecyclerView>(R.id.rv_group_record_review)
                .addItemDecoration(itemDecoration)

        val groupCustomRecyclerListener = createMarkerListener()
        val groupRecordReview = paramsJson.optJSONArray("group_record_review")

        groupRecordReviewAdapter = FlexboxAdapter(groupCustomRecyclerListener,
                requireContext(), groupRecordReview)
        fragmentView.findViewById<RecyclerView>(R.id.rv_group_record_review).adapter =
                groupRecordReviewAdapter


        val limitManager = FlexboxLayoutManager(requireContext())
        limitManager.flexWrap = FlexWrap.WRAP
        fragmentView.findViewById<RecyclerView>(R.id.rv_limit_sending).layoutManager = limitManager
        fragmentView.findViewById<RecyclerView>(R.id.rv_limit_sending)
                .addItemDecoration(itemDecoration)

        val limitCustomRecyclerListener = createMarkerListener()
        // A missing "month_limit" array gives null, as with the other optJSONArray lookups.
        val monthLimit = paramsJson.optJSONArray("month_limit")

        limitAdapter = FlexboxAdapter(limitCustomRecyclerListener, requireContext(), monthLimit)
        fragmentView.findViewById<RecyclerView>(R.id.rv_limit_sending).adapter = limitAdapter
    }

    /**
     * Cleared by a chip click in the review list just before the review checkbox is set. The
     * checkbox listener then skips setSelected(0) and keeps the chip the user tapped. Unchecking
     * the box sets it back to true.
     */
    private var needSet = true
    /**
     * Shared by the group-review and month-limit checkbox listeners, so clearing it affects
     * whichever of those two listeners fires next.
     */
    private var needGroupSet = true

    private fun createMarkerListener(): CustomRecyclerListener {
        return object : CustomRecyclerListener {
            override fun onItemClick(recyclerView: RecyclerView, checked: Boolean) {
                // Each branch compares against a fresh findViewById, so it matches only the lists
                // inflated into fragmentView.
                if (recyclerView == fragmentView.findViewById<RecyclerView>(R.id.rv_record_review)) {
                    needSet = false
                    fragmentView.findViewById<CheckBox>(R.id.cb_record_review).isChecked = checked
                }
                if (recyclerView == fragmentView.findViewById<RecyclerView>(R.id.rv_group_record_review)) {
                    needGroupSet = false
                    fragmentView.findViewById<CheckBox>(R.id.cb_group_record_review).isChecked = checked
                }
                if (recyclerView == fragmentView.findViewById<RecyclerView>(R.id.rv_limit_sending)) {
                    // The flag is cleared only while cb_sms_limit is set, so its listener skips
                    // setSelected(0) and leaves cb_only_new_clients alone. It is then set back to
                    // true at once.
                    needGroupSet = false
                    fragmentView.findViewById<CheckBox>(R.id.cb_sms_limit).isChecked = checked
                    needGroupSet = true
                    // With a non-empty limit value, the only-new-clients box takes the opposite
                    // state of the chip; e.g. selecting a limit chip (checked = true) unchecks it.
                    if (limitAdapter.value != "") {
                        fragmentView.findViewById<CheckBox>(R.id.cb_only_new_clients).isChecked = !checked
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        fragmentView.findViewById<LinearLayout>(R.id.condition_area).setOnClickListener {
            popBackStack()
        }

        // Rule kept by this pair: link_check_new can be on only while link_check is on. Unchecking
        // the base clears the new one, and checking the new one checks the base.
        fragmentView.findViewById<CheckBox>(R.id.cb_link_check).setOnCheckedChangeListener { _, checked ->
            if (!checked) {
                fragmentView.findViewById<CheckBox>(R.id.cb_link_check_new).isChecked = false
            }
        }
        fragmentView.findViewById<CheckBox>(R.id.cb_link_check_new).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                fragmentView.findViewById<CheckBox>(R.id.cb_link_check).isChecked = true
            }
        }
        // Same pairing for the widget checks: widget_check_new implies widget_check.
        fragmentView.findViewById<CheckBox>(R.id.cb_widget_check).setOnCheckedChangeListener { _, checked ->
            if (!checked) {
                fragmentView.findViewById<CheckBox>(R.id.cb_widget_check_new).isChecked = false
            }
        }
        fragmentView.findViewById<CheckBox>(R.id.cb_widget_check_new).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                fragmentView.findViewById<CheckBox>(R.id.cb_widget_check).isChecked = true
            }
        }
        fragmentView.findViewById<CheckBox>(R.id.cb_record_review).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                if (needSet) {
                    recordReviewAdapter.setSelected(0)
                }
            } else {
                needSet = true
                recordReviewAdapter.setSelected(-1)
            }
        }
        fragmentView.findViewById<CheckBox>(R.id.cb_group_record_review).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                if (needGroupSet) {
                    groupRecordReviewAdapter.setSelected(0)
                }
            } else {
                needGroupSet = true
                groupRecordReviewAdapter.setSelected(-1)
            }
        }
        fragmentView.findViewById<CheckBox>(R.id.cb_sms_limit).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                // When ticked directly (needGroupSet true), the limit adapter gets index 0 and
                // only-new-clients is cleared, because the form does not combine the two options.
                if (needGroupSet) {
                    limitAdapter.setSelected(0)
                    fragmentView.findViewById<CheckBox>(R.id.cb_only_new_clients).isChecked = false
                }
            } else {
                needGroupSet = true
                limitAdapter.setSelected(-1)
            }
        }
        // Choosing only-new-clients clears the limit chip and unchecks cb_sms_limit. That uncheck
        // re-enters the cb_sms_limit listener, which sets needGroupSet to true and calls
        // setSelected(-1) again.
        fragmentView.findViewById<CheckBox>(R.id.cb_only_new_clients).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                limitAdapter.setSelected(-1)
                fragmentView.findViewById<CheckBox>(R.id.cb_sms_limit).isChecked = false
            }
        }
        fragmentView.findViewById<Switch>(R.id.sw_check_phone).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                fragmentView.findViewById<LinearLayout>(R.id.require_area)
                        .visibility = View.VISIBLE
            } else {
                // Unchecking the base checks also clears link_check_new and widget_check_new
                // through the listeners above, so turning the switch off clears all four phone
                // checks.
                fragmentView.findViewById<CheckBox>(R.id.cb_link_check).isChecked = false
                fragmentView.findViewById<CheckBox>(R.id.cb_widget_check).isChecked = false
                fragmentView.findViewById<LinearLayout>(R.id.require_area)
                        .visibility = View.GONE
            }
        }

        fragmentView.findViewById<Switch>(R.id.sw_online_default_remind)
                .setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        onlineRecordAdapter.setSelected(0)
                        fragmentView.findViewById<LinearLayout>(
                                R.id.online_notification_default_area
                        ).visibility = View.VISIBLE
                    } else {
                        onlineRecordAdapter.setSelected(-1)
                        fragmentView.findViewById<LinearLayout>(
                                R.id.online_notification_default_area
                        ).visibility = View.GONE
                    }
                }
        fragmentView.findViewById<Switch>(R.id.sw_owner_default_remind)
                .setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        ownerRecordAdapter.setSelected(0)
                        fragmentView.findViewById<LinearLayout>(
                                R.id.worker_notification_default_area
                        ).visibility = View.VISIBLE
                    } else {
                        ownerRecordAdapter.setSelected(-1)
                        fragmentView.findViewById<LinearLayout>(
                                R.id.worker_notification_default_area
                        ).visibility = View.GONE
                    }
                }
        fragmentView.findViewById<Switch>(R.id.sw_record_review)
                .setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        fragmentView.findViewById<LinearLayout>(R.id.end_recording_area)
                                .visibility = View.VISIBLE
                    } else {
                        // Turning the review switch off unchecks all four boxes. Their listeners
                        // then call setSelected(-1) on the matching adapters and reset needSet and
                        // needGroupSet to true.
                        limitAdapter.setSelected(-1)
                        fragmentView.findViewById<CheckBox>(R.id.cb_sms_limit).isChecked = false
                        fragmentView.findViewById<CheckBox>(R.id.cb_record_review).isChecked = false
                        fragmentView.findViewById<CheckBox>(R.id.cb_group_record_review).isChecked = false
                        fragmentView.findViewById<CheckBox>(R.id.cb_only_new_clients).isChecked = false
                        fragmentView.findViewById<LinearLayout>(R.id.end_recording_area)
                                .visibility = View.GONE
                    }
                }

        fragmentView.findViewById<SwitchCompat>(R.id.scInviteClientForRepeatVisit)
                .setOnCheckedChangeListener { _, isChecked ->
                    fragmentView.findViewById<Group>(R.id.repeatVisitExpandArea)
                            .visibility = if (isChecked) View.VISIBLE else View.GONE
                }
    }

    /**
     * Sends the recording-params request. Its listener caches the result, sets the loaded flag and
     * builds the chips.
     */
    private fun getParameters() {
        val query = MultiPartQuery(
                Queries.getRecordingParams(
                        project.ID),
                context as AppCompatActivity?,
                createListener())
        query.execute()
    }

    private fun createListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(result: JSONObject) {
                // getJSONObject throws JSONException if the response has no "data" object; the
                // preferences cache and the loaded flag are then not updated.
                paramsJson = result.getJSONObject("data")
                Preferences.getInstance().smsParams = paramsJson
                Beauty.setLoadedRecordingParams(true)
                // The data is cached before this check, so a response that arrives after the
                // fragment is detached still spares the next open a request. The view work is
                // skipped because setupChips needs requireContext.
                if (!isAdded) return
                fragmentView.findViewById<LinearLayout>(R.id.sms_area)
                        .visibility = View.VISIBLE
                setupChips()
            }

            override fun onError(message: String, code: Int) {
                // Hides the save item, so settings can't be sent after a failed load.
                menuItem.isVisible = false
                Beauty.showToast(message)
            }
        }
    }

    private fun getRecordConfig() {
        val query = MultiPartQuery(
                Queries.getRecordData(
                        project.ID),
                context as AppCompatActivity?,
                recordConfigListener())
        query.execute()
    }

    private fun recordConfigListener(): HttpResponseListener? {
        return object : HttpResponseListener {
            override fun onAnswerReceived(result: JSONObject) {
                // sms_area is shown by either successful response, whichever arrives first.
                fragmentView.findViewById<LinearLayout>(R.id.sms_area)
                        .visibility = View.VISIBLE
                val info = result.getJSONObject("data")
                setupView(info)
            }

            override fun onError(message: String, code: Int) {
                menuItem.isVisible = false
                Beauty.showToast(message)
            }
        }
    }

    /**
     * Uses the adapters made by setupChips, so it relies on setupChips having run before. Missing
     * keys make the getString and getJSONObject calls throw JSONException.
     */
    private fun setupView(info: JSONObject) {
        // A JSON null makes org.json getString return the text "null", so the "null" comparisons
        // below mean "no value saved".
        val recordReview = info.getString("record_review")
        val groupRecordReview = info.getString("group_record_review")
        val monthLimit = info.getString("month_limit")
        val onlyNewClients = info.getString("only_new_clients")
        val onlineDefault = info.getJSONObject("online_record").getString("default_remind")
        val ownerDefault = info.getJSONObject("owner_record").getString("default_remind")

        // Each of the four phone checks turns the parent switch on as well, so the require_area
        // becomes visible whenever any saved check is true.
        if (info.getJSONObject("online_record").getJSONObject("check_phone").getBoolean("link_check")) {
            fragmentView.findViewById<Switch>(R.id.sw_check_phone).isChecked = true
            fragmentView.findViewById<CheckBox>(R.id.cb_link_check).isChecked = true
        }
        if (info.getJSONObject("online_record").getJSONObject("check_phone").getBoolean("link_check_new")) {
            fragmentView.findViewById<Switch>(R.id.sw_check_phone).isChecked = true
            fragmentView.findViewById<CheckBox>(R.id.cb_link_check_new).isChecked = true
        }
        if (info.getJSONObject("online_record").getJSONObject("check_phone").getBoolean("widget_check")) {
            fragmentView.findViewById<Switch>(R.id.sw_check_phone).isChecked = true
            fragmentView.findViewById<CheckBox>(R.id.cb_widget_check).isChecked = true
        }
        if (info.getJSONObject("online_record").getJSONObject("check_phone").getBoolean("widget_check_new")) {
            fragmentView.findViewById<Switch>(R.id.sw_check_phone).isChecked = true
            fragmentView.findViewById<CheckBox>(R.id.cb_widget_check_new).isChecked = true
        }
        if (info.getJSONObject("online_record").getBoolean("client_notify")) {
            fragmentView.findViewById<Switch>(R.id.sw_client_notify).isChecked = true
        }
        if (info.getJSONObject("owner_record").getBoolean("client_notify")) {
            fragmentView.findViewById<Switch>(R.id.sw_worker_notify).isChecked = true
        }
        if (onlineDefault != "null") {
            // Setting the switch first runs its listener, which calls setSelected(0). The next
            // line then selects the saved value instead.
            fragmentView.findViewById<Switch>(R.id.sw_online_default_remind).isChecked = true
            onlineRecordAdapter.setSelected(onlineDefault)
        }
        if (ownerDefault != "null") {
            fragmentView.findViewById<Switch>(R.id.sw_owner_default_remind).isChecked = true
            ownerRecordAdapter.setSelected(ownerDefault)
        }
        if (recordReview != "null") {
            // Every review-related value that is present turns on sw_record_review. The checkbox
            // listeners fire with needSet or needGroupSet true, so setSelected(0) runs before the
            // saved value is applied.
            fragmentView.findViewById<Switch>(R.id.sw_record_review).isChecked = true
            fragmentView.findViewById<CheckBox>(R.id.cb_record_review).isChecked = true
            recordReviewAdapter.setSelected(recordReview)
        }
        if (groupRecordReview != "null") {
            fragmentView.findViewById<Switch>(R.id.sw_record_review).isChecked = true
            fragmentView.findViewById<CheckBox>(R.id.cb_group_record_review).isChecked = true
            groupRecordReviewAdapter.setSelected(groupRecordReview)
        }
        if (monthLimit != "null") {
            fragmentView.findViewById<Switch>(R.id.sw_record_review).isChecked = true
            fragmentView.findViewById<CheckBox>(R.id.cb_sms_limit).isChecked = true
            // Reverses the mapping used on save: a stored 0.33 selects the chip with value "0",
            // and any other value, e.g. "100", is selected as it is.
            limitAdapter.setSelected(if (monthLimit == "0.33") "0" else monthLimit)
        }
        if (onlyNewClients != "null") {
            // This can leave both cb_sms_limit and cb_only_new_clients checked if the config has
            // both values set.
            fragmentView.findViewById<Switch>(R.id.sw_record_review).isChecked = true
            fragmentView.findViewById<CheckBox>(R.id.cb_only_new_clients).isChecked = true
        }

        // The repeat-visit block is hidden after every config load; nothing here shows it again.
        fragmentView.findViewById<ConstraintLayout>(R.id.repeatVisitView).visibility = View.GONE
    }

    internal fun openRepeatVisitDetailedSettingsFragment() {
        val bundle = Bundle()

        // toInt throws NumberFormatException if the count field is empty or not a whole number.
        bundle.putInt("count", fragmentView.findViewById<EditText>(R.id.tvNotificationPeriodCount).text.toString().toInt())
        // Spinner positions are 0-based and the type sent is 1-based; e.g. position 0 becomes type
        // 1. settingsParams uses the same offset.
        bundle.putInt("type", fragmentView.findViewById<SelectableSpinner>(R.id.spNotificationPeriod).selectedItemPosition + 1)

        wrapper.setFragment(RepeatVisitDetailedSettingsFragment(), bundle, true)
    }

    private fun settingsParams(): HttpEntity {
        val builder = MultipartEntityBuilder.create()
        // Booleans are sent as "1" or "0". Field names use bracket nesting, such as
        // online_record[check_phone][link_check].
        builder.addTextBody(
                "online_record[check_phone][link_check]",
                if (fragmentView.findViewById<CheckBox>(R.id.cb_link_check)
                            .isChecked
                ) "1" else "0")
        builder.addTextBody("online_record[check_phone][link_check_new]",
                if (fragmentView.findViewById<CheckBox>(R.id.cb_link_check_new).isChecked) "1" else "0")
        builder.addTextBody("online_record[check_phone][widget_check]",
                if (fragmentView.findViewById<CheckBox>(R.id.cb_widget_check).isChecked) "1" else "0")
        builder.addTextBody("online_record[check_phone][widget_check_new]",
                if (fragmentView.findViewById<CheckBox>(R.id.cb_widget_check_new).isChecked) "1" else "0")
        builder.addTextBody(
                "online_record[client_notify]",
                if (fragmentView.findViewById<Switch>(R.id.sw_client_notify).isChecked) "1" else "0"
        )
        builder.addTextBody(
                "owner_record[client_notify] ",
                if (fragmentView.findViewById<Switch>(R.id.sw_worker_notify).isChecked) "1" else "0"
        )
        // Both default-remind values are sent whatever their switches show. An off switch leaves
        // the adapter cleared by setSelected(-1), and value is sent as it stands.
        builder.addTextBody("online_record[default_remind]", onlineRecordAdapter.value)
        builder.addTextBody("owner_record[default_remind]", ownerRecordAdapter.value)
        if (fragmentView.findViewById<Switch>(R.id.sw_record_review).isChecked) {
            if (fragmentView.findViewById<CheckBox>(R.id.cb_record_review).isChecked) {
                builder.addTextBody("record_review", recordReviewAdapter.value)
            } else {
                // An unchecked box inside an enabled review section sends "0" rather than leaving
                // the field out.
                builder.addTextBody("record_review", "0")
            }
            if (fragmentView.findViewById<CheckBox>(R.id.cb_group_record_review).isChecked) {
                builder.addTextBody("group_record_review", groupRecordReviewAdapter.value)
            } else {
                builder.addTextBody("group_record_review", "0")
            }
            if (fragmentView.findViewById<CheckBox>(R.id.cb_sms_limit).isChecked) {
                var limit = limitAdapter.value
                // The chip shown as "0" is sent to the server as "0.33"
                if (limit == "0") {
                    limit = "0.33"
                }
                builder.addTextBody("month_limit", limit)
                // The limit branch adds only_new_clients as "0", and the block below adds
                // only_new_clients again. When both boxes are checked, month_limit and
                // only_new_clients each appear twice, with different values.
                builder.addTextBody("only_new_clients", "0")
            } else {
                builder.addTextBody("month_limit", "0")
            }
            if (fragmentView.findViewById<CheckBox>(R.id.cb_only_new_clients).isChecked) {
                builder.addTextBody("only_new_clients", "1")
                builder.addTextBody("month_limit", "0")
            } else {
                builder.addTextBody("only_new_clients", "0")
            }
        } else {
            // With the review switch off, all four review fields are sent as "0", whatever the
            // chips hold.
            builder.addTextBody("record_review", "0")
            builder.addTextBody("group_record_review", "0")
            builder.addTextBody("month_limit", "0")
            builder.addTextBody("only_new_clients", "0")
        }

        if (fragmentView.findViewById<SwitchCompat>(R.id.scInviteClientForRepeatVisit).isChecked) {
            builder.addTextBody("repeat_visit[repeat_visit_status]", "1")
            builder.addTextBody("repeat_visit[count_date]",
                    fragmentView.findViewById<EditText>(R.id.tvNotificationPeriodCount).text.toString())
            builder.addTextBody("repeat_visit[type_date]",
                    (fragmentView.findViewById<SelectableSpinner>(R.id.spNotificationPeriod).selectedItemPosition + 1).toString())
            // The hour is sent as seconds from midnight; e.g. hour 9 gives 9 * 60 * 60 = 32400.
            builder.addTextBody("repeat_visit[alert_time]", (repeatVisitNotificationHour * 60 * 60).toString())
            builder.addTextBody("repeat_visit[without_blocked_client]",
                    if (fragmentView.findViewById<SwitchCompat>(R.id.scBlockedClientsInvitation).isChecked) "1" else "0")
            builder.addTextBody("repeat_visit[method_sending_branded]",
                    if (fragmentView.findViewById<CheckBox>(R.id.cbBrandApp).isChecked) "1" else "0")
            builder.addTextBody("repeat_visit[method_sending_app]",
                    if (fragmentView.findViewById<CheckBox>(R.id.cbGarnetixOnline).isChecked) "1" else "0")
            builder.addTextBody("repeat_visit[method_sending_sms]",
                    if (fragmentView.findViewById<CheckBox>(R.id.cbSmsRequires).isChecked) "1" else "0")
        } else {
            // Turning repeat visits off still sends every repeat_visit field, each as "0".
            builder.addTextBody("repeat_visit[repeat_visit_status]", "0")
            builder.addTextBody("repeat_visit[count_date]", "0")
            builder.addTextBody("repeat_visit[type_date]", "0")
            builder.addTextBody("repeat_visit[alert_time]", "0")
            builder.addTextBody("repeat_visit[without_blocked_client]", "0")
            builder.addTextBody("repeat_visit[method_sending_branded]", "0")
            builder.addTextBody("repeat_visit[method_sending_app]", "0")
            builder.addTextBody("repeat_visit[method_sending_sms]", "0")
        }

        return builder.build()
    }

    internal fun openTimePickerDialog() {
        // This is a static field on RangeTimePickerDialog, so the value 60 stays set for every
        // picker created afterwards.
        RangeTimePickerDialog.TIME_PICKER_INTERVAL = 60
        // The picker opens at the hour chosen last (0 at first) with minute 0, in 24-hour mode.
        val rangeTimePickerDialog = RangeTimePickerDialog(this.requireContext(),
                TimePickerDialog.OnTimeSetListener { _, hourOfDay, _ ->
                    repeatVisitNotificationHour = hourOfDay
                    fragmentView.findViewById<TextView>(R.id.tvDispatchTime)
                            .text = DateUtil.createUnixTime(hourOfDay, 0)
                    fragmentView.findViewById<TextView>(R.id.tvSendingTime)
                            .text = DateUtil.createUnixTime(hourOfDay, 0)
                }, repeatVisitNotificationHour, 0, true)

        // The dismiss listener does nothing, so closing the dialog without confirming leaves the
        // stored hour unchanged.
        rangeTimePickerDialog.setOnDismissListener(DialogInterface.OnDismissListener { })

        rangeTimePickerDialog.show()
    }
}
