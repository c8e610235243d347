/*
 * Edits one bonus program: its name, logo, dates, pay limit, activity, cashback levels, lifetime
 * and birthday bonus. onViewCreated builds the level list, listeners and lifetime spinner. Then
 * loadBonus either fetches the program or reuses the one in memory, and setupView copies its
 * fields into the views. Dialog results arrive through onActivityResult and onReceiveResult and
 * are written straight into bonus. On save, readForm copies the switches and typed fields into
 * bonus, and the request is sent together with the level list.
 */
package ru.garnetix.beauty.business.feature_bonuses

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import ru.garnetix.beauty.business.adapter.bonus.LevelAdapter
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.MainIconRequirements
import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.dialog.EditValueDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveBonusProgramRequest
import ru.garnetix.beauty.business.common.entity.BonusProgram
import ru.garnetix.beauty.business.common.entity.Level
import ru.garnetix.beauty.business.common.entity.Lifetime
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.dialog.bonus.EditPayLimitValue
import ru.garnetix.beauty.business.feature_bonuses.databinding.FragmentEditBonusProgramBinding
import ru.garnetix.beauty.business.fragment.bonus.LevelItem

/**
 * Bonus program card opened from the program list. An id of 0 means a new program; any other id
 * is loaded. Save and delete report back to BonusProgramsFragment (1231 added, 5125 edited, 9941
 * removed) and return to the list.
 */
class EditBonusProgramFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Created on first use and scoped to this fragment. It supplies safeApiCall, runOnUi, onError
     * and the repository that every server call below goes through.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access goes through ?., so calls
     * made while there is no view do nothing.
     */
    private var binding: FragmentEditBonusProgramBinding? = null
    /**
     * Built over list in setLevelAdapter. addLevel appends to list directly and then notifies this
     * adapter.
     */
    private var adapter: LevelAdapter? = null
    /** A new program starts switched on, as the old card's did (only "0" was off). */
    private var bonus: BonusProgram = BonusProgram(active = 1)
    /**
     * The levels that are shown and sent. saveBonus maps each one to a Level. As a fragment field,
     * the list outlives view recreation.
     */
    private var list = ArrayList<LevelItem>()
    /**
     * Tells handleDateCode which date a DATE_CODE result belongs to, because the start and end
     * pickers return the same code.
     */
    private var startClicked: Boolean = false
    /**
     * Becomes true after the first setupView, for new programs as well. It is kept across view
     * recreation so that loadBonus does not refetch.
     */
    private var opened = false

    /**
     * These defaults match spinner position 0 ("week") and a lifetime of 1, so saving without
     * touching the spinner still sends valid values.
     */
    private var type = BonusProgram.WEEK
    private var count = "1"

    /**
     * Read from the arguments on every access. A missing bundle or key gives 0, which is the same
     * as a new program.
     */
    private val programId: Int
        get() = arguments?.getInt(Constants.Args.BONUS_PROGRAM_ID, 0) ?: 0

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Изменение бонусной программы", this)
        disableDrawer()
        // A programId of 0 means a new program. It selects both the title and whether the delete
        // row is shown.
        context?.setCurrentTitle(
            App.getStr(if (programId != 0) R.string.bonus_title_edit else R.string.bonus_title_add)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEditBonusProgramBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The save action is handled through the toolbar's item listener. Every item click is
        // consumed, but only R.id.save does anything.
        context?.toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.save) saveBonus()
            true
        }
        inflater.inflate(R.menu.discounts_menu, menu)
    }

    /**
     * The order matters. setupModeChooser must give the spinner its adapter before setupView's
     * setupLifetimeDate selects a position. setLevelAdapter must create the adapter before loaded
     * levels are pushed into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLevelAdapter()
        setupListeners()
        setupModeChooser()
        loadBonus()
    }

    private fun setLevelAdapter() {
        // The list always holds at least one level, because addLevel reads the last element to
        // compute the next one.
        if (list.isEmpty()) list.add(LevelItem(0, 0f, 0))
        adapter = LevelAdapter(list, binding?.root)
        binding?.levelList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.levelList?.adapter = adapter
    }

    private fun setupListeners() {
        binding?.run {
            logoArea.setOnClickListener(this@EditBonusProgramFragment)
            startTimeArea.setOnClickListener(this@EditBonusProgramFragment)
            endTimeArea.setOnClickListener(this@EditBonusProgramFragment)
            nameText.setOnClickListener(this@EditBonusProgramFragment)
            editName.setOnClickListener(this@EditBonusProgramFragment)
            limitArea.setOnClickListener(this@EditBonusProgramFragment)
            addLevel.setOnClickListener(this@EditBonusProgramFragment)
            removeArea.setOnClickListener(this@EditBonusProgramFragment)
            ivClearEnd.setOnClickListener(this@EditBonusProgramFragment)
            lifetimeDate.setOnClickListener(this@EditBonusProgramFragment)
            // count keeps the raw text. readForm turns it into an Int later, using 0 when the text
            // does not parse.
            lifetimeCount.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.isNotEmpty()) {
                        // The field accepts only 1 to 20: above 20 is rewritten to "20" and 0 to
                        // "1"; each setText fires this again with text already in range.
                        count = if (s.toString().toInt() > 20) {
                            lifetimeCount.setText("20")
                            "20"
                        } else {
                            lifetimeCount.text.toString()
                        }
                        count = if (s.toString().toInt() == 0) {
                            lifetimeCount.setText("1")
                            "1"
                        } else {
                            lifetimeCount.text.toString()
                        }
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // This switch and the birthday switch below only toggle visibility. Their values reach
            // bonus in readForm at save time.
            cashBackSwitch.setOnCheckedChangeListener { _, isChecked ->
                cashBackView.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            birthdayBonusSwitch.setOnCheckedChangeListener { _, isChecked ->
                birthdayBonusView.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            // The picker writes the chosen hour and minute into bonus right away. The label shows
            // them as hour:minute.
            congratulateTime.setOnClickListener { openTimePickerDialog() }
            // Tapping the title moves focus to the amount field and raises the keyboard, so the
            // title acts as part of the input.
            birthdayBonusCountTitle.setOnClickListener {
                birthdayBonusCount.requestFocus()
                App.showKeyboard(requireActivity())
            }
        }
    }

    private fun setupModeChooser() {
        // The order here sets the spinner positions used below and in setupLifetimeDate: 0 is
        // week, 1 is month, 2 is date.
        val typeArray = arrayOf("Недели", "Месяцы", "Даты")
        // Without a context the adapter is null, and the spinner is left with no items.
        val adapter = context?.let { ArrayAdapter(it, android.R.layout.simple_spinner_dropdown_item, typeArray) }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding?.modeSwitcher?.adapter = adapter
        binding?.modeSwitcher?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Positions outside 0..2 leave type unchanged.
                when (i) {
                    0 -> type = BonusProgram.WEEK
                    1 -> type = BonusProgram.MONTH
                    2 -> type = BonusProgram.DATE
                }
                // The date mode swaps the count field for the date field. The week and month modes
                // show the count.
                binding?.lifetimeCount?.visibility = if (i == 2) View.GONE else View.VISIBLE
                binding?.lifetimeDate?.visibility = if (i == 2) View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    private fun setupType() {
        binding?.run {
            // Any nonzero active value counts as on.
            switchActive.isChecked = bonus.active != 0
            setupActive()
            // The initial state above updates the views itself, because this listener is attached
            // only afterwards and does not fire for that assignment.
            switchActive.setOnCheckedChangeListener { _, _ -> setupActive() }
            // No lifetime from the server counts as no lifetime.
            switchLifetime.isChecked = bonus.lifetime != null
            lifetimeArea.visibility = if (bonus.lifetime != null) View.VISIBLE else View.GONE
            // From here on, this switch only changes visibility. readForm stores its state as
            // lifetimeEnabled.
            switchLifetime.setOnCheckedChangeListener { _, isChecked ->
                lifetimeArea.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setupActive() {
        binding?.run {
            // Reads the switch rather than bonus.active, so the text follows the user's toggles
            // until the save.
            activeDescription.visibility = if (switchActive.isChecked) View.VISIBLE else View.GONE
            textActive.setText(if (switchActive.isChecked) R.string.program_active else R.string.program_not_active)
        }
    }

    /**
     * The first pass for an existing program fetches it from the server. Later passes reuse the
     * in-memory program, so edits made before leaving the screen are not overwritten by a refetch.
     */
    private fun loadBonus() {
        if (!opened && programId != 0) {
            // On success, the program and its levels replace the in-memory ones on the UI thread.
            // An empty level list from the server keeps the seeded default level.
            viewModel.safeApiCall(
                call = { viewModel.repository.apiLoadBonusProgram(programId) },
                onSuccess = { response ->
                    viewModel.runOnUi {
                        bonus = response.data.bonusProgram
                        if (response.data.levels.isNotEmpty()) {
                            // Each server level becomes a LevelItem from its cashback, check and
                            // more values.
                            adapter?.setItems(response.data.levels.map { LevelItem(it.cashback, it.check, it.more) })
                        }
                        opened = true
                        setupView()
                    }
                },
                onError = {
                    // When loading fails, the form is hidden, so stale defaults cannot be edited
                    // and saved.
                    viewModel.runOnUi { binding?.bonusLayout?.visibility = View.GONE }
                    viewModel.onError(it)
                }
            )
        } else {
            opened = true
            setupView()
        }
    }

    /**
     * Every step reads from bonus. The same path runs after the first load and on each view
     * recreation, so the views are rebuilt from whatever bonus holds now, including unsaved edits.
     */
    private fun setupView() {
        setupLogoArea()
        setupLimit()
        setupType()
        setupCashBackView()
        setupBirthdayBonus()
        binding?.nameText?.text = bonus.name
        setupDates()
        setupLifetimeDate()
        setupHistoryArea()
        // The delete row appears only for a program that already exists.
        if (programId != 0) binding?.removeArea?.visibility = View.VISIBLE
    }

    private fun setupBirthdayBonus() {
        binding?.run {
            // Only a value of exactly 1 turns the birthday bonus on; any other value shows it as
            // off.
            birthdayBonusSwitch.isChecked = bonus.birthdayBonus == 1
            birthdayBonusView.visibility = if (bonus.birthdayBonus == 1) View.VISIBLE else View.GONE
            // The adapter is set before setSelection below, so the chosen position exists when it
            // is applied.
            birthdayBonusCreditDate.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
                android.R.id.text1, resources.getStringArray(R.array.birthdayBefore))
            if (bonus.birthdayBonus == 1) {
                // timeNotify is seconds from midnight, and only the whole hour is kept.
                bonus.birthdayNotifyHour = bonus.timeNotify / 3600
                // For example, a timeNotify of 34200 gives hour 9 and minute 0.
                bonus.birthdayNotifyMinute = 0
                congratulateTime.text = "${DateUtil.normalizeValue(bonus.birthdayNotifyHour)}:${DateUtil.normalizeValue(bonus.birthdayNotifyMinute)}"
                // Maps days before the birthday to a spinner position: 1→1, 3→2, 7→3, 14→4,
                // anything else→0, the inverse of the listener below.
                birthdayBonusCreditDate.setSelection(
                    when (bonus.timeBefore) {
                        1 -> 1
                        3 -> 2
                        7 -> 3
                        14 -> 4
                        else -> 0
                    }
                )
                // birthdaySum is shown with its default Kotlin text, so 500 appears as "500.0".
                birthdayBonusCount.setText(bonus.birthdaySum.toString())
            }
            birthdayBonusCreditDate.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    // The position is stored in birthdayBefore, as text, while the initial
                    // selection came from timeBefore. Position 3, for example, stores "7".
                    bonus.birthdayBefore = when (p2) {
                        1 -> "1"
                        2 -> "3"
                        3 -> "7"
                        4 -> "14"
                        else -> "0"
                    }
                }
                override fun onNothingSelected(p0: AdapterView<*>?) {}
            }
        }
    }

    private fun setupCashBackView() {
        // Only a value of exactly 1 enables cashback; the visibility of the level section follows
        // it.
        binding?.cashBackSwitch?.isChecked = bonus.cashbackEnabled == 1
        binding?.cashBackView?.visibility = if (bonus.cashbackEnabled == 1) View.VISIBLE else View.GONE
    }

    private fun setupLimit() {
        binding?.limitValue?.setTextColor(App.getClr(R.color.red))
        // payLimit is shown with a percent sign. Its color is always red.
        binding?.limitValue?.text = "${bonus.payLimit}%"
    }

    private fun setupDates() {
        // Without a begin date, the default start that the start picker also uses is shown.
        binding?.startTime?.text = DateUtil.createUIDate(
            if (bonus.dateBegin != null) bonus.millisDateBegin else bonus.createDefaultStart(), false
        )
        binding?.endTime?.text = if (bonus.dateEnd != null) DateUtil.createUIDate(bonus.millisDateEnd, false)
        else getString(R.string.bonus_program_indefinitely)
    }

    private fun setupLifetimeDate() {
        // With no lifetime, or an unknown type, the function returns here. The spinner keeps its
        // current position, and type and count keep their defaults.
        val position = when (bonus.lifetime?.type) {
            BonusProgram.WEEK -> 0
            BonusProgram.MONTH -> 1
            BonusProgram.DATE -> 2
            else -> return
        }
        binding?.modeSwitcher?.setSelection(position)
        binding?.lifetimeCount?.visibility = if (position == 2) View.GONE else View.VISIBLE
        binding?.lifetimeDate?.visibility = if (position == 2) View.VISIBLE else View.GONE
        // In date mode the lifetime date is shown; otherwise its count goes into the text field,
        // which also updates count through the watcher.
        if (position == 2) binding?.lifetimeDate?.text = DateUtil.createUIDate(bonus.millisDateLifetime, false)
        else binding?.lifetimeCount?.setText(bonus.lifetime?.count.toString())
    }

    private fun setupHistoryArea() {
        // Without a creation date, the whole history block stays hidden, including the update row.
        if (bonus.insertDate != null) {
            binding?.historyArea?.visibility = View.VISIBLE
            binding?.historyAddValue?.text = DateUtil.createUiDigitDateFromString(bonus.insertDate)
            // The update row is shown only when the program was changed after it was created.
            if (bonus.updateDate != bonus.insertDate) {
                binding?.historyUpdateArea?.visibility = View.VISIBLE
                binding?.historyUpdateValue?.text = DateUtil.createUiDigitDateFromString(bonus.updateDate)
            }
        }
    }

    private fun setupLogoArea() {
        if (bonus.iconUrl == null) {
            binding?.logo?.visibility = View.VISIBLE
            binding?.changeLogo?.text = App.getStr(R.string.load_main_photo)
        } else {
            binding?.logoBackground?.let {
                // The remote logo is loaded into the background view, with the placeholder hidden
                // below.
                Glide.with(requireActivity()).load(bonus.iconUrl).into(it)
            }
            // INVISIBLE keeps the placeholder's space so the layout does not shift under the
            // loaded logo.
            binding?.logo?.visibility = View.INVISIBLE
            binding?.changeLogo?.text = App.getStr(R.string.change_main_photo)
        }
    }

    override fun onClick(view: View) {
        // The checks are independent ifs, and each view id matches at most one of them.
        if (view.id == R.id.logo_area) parent?.replaceFragment(MainIconRequirements.newInstance(99, 1))
        if (view.id == R.id.start_time_area) {
            startClicked = true
            // The picker opens at the saved begin date, or at the default start when there is
            // none.
            showDateDialog(if (bonus.dateBegin != null) bonus.millisDateBegin else bonus.createDefaultStart())
        }
        if (view.id == R.id.end_time_area) {
            startClicked = false
            // The end picker opens at the saved end date, or at the default end when there is
            // none.
            showDateDialog(if (bonus.dateEnd != null) bonus.millisDateEnd else bonus.createDefaultEnd())
        }
        if (view.id == R.id.name_text || view.id == R.id.edit_name) showNameDialog()
        if (view.id == R.id.limit_area) showAreaDialog()
        if (view.id == R.id.add_level) addLevel()
        if (view.id == R.id.remove_area) showCancelDialog()
        if (view.id == R.id.iv_clear_end) clearEndDate()
        if (view.id == R.id.lifetime_date) setLifetime()
    }

    private fun clearEndDate() {
        binding?.endTime?.text = getString(R.string.bonus_program_indefinitely)
        // Clearing the end leaves the program with no end date, shown as indefinite.
        bonus.setEnd(null)
    }

    private fun addLevel() {
        // Each new level starts 5 points above the last one's cashback, capped at 100. Check and
        // more start at 0.
        val nextCashback = list[list.size - 1].cashback + 5
        // For example, a last cashback of 97 gives 102, which is stored as 100.
        list.add(LevelItem(if (nextCashback > 100) 100 else nextCashback, 0f, 0))
        // Only the new last position is notified, so existing rows are not rebound.
        adapter?.notifyItemInserted(list.size - 1)
    }

    private fun setLifetime() {
        // The picker opens at the current lifetime date, or at the default end when there is none.
        showLifeDateDialog(if (bonus.lifetime?.date != null) bonus.millisDateLifetime else bonus.createDefaultEnd())
    }

    private fun showCancelDialog() {
        val dialog = DeleteDialog()
        dialog.header = getString(R.string.attention)
        dialog.message = getString(R.string.delete_bonus_program_notification)
        // Confirming the dialog returns DELETE_RESULT to onActivityResult, which calls
        // deleteBonus.
        dialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    private fun showDateDialog(date: Long) {
        val dialog = DateDialog.createDatePickerDialog(DateUtil.getYearFromDate(date), DateUtil.getMonthFromDate(date), DateUtil.getDayFromDate(date))
        // Both the start and the end pickers use the current begin date (or the default start) as
        // their minimum.
        dialog.minDate = if (bonus.dateBegin == null) bonus.createDefaultStart() else bonus.millisDateBegin
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    private fun showLifeDateDialog(date: Long) {
        val dialog = DateDialog.createDatePickerDialog(DateUtil.getYearFromDate(date), DateUtil.getMonthFromDate(date), DateUtil.getDayFromDate(date))
        dialog.setLifeCode()
        // Unlike the program dates, the lifetime date's minimum is always the default start,
        // whatever the begin date is.
        dialog.minDate = bonus.createDefaultStart()
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    private fun showAreaDialog() {
        val dialog = EditPayLimitValue()
        val bundle = Bundle()
        // The dialog gets the limit under "bonus_program", the same key onLimitReceived reads
        // back.
        bundle.putString("bonus_program", bonus.payLimit)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, EditPayLimitValue::class.java.simpleName)
    }

    private fun showNameDialog() {
        val dialog = EditValueDialog()
        val bundle = Bundle()
        // The name goes out under "value", the key that onNameCodeReceived reads back.
        bundle.putString("value", bonus.name)
        bundle.putString("title", App.getStr(R.string.bonus_program_title))
        bundle.putInt("request_code", EditValueDialog.NAME_CODE)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, EditValueDialog::class.java.simpleName)
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        // Only the cropped logo result is handled. The file is uploaded, and the first returned
        // file becomes the icon.
        if (resultKey == "FRAGMENT_RESULT_CROP_LOGO") {
            bundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")?.let { filepath ->
                FileLoader(filepath, object : FileUploadingCallback {
                    override fun onFilesLoaded(serverFile: ArrayList<ServerFile>) {
                        if (serverFile.isNotEmpty()) {
                            bonus.iconUrl = serverFile[0].link
                            bonus.iconId = serverFile[0].id.toString()
                        }
                        // setupLogoArea runs even when the upload returns no files, redrawing the
                        // unchanged icon.
                        setupLogoArea()
                    }
                }, viewModel).upload()
            }
        }
    }

    /**
     * Each code must match the code the matching dialog returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Unknown codes are ignored. A missing Intent skips every case except delete, which needs
        // no data.
        when (requestCode) {
            DateDialog.DATE_CODE -> data?.let { handleDateCode(it) }
            DateDialog.LIFE_DATE_CODE -> data?.let { setLifeDateValue(it) }
            EditValueDialog.NAME_CODE -> data?.let { onNameCodeReceived(it) }
            EditPayLimitValue.PAY_LIMIT__CODE -> data?.let { onLimitReceived(it) }
            DeleteDialog.DELETE_RESULT -> deleteBonus()
        }
    }

    private fun onLimitReceived(data: Intent) {
        // The !! throws if the result has no "bonus_program" extra.
        bonus.payLimit = data.getStringExtra("bonus_program")!!
        setupLimit()
    }

    private fun onNameCodeReceived(data: Intent) {
        bonus.name = data.getStringExtra("value")
        binding?.nameText?.text = bonus.name
    }

    private fun handleDateCode(data: Intent) {
        // Missing extras default to 0 before they are turned into a date.
        val date = DateUtil.createDate(data.getIntExtra("year", 0), data.getIntExtra("month", 0), data.getIntExtra("day", 0))
        // startClicked is set in onClick just before the picker opens.
        if (startClicked) bonus.setStart(date) else bonus.setEnd(date)
        setupDates()
    }

    private fun setLifeDateValue(data: Intent) {
        val date = DateUtil.createDate(data.getIntExtra("year", 0), data.getIntExtra("month", 0), data.getIntExtra("day", 0))
        // A lifetime is created if there is none. An existing one keeps its type and count and
        // gets only the new date.
        bonus.lifetime = (bonus.lifetime ?: Lifetime()).apply { this.date = date }
        binding?.lifetimeDate?.text = DateUtil.createUIDate(bonus.millisDateLifetime, false)
    }

    private fun saveBonus() {
        // Validation runs before readForm, so a blocked save leaves bonus unchanged by the form.
        if (!testValue()) return
        readForm()
        viewModel.safeApiCall({
            // bonus.id selects the program on the server. The level list is sent alongside it,
            // rebuilt as Level objects from the current items.
            viewModel.repository.apiSaveBonusProgram(bonus.id, SaveBonusProgramRequest(bonus,
                ArrayList(list.map { Level(cashback = it.cashback, more = it.more, check = it.check) })))
        }, { result ->
            viewModel.runOnUi {
                val intent = Intent()
                intent.putExtra("bonus_program", result.data)
                // A program whose id is still 0 is reported as added; any other is reported as
                // edited. The saved program from the response goes in the intent.
                parent?.sendResultToTarget(BonusProgramsFragment::class.java,
                    if (bonus.id == 0) ADD_PROGRAM else EDIT_PROGRAM, Activity.RESULT_OK, intent)
                parent?.popBackStack()
            }
        }, { viewModel.onError(it) })
    }

    private fun deleteBonus() {
        // The call uses bonus.id, while the result sent back uses programId.
        viewModel.safeApiCall({ viewModel.repository.apiRemoveBonusProgram(bonus.id) }, {
            viewModel.runOnUi {
                val intent = Intent()
                // BonusProgramsFragment receives the id of the removed program under DELETE_BONUS.
                intent.putExtra("bonus_program_id", programId)
                parent?.sendResultToTarget(BonusProgramsFragment::class.java, DELETE_BONUS, Activity.RESULT_OK, intent)
                parent?.popBackStack()
                App.showToast("Бонус успешно удален")
            }
        }, { viewModel.onError(it) })
    }

    private fun testValue(): Boolean {
        // Validation reads the displayed name rather than bonus.name. An empty name blocks the
        // save with a toast.
        return if (binding?.nameText?.text.toString().isNotEmpty()) true else {
            App.showToast(App.getStr(R.string.name_must_not_be_empty))
            false
        }
    }

    /**
     * The switches and fields go into the program that SaveBonusProgramRequest sends: active comes
     * from the switch, not from bonus.active, which is only read when the view is filled.
     */
    private fun readForm() {
        binding?.run {
            // The switches are turned into 1 or 0 here, the form the view setup reads when it
            // checks for 1.
            bonus.active = if (switchActive.isChecked) 1 else 0
            bonus.cashbackEnabled = if (cashBackSwitch.isChecked) 1 else 0
            bonus.lifetimeEnabled = switchLifetime.isChecked
            // A lifetime is always written, even with its switch off; lifetimeEnabled carries the
            // switch. For example, a count of "abc" becomes 0.
            bonus.lifetime = (bonus.lifetime ?: Lifetime()).apply {
                this.type = this@EditBonusProgramFragment.type
                this.count = this@EditBonusProgramFragment.count.toIntOrNull() ?: 0
            }
            bonus.birthdayBonus = if (birthdayBonusSwitch.isChecked) 1 else 0
            // The amount is overwritten only while the switch is on. Unparsable text becomes 0.
            // When the switch is off, the previous sum is kept.
            if (birthdayBonusSwitch.isChecked) bonus.birthdaySum = birthdayBonusCount.text.toString().toFloatOrNull() ?: 0F
        }
    }

    private fun openTimePickerDialog() {
        // The picker starts at the program's current notify hour and minute, in 24-hour format.
        TimePickerDialog(context, { _, hourOfDay, minute ->
            bonus.birthdayNotifyHour = hourOfDay
            bonus.birthdayNotifyMinute = minute
            binding?.congratulateTime?.text = "${DateUtil.normalizeValue(hourOfDay)}:${DateUtil.normalizeValue(minute)}"
        }, bonus.birthdayNotifyHour, bonus.birthdayNotifyMinute, true).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view be collected while the fragment itself lives on.
        binding = null
    }

    companion object {
        /**
         * The request codes BonusProgramsFragment.onActivityResult reads after a save or delete.
         */
        const val ADD_PROGRAM = 1231
        const val EDIT_PROGRAM = 5125
        const val DELETE_BONUS = 9941

        /**
         * The default of 0 opens the card for a new program.
         */
        fun newInstance(programId: Int = 0): Fragment = EditBonusProgramFragment().apply {
            arguments = Bundle().apply { putInt(Constants.Args.BONUS_PROGRAM_ID, programId) }
        }
    }
}
