/*
 * Lets the user create or edit one bonus program and sends it to the server. The program id from
 * the arguments decides the mode: 0 starts from an empty Bonus, while any other id loads the
 * program and its levels first. Either way setupView copies the Bonus into the widgets. Dialogs
 * and child screens report back through onActivityResult, which writes the chosen values into the
 * same Bonus and refreshes the matching widget. Saving builds a multipart body from the Bonus, the
 * switches and the level list, then passes the server's answer to BonusProgramsFragment.
 */
package ru.garnetix.beauty.business.fragment.bonus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import org.apache.http.HttpEntity
import org.apache.http.entity.mime.MultipartEntityBuilder
import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.activity.NavigationActivity
import ru.garnetix.beauty.business.adapter.bonus.LevelAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.dialog.DateDialog
import ru.garnetix.beauty.business.dialog.DeleteDialog
import ru.garnetix.beauty.business.dialog.EditValueDialog
import ru.garnetix.beauty.business.dialog.bonus.EditPayLimitValue
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.discount.DiscountImageFragment
import ru.garnetix.beauty.business.fragment.discount.EditDiscountFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.common.utils.json.JSONArray
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.bonus.Bonus
import ru.garnetix.beauty.business.model.image.ServerImage
import ru.garnetix.beauty.business.ui.custom.RangeTimePickerDialog
import ru.garnetix.beauty.business.ui.custom.SwipeController
import ru.garnetix.beauty.business.utils.DateUtil
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper
import ru.garnetix.beauty.business.utils.PermissionUtils
import ru.garnetix.beauty.business.view.SelectableSpinner

/**
 * Registered as the click handler for the form's tappable areas and as the toolbar's menu
 * listener, so one onClick and one onMenuItemClick serve the whole screen.
 */
class EditBonusProgramFragment : ChildFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    private lateinit var fragmentView: View
    private lateinit var adapter: LevelAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var modeChooser: SelectableSpinner
    private lateinit var switchActive: SwitchCompat
    private lateinit var switchLifetime: SwitchCompat
    private lateinit var swipeController: SwipeController
    /**
     * Single working copy of the program. The server response replaces it, dialog results change
     * it, and saveParams reads it. Its id stays 0 for a new program, which later chooses
     * ADD_PROGRAM over EDIT_PROGRAM.
     */
    private var bonus: Bonus = Bonus()
    private var project: Project = ProjectsDao.getInstance().checkedProject
    /**
     * Level rows shown by LevelAdapter. addLevel appends here and saveParams iterates it in order
     * to build the parallel cashback/more/check arrays.
     */
    private var list = ArrayList<LevelItem>()
    /**
     * Shared by both date fields, which use the same DateDialog and request code 123. It records
     * which field opened the dialog so handleDateCode knows whether to set the start or the end.
     */
    private var startClicked: Boolean = false
    /**
     * Becomes true once the view has been filled from the server or from a new Bonus. Later
     * loadDiscount calls then re-render the data in memory without a second request.
     */
    private var opened = false
    private var programId = 0
    /**
     * Lifetime unit sent as lifetime_type. It is kept in step with the mode spinner: position 0 is
     * "week", 1 is "month" and 2 is "date".
     */
    private var type = "week"
    /**
     * Lifetime length as text. The lifetime_count watcher keeps it within 1..20, and saveParams
     * sends it only when it is non-empty and positive.
     */
    private var count = "1"
    /**
     * The birthday notification time is kept as hour and minute and sent as seconds since
     * midnight. The default 11:00 becomes 39600.
     */
    private var birthdayNotifyHour = 11
    private var birthdayNotifyMinute = 0
    /**
     * Days before the birthday, as a string. It is set only by the birthdayBonusCreditDate spinner
     * listener, and "0" matches spinner position 0.
     */
    private var birthdayBefore = "0"


    /**
     * Result codes passed to sendResultToTarget so BonusProgramsFragment can tell a new program,
     * an edited program and a deletion apart.
     */
    companion object {
        const val ADD_PROGRAM = 111
        const val EDIT_PROGRAM = 222
        const val DELETE_BONUS = 333
    }

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Изменение бонусной программы")
        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }
        // The id is read again on every resume. It drives the title here and, through setupView,
        // whether the delete area is shown.
        programId = requireArguments().getInt("bonus_program_id")
        (context as NavigationActivity?)?.setCurrentTitle(if (programId != 0) Beauty.getStr(R.string.bonus_title_edit) else Beauty.getStr(R.string.bonus_title_add))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_edit_bonus_program, container, false)
        return fragmentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (context as NavigationActivity?)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.discounts_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            saveBonus()
        }
        return true
    }

    /**
     * The order of these calls matters. The adapter must exist before loadDiscount, because the
     * server response calls adapter.setItems. setupListeners assigns modeChooser and the switches,
     * which setupModeChooser and setupView then use.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setLevelAdapter()
        setupListeners()
        setupModeChooser()
        loadDiscount()
    }

    private fun setLevelAdapter() {
        // Guarantees at least one level row, so addLevel can always read the last element and a
        // new program starts with one editable level.
        if (list.isEmpty()) list.add(LevelItem(0, 0f, 0))
        adapter = LevelAdapter(list, fragmentView)
    }

    private fun setupRecyclerView() {
        recyclerView = fragmentView.findViewById(R.id.level_list)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // Swipe gestures on the rows go through SwipeController, which is built around the same
        // adapter. This method runs on every setupView, so the RecyclerView and touch helper are
        // wired again each time.
        swipeController = SwipeController(adapter)
        val itemTouchhelper = ItemTouchHelper(swipeController)
        itemTouchhelper.attachToRecyclerView(recyclerView)
    }

    private fun setupListeners() {
        fragmentView.findViewById<View>(R.id.logo_area).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.start_time_area).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.end_time_area).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.name_text).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.limit_area).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.edit_name).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.add_level).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.remove_button).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.iv_clear_end).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.lifetime_date).setOnClickListener(this)
        modeChooser = fragmentView.findViewById(R.id.mode_switcher)
        switchActive = fragmentView.findViewById(R.id.switch_active)
        switchLifetime = fragmentView.findViewById(R.id.switch_lifetime)
        fragmentView.findViewById<EditText>(R.id.lifetime_count).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    // Values above 20 are rewritten to 20 and 0 is rewritten to 1. Typing 35
                    // leaves "20" in the field and in count, and typing 0 leaves "1".
                    count = if (s.toString().toInt() > 20) { // Если кол-во введено больше 20, то будет записано 20
                        requireView().findViewById<EditText>(R.id.lifetime_count).setText("20")
                        "20"
                    } else {
                        requireView().findViewById<EditText>(R.id.lifetime_count).text.toString()
                    }
                    // Если 0
                    count = if (s.toString().toInt() == 0) { // Если ввели 0, то будет записана 1
                        requireView().findViewById<EditText>(R.id.lifetime_count).setText("1")
                        "1"
                    } else {
                        requireView().findViewById<EditText>(R.id.lifetime_count).text.toString()
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // These two switches only toggle their detail panels here. Their checked state is read
        // directly when saving.
        requireView().findViewById<SwitchCompat>(R.id.cashBackSwitch)?.setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<LinearLayout>(R.id.cashBackView)?.visibility = if(isChecked) View.VISIBLE else View.GONE
        }

        requireView().findViewById<SwitchCompat>(R.id.birthdayBonusSwitch)?.setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<LinearLayout>(R.id.birthdayBonusView)?.visibility = if(isChecked) View.VISIBLE else View.GONE
        }

        requireView().findViewById<TextView>(R.id.congratulateTime).setOnClickListener {
            openTimePickerDialog()
        }

        // Tapping the title moves focus to the amount field and opens the keyboard.
        requireView().findViewById<TextView>(R.id.birthdayBonusCountTitle).setOnClickListener {
            requireView().findViewById<EditText>(R.id.birthdayBonusCount).requestFocus()
            Beauty.showKeyboard(requireActivity())
        }
    }

    private fun setupModeChooser() {
        // The spinner positions must match the when branches below and the setSelection indexes in
        // setupLifetimeDate. Weeks is 0, months is 1 and dates is 2.
        val typeArray = arrayOf("Недели", "Месяцы", "Даты")
        val adapter = context?.let { ArrayAdapter(it, android.R.layout.simple_spinner_dropdown_item, typeArray) }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        modeChooser.adapter = adapter
        modeChooser.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Besides setting type, this swaps the numeric count field for the date label. Only
            // "date" mode uses a picked calendar date.
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                when(i) {
                    0 -> {
                        type = "week"
                        requireView().findViewById<EditText>(R.id.lifetime_count).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.lifetime_date).visibility = View.GONE
                    }
                    1 -> {
                        type = "month"
                        requireView().findViewById<EditText>(R.id.lifetime_count).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.lifetime_date).visibility = View.GONE
                    }
                    2 -> {
                        type = "date"
                        requireView().findViewById<EditText>(R.id.lifetime_count).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.lifetime_date).visibility = View.VISIBLE
                    }
                }
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) { }
        }
    }

    private fun setupType() {
        // Only the exact string "0" counts as inactive. Any other value, including an empty or
        // missing one, shows the program as active.
        if (bonus!!.active == "0") {
            switchActive.isChecked = false
            requireView().findViewById<TextView>(R.id.active_description).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_active).setText(R.string.program_not_active)
        } else {
            switchActive.isChecked = true
            requireView().findViewById<TextView>(R.id.active_description).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_active).setText(R.string.program_active)
        }
        // The initial state is applied directly above, and the listener is attached afterwards to
        // keep the label and description in sync with later toggles. The saved value is read from
        // switchActive.isChecked, not from bonus.active.
        switchActive.setOnCheckedChangeListener { _, _ ->
            if (switchActive.isChecked) {
                requireView().findViewById<TextView>(R.id.active_description).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.text_active).setText(R.string.program_active)
            } else {
                requireView().findViewById<TextView>(R.id.active_description).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.text_active).setText(R.string.program_not_active)
            }
        }
        // The string "null", not a Kotlin null, marks a program without a lifetime limit. In that
        // case the lifetime area starts hidden.
        if (bonus!!.lifetime == "null") {
            switchLifetime.isChecked = false
            requireView().findViewById<RelativeLayout>(R.id.lifetime_area).visibility = View.GONE
        } else {
            switchLifetime.isChecked = true
            requireView().findViewById<RelativeLayout>(R.id.lifetime_area).visibility = View.VISIBLE
        }
        switchLifetime.setOnCheckedChangeListener { _, _ ->
            if (switchLifetime.isChecked) {
                requireView().findViewById<RelativeLayout>(R.id.lifetime_area).visibility = View.VISIBLE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.lifetime_area).visibility = View.GONE
            }
        }
    }

    /**
     * There are three cases. The first call with a non-zero id requests the program from the
     * server, and setupView runs in the listener. The first call with id 0 renders the new Bonus
     * at once. Any later call only re-renders what is already in memory.
     */
    private fun loadDiscount() {
        if (!opened) {
            val id = requireArguments().getInt("bonus_program_id")
            if (id != 0) {
                val entity = Queries.getBonusProgram(project.iD, id)
                val listener = createDiscountListener()
                MultiPartQuery(entity!!, listener, fragmentView).execute()
            } else {
                setupView()
                opened = true
            }
        } else {
            setupView()
        }
    }

    private fun createDiscountListener(): HttpResponseListener {
        return object : HttpResponseListener {
            /**
             * Levels are optional in the response. When "levels" is absent, the adapter keeps the
             * default single row from setLevelAdapter.
             */
            override fun onAnswerReceived(jo: JSONObject) {
                val data = JSON(jo.getJSONObject("data"))
                bonus = Bonus(data.getJSONObject("bonus"))
                if (data.contains("levels")) {
                    val jarray = JSONArray(jo.getJSONObject("data").getJSONArray("levels"))
                    parsePastPack(jarray)
                }
                opened = true
                setupView()
            }

            /**
             * On failure the form is hidden and the error view is shown. opened stays false, so
             * the next loadDiscount call asks the server again.
             */
            override fun onError(msg: String?, errorCode: Int) {
                Beauty.showToast(msg)
                requireView().findViewById<ScrollView>(R.id.bonus_layout)!!.visibility = View.GONE
                fragmentView.findViewById<View>(R.id.error_view).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each level entry is parsed as a Bonus just to read its level fields. Each row is built as
     * LevelItem(cashback, check, more), the same order as setLevelAdapter's LevelItem(0, 0f, 0).
     */
    private fun parsePastPack(parser: JSONArray) {
        val items: MutableList<LevelItem> = ArrayList()
        val size = parser.size()
        for (i in 0 until size) {
            val jo = parser.getJSONObject(i)
            val bonus = Bonus(jo)
            items.add(LevelItem(bonus.levelCashback, bonus.levelCheck, bonus.levelMore))
        }
        adapter.setItems(items)
    }

    /**
     * Fills every widget from the current Bonus. It is called after loading and again on later
     * loadDiscount calls, so each setup method must work when repeated.
     */
    private fun setupView() {
        setupRecyclerView()
        setupLogoArea()
        setupLimit()
        setupType()
        setupCashBackView()
        setupBirthdayBonus()
        fragmentView.findViewById<TextView>(R.id.name_text).text = bonus!!.name
        setupDates()
        setupLifetimeDate()
        setupHistoryArea()
        // The delete area is only shown for an existing program. A new one has nothing to delete
        // yet.
        if (programId != 0) requireView().findViewById<RelativeLayout>(R.id.remove_area).visibility = View.VISIBLE
    }

    private fun setupBirthdayBonus() {
        requireView().findViewById<SwitchCompat>(R.id.birthdayBonusSwitch).isChecked = bonus!!.isBirthdayBonus
        requireView().findViewById<LinearLayout>(R.id.birthdayBonusView).visibility = if(bonus!!.isBirthdayBonus) View.VISIBLE else View.GONE
        // The adapter is set before setSelection below, so the spinner has items to select from.
        // birthdayBefore comes from the listener attached at the end.
        requireView().findViewById<Spinner>(R.id.birthdayBonusCreditDate).adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, android.R.id.text1, resources.getStringArray(R.array.birthdayBefore))

        if (bonus!!.isBirthdayBonus) {
            // timeNotify holds seconds, and only whole hours are restored, so the minutes are
            // reset. For example, 39600 gives 11 and the label shows 11:00.
            birthdayNotifyHour = bonus!!.timeNotify / 3600
            birthdayNotifyMinute = 0

            requireView().findViewById<TextView>(R.id.congratulateTime).text = "${DateUtil.normalizeValue(birthdayNotifyHour)}:${DateUtil.normalizeValue(birthdayNotifyMinute)}"
            // Maps stored day counts to spinner positions: 1 to 1, 3 to 2, 7 to 3 and 14 to 4. Any
            // other value falls to position 0. The listener below does the reverse mapping back to
            // day strings.
            requireView().findViewById<Spinner>(R.id.birthdayBonusCreditDate).setSelection(
                when (bonus!!.timeBefore) {
                    1 -> 1
                    3 -> 2
                    7 -> 3
                    14 -> 4
                    else -> 0
                }
            )

            requireView().findViewById<EditText>(R.id.birthdayBonusCount).setText(bonus!!.birthdaySum.toString())
        }

        requireView().findViewById<Spinner>(R.id.birthdayBonusCreditDate).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                birthdayBefore = when (p2) {
                    1 -> "1"
                    2 -> "3"
                    3 -> "7"
                    4 -> "14"
                    else -> "0"
                }
            }
            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }
    }

    private fun setupCashBackView() {
        requireView().findViewById<SwitchCompat>(R.id.cashBackSwitch).isChecked = bonus!!.isCashBackSwitch
        requireView().findViewById<LinearLayout>(R.id.cashBackView).visibility = if(bonus!!.isCashBackSwitch) View.VISIBLE else View.GONE
    }

    private fun setupLimit() {
        fragmentView.findViewById<TextView>(R.id.limit_value).setTextColor(Beauty.getClr(R.color.red))
        // The limit is shown as a percentage, so a payLimit of "30" appears as 30%.
        fragmentView.findViewById<TextView>(R.id.limit_value).text = "${bonus!!.payLimit}%"
    }

    private fun setupDates() {
        // A new program without a start date shows Bonus.createDefaultStart. A missing end date is
        // shown as an open-ended program.
        if (bonus!!.dateBegin != null) {
            val miliDateBegin = bonus!!.miliDateBegin
            fragmentView.findViewById<TextView>(R.id.start_time).text = DateUtil.createUIDate(miliDateBegin, false)
        } else {
            fragmentView.findViewById<TextView>(R.id.start_time).text = DateUtil.createUIDate(bonus!!.createDefaultStart(), false)
        }
        if (bonus!!.dateEnd != null) {
            val miliDateEnd = bonus!!.miliDateEnd
            fragmentView.findViewById<TextView>(R.id.end_time).text = DateUtil.createUIDate(miliDateEnd, false)
        } else {
            fragmentView.findViewById<TextView>(R.id.end_time).text = getString(R.string.bonus_program_indefinitely)
        }
    }

    private fun setupLifetimeDate() {
        // Selecting the spinner position also updates type through the spinner listener. If
        // bonus.type matches none of these branches, the spinner and type keep their current
        // values.
        when (bonus.type) {
            "week" -> {
                modeChooser.setSelection(0)
                requireView().findViewById<EditText>(R.id.lifetime_count).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.lifetime_date).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.lifetime_count).setText(bonus!!.count)
            }
            "month" -> {
                modeChooser.setSelection(1)
                requireView().findViewById<EditText>(R.id.lifetime_count).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.lifetime_date).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.lifetime_count).setText(bonus!!.count)
            }
            "date" -> {
                modeChooser.setSelection(2)
                requireView().findViewById<EditText>(R.id.lifetime_count).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.lifetime_date).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.lifetime_date).text = DateUtil.createUIDate(bonus!!.miliDateLifetime, false)
            }
        }
    }

    private fun setupHistoryArea() {
        // The history block appears only for programs the server has stored. The update row is
        // added only when the update date differs from the insert date, judged by string equality.
        if (bonus.insertDate != null) {
            requireView().findViewById<LinearLayout>(R.id.history_area).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.history_add_value).text = DateUtil.createUiDateFromString(bonus!!.insertDate)
            if (bonus.updateDate != bonus.insertDate) {
                requireView().findViewById<RelativeLayout>(R.id.history_update_area).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.history_update_value).text = DateUtil.createUiDateFromString(bonus!!.updateDate)
            }
        }
    }

    private fun setupLogoArea() {
        // Without an icon the placeholder is shown and the label offers to load a photo. With one,
        // the old bitmap is cleared before ImageLoader loads the new URL, and the placeholder is
        // made invisible.
        if (bonus!!.iconUrl == null) {
            fragmentView.findViewById<View>(R.id.logo).visibility = View.VISIBLE
            fragmentView.findViewById<TextView>(R.id.change_logo).text = Beauty.getStr(R.string.load_main_photo)
        } else {
            fragmentView.findViewById<ImageView>(R.id.logo_background).setImageBitmap(null)
            ImageLoader.getInstance().displayImage(bonus!!.iconUrl, fragmentView.findViewById<ImageView>(R.id.logo_background), Beauty.getIconOptions())
            fragmentView.findViewById<View>(R.id.logo).visibility = View.INVISIBLE
            fragmentView.findViewById<TextView>(R.id.change_logo).text = Beauty.getStr(R.string.change_main_photo)
        }
    }

    /**
     * Each id is checked by its own if, and at most one matches. The start and end branches set
     * startClicked before opening the shared date dialog.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.logo_area) checkPermissionLogo()
        if (view.id == R.id.start_time_area) {
            startClicked = true
            if (bonus!!.dateBegin != null) {
                showDateDialog(bonus!!.miliDateBegin)
            } else {
                showDateDialog(bonus!!.createDefaultStart())
            }
        }
        if (view.id == R.id.end_time_area) {
            startClicked = false
            if (bonus.dateEnd != null) {
                showDateDialog(bonus.miliDateEnd)
            } else {
                showDateDialog(bonus.createDefaultEnd())
            }
        }
        if (view.id == R.id.name_text || view.id == R.id.edit_name) showNameDialog()
        if (view.id == R.id.limit_area) showAreaDialog()
        if (view.id == R.id.add_level) addLevel()
        if (view.id == R.id.remove_button) showCancelDialog()
        if (view.id == R.id.iv_clear_end) clearEndDate()
        if (view.id == R.id.lifetime_date) setLifetime()
    }

    private fun clearEndDate() {
        fragmentView.findViewById<TextView>(R.id.end_time).text = getString(R.string.bonus_program_indefinitely)
        // Setting the end to null makes saveParams leave out date_end and makes setupDates show
        // the open-ended text.
        bonus!!.setEnd(null)
    }

    private fun addLevel() {
        // A new level takes the previous level's cashback plus 5, capped at 100. After 10 it adds
        // 15, and after 97 it adds 100 rather than 102. Check and more start at zero.
        val lastLevel = list[list.size - 1]
        val nextCashback = lastLevel.cashback + 5
        list.add(LevelItem(if (nextCashback > 100) 100 else nextCashback, 0f, 0))
        adapter.notifyItemInserted(list.size - 1)
    }

    private fun setLifetime() {
        // If no lifetime date has been picked yet, the dialog opens on Bonus.createDefaultEnd.
        // saveParams uses the same fallback.
        if (bonus!!.dateLifetime != null)
            showLifeDateDialog(bonus!!.miliDateLifetime)
        else
            showLifeDateDialog(bonus!!.createDefaultEnd())
    }

    private fun showCancelDialog() {
        val dialog = DeleteDialog()
        dialog.setHeader(getString(R.string.attention))
        dialog.setMessage(getString(R.string.delete_bonus_program_notification))
        dialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    private fun showDateDialog(date: Long) {
        val dialog = DateDialog.createDatePickerDialog(DateUtil.getYearFromDate(date), DateUtil.getMonthFromDate(date), DateUtil.getDayFromDate(date))
        // Both the start and the end picker are limited to no earlier than the current start date,
        // or the default start when none is set.
        if (bonus!!.dateBegin == null) {
            dialog.setMinDate(bonus!!.createDefaultStart())
        } else {
            dialog.setMinDate(bonus!!.miliDateBegin)
        }
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    private fun showLifeDateDialog(date: Long) {
        val dialog = DateDialog.createDatePickerDialog(DateUtil.getYearFromDate(date), DateUtil.getMonthFromDate(date), DateUtil.getDayFromDate(date))
        // setLifeCode marks this dialog as the lifetime picker. It is told apart from the
        // start/end picker by request code in onActivityResult, where 456 goes to
        // setLifeDateValue.
        dialog.setLifeCode()
        dialog.setMinDate(bonus!!.createDefaultStart())
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    private fun showAreaDialog() {
        val dialog = EditPayLimitValue()
        val bundle = Bundle()
        // The pay limit goes out and comes back under the key "bonus_program". onLimitReceived
        // reads the same key when request code 249 arrives.
        bundle.putString("bonus_program", bonus!!.payLimit)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, EditPayLimitValue::class.java.simpleName)
    }

    private fun showNameDialog() {
        val dialog = EditValueDialog()
        val bundle = Bundle()
        bundle.putString("value", bonus!!.name)
        bundle.putString("title", Beauty.getStr(R.string.bonus_program_title))
        // This request code must match the 23341 branch in onActivityResult, which routes the
        // edited name to onNameCodeReceived.
        bundle.putInt("request_code", 23341)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, EditValueDialog::class.java.simpleName)
    }

    private fun checkPermissionLogo() {
        // The image chooser opens only when checkStoragePermission returns true. Otherwise the
        // permission request is made and nothing else happens.
        if (checkStoragePermission()) startImageChooser()
    }

    private fun checkStoragePermission(): Boolean {
        if (PermissionUtils.isGranted(context as AppCompatActivity?, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.requestPermission(context as AppCompatActivity?, EditDiscountFragment.WRITE_EXTERNAL_STORAGE,
                    "android.permission.WRITE_EXTERNAL_STORAGE", Beauty.getStr(R.string.permission_rationale_external))
            return false
        }
        return true
    }

    private fun startImageChooser() {
        (context as NavigationActivity?)?.setFragment(DiscountImageFragment(), null, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each dialog's result comes back through its request code. Most branches need the Intent,
        // but 777 starts deletion without reading any data.
        when (requestCode) {
            123 -> data?.let { handleDateCode(it) }
            456 -> data?.let { setLifeDateValue(it) }
            23341 -> data?.let { onNameCodeReceived(it) }
            249 -> data?.let { onLimitReceived(it) }
            DiscountImageFragment.PHOTO -> onPhotoCodeReceived(data)
            777 -> deleteBonus()
        }
    }

    private fun onPhotoCodeReceived(data: Intent?) {
        var image: ServerImage? = null
        // Both the icon URL and the icon id are updated. Only iconId is sent when saving, while
        // iconUrl is used to redraw the preview.
        if (data?.getSerializableExtra("image") != null) image = (data?.getSerializableExtra("image") as ServerImage?)
        bonus!!.iconUrl = image!!.link
        bonus!!.iconId = image.id.toString()
        setupLogoArea()
    }

    private fun onLimitReceived(data: Intent) {
        val value = data.getStringExtra("bonus_program")
        bonus!!.payLimit = value
        setupLimit()
    }

    private fun onNameCodeReceived(data: Intent) {
        val value = data.getStringExtra("value")
        bonus!!.name = value
        fragmentView.findViewById<TextView>(R.id.name_text).text = bonus!!.name
    }

    private fun handleDateCode(data: Intent) {
        val year = data.getIntExtra("year", 0)
        val month = data.getIntExtra("month", 0)
        val day = data.getIntExtra("day", 0)
        // A missing extra falls back to 0 through getIntExtra. startClicked, set when the dialog
        // was opened, chooses whether the date becomes the start or the end.
        val date = DateUtil.createDate(year, month, day)
        if (startClicked) {
            bonus!!.setStart(date)
        } else {
            bonus!!.setEnd(date)
        }
        setupDates()
    }

    private fun setLifeDateValue(data: Intent) {
        val year = data.getIntExtra("year", 0)
        val month = data.getIntExtra("month", 0)
        val day = data.getIntExtra("day", 0)
        val date = DateUtil.createDate(year, month, day)
        // Only the lifetime date is stored here. type is not changed, because it was already set
        // to "date" when this label was shown.
        bonus.dateLifetime = date
        requireView().findViewById<TextView>(R.id.lifetime_date).text = DateUtil.createUIDate(bonus!!.miliDateLifetime, false)
    }

    private fun saveBonus() {
        // Nothing is sent unless testValue passes. The same save query is built for new and
        // existing programs, using bonus.id, which is 0 for a new one.
        if (testValue()) MultiPartQuery(
                Queries.saveBonusProgram(project.iD, bonus!!.id),
                    context as Activity?, saveListener(), saveParams(), Beauty.getStr(R.string.bonus_program_saving)).execute()
    }

    private fun deleteBonus() {
        MultiPartQuery(Queries.deleteBonusProgram(project.iD, bonus!!.id),
                context as Activity?, deleteListener(), null, Beauty.getStr(R.string.bonus_program_removing)).execute()
    }

    private fun saveListener(): HttpResponseListener? {
        return object : HttpResponseListener {
            override fun onError(msg: String?, errorCode: Int) {
                if (msg != null) Beauty.showToast(msg)
            }

            override fun onAnswerReceived(jo: JSONObject) {
                // The saved program is parsed from the response and returned to
                // BonusProgramsFragment. The outer bonus.id, still 0 for a new program, picks
                // ADD_PROGRAM or EDIT_PROGRAM. The qualified this is needed because the local
                // bonus shadows the field.
                val bonus = Bonus(JSON(jo.getJSONObject("data")))
                popBackStackImmediate()
                val intent = Intent()
                intent.putExtra("bonus_program", bonus as Parcelable)
                (context as NavigationActivity?)?.sendResultToTarget(BonusProgramsFragment::class.java,
                        if (this@EditBonusProgramFragment.bonus.id == 0) ADD_PROGRAM else EDIT_PROGRAM,
                        Activity.RESULT_OK, intent)
            }
        }
    }

    private fun deleteListener(): HttpResponseListener? {
        return object : HttpResponseListener {
            override fun onError(msg: String?, errorCode: Int) {
                if (msg != null) Beauty.showToast(msg)
            }
            override fun onAnswerReceived(jo: JSONObject) {
                popBackStackImmediate()
                val intent = Intent()
                // The list screen receives only the deleted program's id from the arguments, along
                // with DELETE_BONUS.
                intent.putExtra("bonus_program_id", programId)
                (context as NavigationActivity?)?.sendResultToTarget(BonusProgramsFragment::class.java, DELETE_BONUS, Activity.RESULT_OK, intent)
                Beauty.showToast("Бонус успешно удален")
            }
        }
    }

    private fun testValue(): Boolean {
        // The check uses the name shown on screen, which always mirrors bonus.name after setupView
        // or onNameCodeReceived.
        return if (fragmentView.findViewById<TextView>(R.id.name_text).text.toString().isNotEmpty()) true else {
            Beauty.showToast(Beauty.getStr(R.string.name_must_not_be_empty))
            return false
        }
    }

    private fun saveParams(): HttpEntity? {
        val start: String?
        start = if (bonus!!.dateBegin != null) {
                    val miliDateBegin = bonus!!.miliDateBegin
                    DateUtil.createDate(miliDateBegin)
                } else {
                    DateUtil.createDate(bonus!!.createDefaultStart())
                }
        val builder = MultipartEntityBuilder.create()
        // The name goes as a binary part of the string's UTF-8 bytes, while the other fields are
        // plain text bodies.
        builder.addBinaryBody("name", bonus!!.name.toByteArray())
        builder.addTextBody("date_begin", start)
        if (bonus!!.dateEnd != null) {
            val miliDateEnd = bonus!!.miliDateEnd
            builder.addTextBody("date_end", DateUtil.createDate(miliDateEnd))
        }
        // The active flag and cashback_switch come from the switches' current state, not from the
        // loaded Bonus.
        builder.addTextBody("active", (if (switchActive.isChecked) 1 else 0).toString())
        if (bonus!!.iconId != null) {
            builder.addTextBody("icon", bonus!!.iconId)
        }
        builder.addTextBody("pay_limit", bonus!!.payLimit)
        builder.addTextBody("cashback_switch", if(requireView().findViewById<SwitchCompat>(R.id.cashBackSwitch).isChecked) "1" else "0")
        // Each level adds one value to each of the three arrays, so index i of cashback[], more[]
        // and check[] belongs to the same row. Two levels yield two entries in each array.
        for (item in list) {
            builder.addTextBody("cashback[]", item.cashback.toString())
            builder.addTextBody("more[]", item.more.toString())
            builder.addTextBody("check[]", item.check.toString())
        }
        // Lifetime fields are sent only when the switch is on. Date mode always sends a date,
        // falling back to the default end. Week or month mode is sent only with a positive count.
        // If neither case applies, the lifetime fields are left out.
        if (switchLifetime.isChecked) {
            when {
                type == "date" -> {
                    builder.addTextBody("lifetime", "1")
                    builder.addTextBody("lifetime_type", type)
                    if (bonus.dateLifetime == null) {
                        builder.addTextBody("lifetime-otherdate", DateUtil.createDate(bonus.createDefaultEnd()))
                    } else {
                        builder.addTextBody("lifetime-otherdate", DateUtil.createDate(bonus.miliDateLifetime))
                    }
                }
                count.isNotEmpty() && count.toInt() > 0 -> {
                    builder.addTextBody("lifetime", "1")
                    builder.addTextBody("lifetime_type", type)
                    builder.addTextBody("lifetime_count", count)
                }
            }
        }

        val birthdayBonusView = requireView().findViewById<SwitchCompat>(R.id.birthdayBonusSwitch)
        if (birthdayBonusView.isChecked) {
            builder.addTextBody("birthday_bonus", "1")
            builder.addTextBody("birthday_sum", requireView().findViewById<EditText>(R.id.birthdayBonusCount).text.toString())
            builder.addTextBody("time_before", birthdayBefore)
            // Hours and minutes are turned into seconds since midnight. 11:30 gives (11*60+30)*60
            // = 41400. On reload, setupBirthdayBonus keeps only the whole hours.
            builder.addTextBody("time_notify", (((birthdayNotifyHour * 60 + birthdayNotifyMinute) * 60)).toString())
        } else {
            builder.addTextBody("birthday_bonus", "0")
        }

        return builder.build()
    }

    private fun openTimePickerDialog() {
        // TIME_PICKER_INTERVAL is a static on the dialog class, so 60 applies to every
        // RangeTimePickerDialog while this one is open. The dismiss listener puts it back to 5.
        RangeTimePickerDialog.TIME_PICKER_INTERVAL = 60
        val rangeTimePickerDialog = RangeTimePickerDialog(context,
                { _, hourOfDay, minute ->
                    birthdayNotifyHour = hourOfDay
                    // The picked time is kept in the fields read by saveParams, and it reopens as
                    // this dialog's starting value next time.
                    birthdayNotifyMinute = minute
                    requireView().findViewById<TextView>(R.id.congratulateTime).text = "${DateUtil.normalizeValue(birthdayNotifyHour)}:${DateUtil.normalizeValue(birthdayNotifyMinute)}"
                },
                birthdayNotifyHour, birthdayNotifyMinute, true)
        rangeTimePickerDialog.setOnDismissListener {
            RangeTimePickerDialog.TIME_PICKER_INTERVAL = 5
        }
        rangeTimePickerDialog.show()
    }
}
