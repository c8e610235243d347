/*
 * Shows one bonus accrual or write-off for the checked project, lets the user edit it, and sends
 * it to the server as a multipart request. The operation comes from the "bonus_operation" argument
 * or is built from type. onCreateView binds the views and onActivityCreated fills them; text
 * watchers write the amount back into operation, while the lifetime settings live in lifetimeType,
 * count and toDate. Date pickers and the client chooser report back through onActivityResult. The
 * toolbar's save or delete item runs a MultiPartQuery whose listener shows a toast and pops this
 * screen, and isChooseData decides whether back asks before leaving.
 */
package ru.garnetix.beauty.business.model.bonus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import org.apache.http.HttpEntity
import org.apache.http.entity.mime.MultipartEntityBuilder
import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.activity.NavigationActivity
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.dialog.DateDialog
import ru.garnetix.beauty.business.dialog.ExitDialog
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.bonus.filter.ClientBonusFragment
import ru.garnetix.beauty.business.utils.DateUtil
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class BonusAccrualFragment(var type: String) : ChildFragment(), Toolbar.OnMenuItemClickListener {
    /**
     * The no-argument constructor lets the system rebuild the fragment. type then starts empty
     * until onCreate restores it from the saved state.
     */
    constructor() : this("")

    /**
     * The operation being shown. An id of 0 means it has not been saved yet; a non-zero saleId or
     * documentId on a saved operation makes it read-only.
     */
    private var operation: BonusOperation? = null
    /**
     * Marks unsaved user changes. Client choice, date picks and user edits to the count, amount
     * and base fields set it. When it is true, back shows an ExitDialog instead of leaving at
     * once.
     */
    var isChooseData: Boolean = false
    @BindView(R.id.tv_date_time)
    lateinit var tvDateTime: TextView
    @BindView(R.id.tv_client)
    lateinit var tvClient: TextView
    @BindView(R.id.switch_push)
    lateinit var svPush: SwitchCompat
    @BindView(R.id.switch_lifetime)
    lateinit var svLifetime: SwitchCompat
    @BindView(R.id.lifetime_area)
    lateinit var lifetimeArea: RelativeLayout
    @BindView(R.id.ll_life_area)
    lateinit var llLifeArea: LinearLayout
    @BindView(R.id.et_count)
    lateinit var etCount: EditText
    @BindView(R.id.et_lifetime_count)
    lateinit var etLifetimeCount: EditText
    @BindView(R.id.tv_lifetime_date)
    lateinit var tvLifetimeDate: TextView
    @BindView(R.id.et_base)
    lateinit var etBase: EditText
    @BindView(R.id.mode_switcher)
    lateinit var modeSwitcher: AppCompatSpinner
    private lateinit var project: Project
    /**
     * One of "week", "month" or "date", set by the spinner position. saveParams sends it as
     * lifetime_type.
     */
    private var lifetimeType: String = "week"
    /**
     * Lifetime count after clamping by the etLifetimeCount watcher, kept within 1..20.
     */
    private var count: String = "1"
    /**
     * Lifetime end date as a year-month-day string. It is filled when the date mode is shown or a
     * lifetime date is picked, and sent as lifetime-otherdate.
     */
    private lateinit var toDate: String
    /**
     * The save item, kept so it can be re-enabled when the save request fails.
     */
    var menuItem: MenuItem? = null
    private var fragmentView: View? = null
    var unbinder: Unbinder? = null

    init {
        // The project is read once, when the fragment is built. Its id picks the endpoints for
        // both save and delete.
        project = ProjectsDao.getInstance().checkedProject
        toDate = ""
    }

    override fun onResume() {
        super.onResume()

        (context as NavigationActivity?)?.setCurrentTitle(Beauty.getStr(if (type == "debt") R.string.accrual else R.string.write_off))
        GoogleAnalyticsHelper.sendView("Начисление/списание бонусов")
        if (context is BeautyActivity) {
            (context as BeautyActivity?)!!.disableDrawer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment re-made by the system gets its type back from the saved state.
        savedInstanceState?.getString("type")?.let { type = it }
        // Without a passed operation, a new one is made from type. Its id is taken as 0, so the
        // screen opens editable.
        operation = arguments?.getParcelable<BonusOperation>("bonus_operation") ?: BonusOperation(type)
        setHasOptionsMenu(true)

        // Enabled from the start and tied to this fragment's lifecycle, so it only intercepts back
        // while the fragment is started.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isChooseData) {
                    ExitDialog().show(childFragmentManager, ExitDialog::class.java.simpleName)
                } else {
                    popBackStackImmediate()
                }
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_bonus_operation, container, false)
        unbinder = ButterKnife.bind(this, fragmentView!!)

        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter must be set before setupView calls setSelection(2). The listeners must be
        // attached before setupView so that its setText calls run them.
        setupModeChooser()
        setupListeners()
        // setupView's setText calls fire the watchers; only the user's own edits count as changes.
        val chosen = isChooseData
        setupView()
        isChooseData = chosen

        // Existing operations tied to a sale or document are read-only
        if (!((operation != null && operation!!.id == 0) || (operation != null && operation!!.saleId == 0 && operation != null && operation!!.documentId == 0))) {
            etLifetimeCount.isEnabled = false
            etBase.isEnabled = false
            etCount.isEnabled = false
            svLifetime.isEnabled = false
            svPush.isEnabled = false
        }

        // Push sending only applies to new operations, so the push row and its separator are
        // hidden for any saved operation or a null one.
        if (operation == null || operation?.id != 0) {
            requireView().findViewById<LinearLayout>(R.id.pushArea)?.visibility = View.GONE
            requireView().findViewById<View>(R.id.pushSeparator)?.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        if (context is NavigationActivity) {
            (context as NavigationActivity).toolbar?.setOnMenuItemClickListener(this)
        }
        menuInflater.inflate(R.menu.worker_service_menu, menu)
        val deleteItem = menu.findItem(R.id.delete)

        // A new operation keeps save and hides delete. A saved operation without a sale or
        // document returns early and keeps both items. Every other case, including a null
        // operation, hides both.
        if (operation != null && operation!!.id == 0) {
            deleteItem.isVisible = false
        } else {
            if (operation != null && operation!!.saleId == 0 && operation != null && operation!!.documentId == 0) return
            deleteItem.isVisible = false
            val saveItem = menu.findItem(R.id.save)
            saveItem.isVisible = false
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> deleteOperation()
            R.id.save -> {
                // Save needs a chosen client and a positive amount; each check shows its own toast
                // and stops there. For example, an amount of "0" leaves sum null and triggers the
                // empty-price toast.
                if (operation != null && operation!!.clientId == 0L) {
                    Beauty.showToast(R.string.you_must_choose_client)
                    return true
                } else if (operation?.sum == null) {
                    Beauty.showToast(R.string.error_empty_price)
                    return true
                } else if (operation != null && operation!!.clientId == 0L) {
                    return true
                }

                saveOperation()
                menuItem = item
                // Disabling the item blocks a second tap while the request runs.
                // createSaveResponse's onError turns it back on.
                item.isEnabled = false
            }
            else -> return false
        }

        return true
    }

    @OnClick(R.id.tv_date_time)
    fun onDateTimeClick() {
        // The operation date can be changed only on a new, unlinked operation. That is stricter
        // than the lifetime date and client checks below.
        if (operation != null && operation!!.id == 0 && operation!!.saleId == 0 && operation!!.documentId == 0) {
            if (operation != null)
                showDateDialog(operation!!.dateLong, false)
        }
    }

    @OnClick(R.id.tv_lifetime_date)
    fun onLifeDateClick() {
        if ((operation != null && operation!!.id == 0) || (operation != null && operation!!.saleId == 0 && operation != null && operation!!.documentId == 0)) {
            if (operation != null)
                showDateDialog(operation!!.lifetimeLong, true)
        }
    }

    @OnClick(R.id.tv_client)
    fun onClientClick() {
        // The client can be chosen while the operation is new or has no sale or document. The
        // choice comes back through request code 12301.
        if ((operation != null && operation!!.id == 0) || (operation != null && operation!!.saleId == 0 && operation != null && operation!!.documentId == 0)) {
            (context as NavigationActivity?)?.setFragment(ClientBonusFragment.newInstance() as Fragment?,
                    Bundle(), true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Results under 456 are taken as the lifetime date and results under 123 as the
            // operation date. A null Intent is ignored.
            456 -> {
                data?.let { handleDateCode(data, true) }
            }
            123 -> {
                data?.let { handleDateCode(data, false) }
            }
            2211 -> {
                // Request code 2211 closes this screen without saving.
                popBackStackImmediate()
            }
            12301 -> data?.let { updateClient(it) }
        }
    }

    private fun updateClient(data: Intent) {
        // A missing client_id becomes 0, which the save check then rejects as no client chosen.
        operation?.clientId = data.getLongExtra("client_id", 0)
        operation?.username = data.getStringExtra("client")
        isChooseData = true
    }

    private fun handleDateCode(data: Intent, lifeDate: Boolean) {
        // Missing extras default to 0 and are passed unchanged to DateUtil.createDate.
        val year = data.getIntExtra("year", 0)
        val month = data.getIntExtra("month", 0)
        val day = data.getIntExtra("day", 0)

        val date = DateUtil.createDate(year, month, day)
        if (lifeDate) {
            operation?.lifetimeLong = DateUtil.getMillis(date)
            // toDate is rebuilt here because saveParams sends it rather than lifetimeLong.
            toDate = "$year-${DateUtil.normalizeValue(month)}-${DateUtil.normalizeValue(day)}"
            tvLifetimeDate.text = operation?.let { DateUtil.createUIDate(it.lifetimeLong, false) }
        } else {
            operation?.dateLong = DateUtil.getMillis(date)
            tvDateTime.text = operation?.let { DateUtil.createUIDate(it.dateLong, true) }
        }

        isChooseData = true
    }

    /**
     * The spinner positions follow the order of modes: 0 is week, 1 is month, 2 is a fixed date.
     */
    private fun setupModeChooser() {
        val modes = arrayOf(Beauty.getStr(R.string.week),
                Beauty.getStr(R.string.month),
                Beauty.getStr(R.string.currentDate))
        val arrayAdapter = context?.let {
            ArrayAdapter<CharSequence>(it,
                    android.R.layout.simple_spinner_item, modes)
        }
        arrayAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        modeSwitcher.adapter = arrayAdapter

        modeSwitcher.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The week and month modes show the count field. The date mode shows the date
                // label instead and refreshes toDate from the operation's lifetimeLong.
                when (position) {
                    0 -> {
                        lifetimeType = "week"
                        tvLifetimeDate.visibility = View.GONE
                        etLifetimeCount.visibility = View.VISIBLE
                    }
                    1 -> {
                        lifetimeType = "month"
                        tvLifetimeDate.visibility = View.GONE
                        etLifetimeCount.visibility = View.VISIBLE
                    }
                    2 -> {
                        lifetimeType = "date"
                        tvLifetimeDate.visibility = View.VISIBLE
                        etLifetimeCount.visibility = View.GONE
                        tvLifetimeDate.text = operation?.let {
                            val day = DateUtil.getDayFromDate(it.lifetimeLong)
                            val month = DateUtil.getMonthFromDate(it.lifetimeLong)
                            val year = DateUtil.getYearFromDate(it.lifetimeLong)
                            toDate = "$year-${DateUtil.normalizeValue(month)}-${DateUtil.normalizeValue(day)}"
                            return@let DateUtil.createUIDate(it.lifetimeLong, false)
                        }
                    }
                    else -> lifetimeType = "week"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun showDateDialog(date: Long, lifeDate: Boolean) {
        val dialog: DateDialog = DateDialog.createDatePickerDialog(DateUtil.getYearFromDate(date),
                DateUtil.getMonthFromDate(date),
                DateUtil.getDayFromDate(date))
        // The earliest date the picker allows is 24 hours from now (86,400,000 ms). This applies
        // to both the operation date and the lifetime date.
        dialog.setMinDate(System.currentTimeMillis() + 86400000)
        if (lifeDate)
            // Marks the dialog as a lifetime-date picker, as opposed to the operation-date one.
            dialog.setLifeCode()
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    private fun setupView() {
        // A "cred" operation has no lifetime, so both lifetime areas are hidden.
        if (type == "cred") {
            llLifeArea.visibility = View.GONE
            lifetimeArea.visibility = View.GONE
        }
        tvDateTime.text = operation?.let { DateUtil.createUIDate(it.dateLong, true) }

        // A stored lifetime opens the spinner on the fixed-date mode and fills toDate, so saving
        // again sends the same date.
        if (operation?.lifetime != null) {
            modeSwitcher.setSelection(2)
            tvLifetimeDate.text = operation?.let {
                val day = DateUtil.getDayFromDate(it.lifetimeLong)
                val month = DateUtil.getMonthFromDate(it.lifetimeLong)
                val year = DateUtil.getYearFromDate(it.lifetimeLong)
                toDate = "$year-${DateUtil.normalizeValue(month)}-${DateUtil.normalizeValue(day)}"

                return@let DateUtil.createUIDate(it.lifetimeLong, false)
            }
        } else {
            svLifetime.isChecked = false
        }
        tvClient.text = operation?.username
        // Trailing ".00" is dropped for display. For example, a sum of "150.00" is shown as "150".
        if (operation?.sum != null && operation?.sum.toString().contains(".00")) {
            etCount.setText(operation?.sum.toString().replace(".00", ""))
        } else {
            etCount.setText(operation?.sum)
        }
        etBase.setText(operation?.description)
    }

    private fun setupListeners() {
        // The switch only toggles whether lifetimeArea is visible. saveParams reads isChecked
        // itself when sending.
        svLifetime.setOnCheckedChangeListener { buttonView, isChecked ->
            when {
                svLifetime.isChecked -> lifetimeArea.visibility = View.VISIBLE
                else -> lifetimeArea.visibility = View.GONE
            }
        }

        etLifetimeCount.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Entries above 20 are rewritten to "20" and an entry of 0 is rewritten to "1". For
            // example, typing "35" leaves "20" in the field and in count. The setText calls
            // re-enter this watcher with the new text.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    val value = Integer.parseInt(s.toString())
                    this@BonusAccrualFragment.count = if (value > 20) {
                        etLifetimeCount.setText("20")
                        "20"
                    } else {
                        etLifetimeCount.text.toString()
                    }

                    this@BonusAccrualFragment.count = if (Integer.parseInt(s.toString()) == 0) {
                        etLifetimeCount.setText("1")
                        "1"
                    } else {
                        etLifetimeCount.text.toString()
                    }

                    isChooseData = true
                }
            }
        })

        etCount.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Only text that parses to a number above 0 is kept as the sum. "abc", "0" and
                // "-5" all leave sum null, which save then rejects. For example, "0.5" is stored
                // as "0.5".
                if (s.isNotEmpty() && !((s.toString().toFloatOrNull() ?: 0f) <= 0)) {
                    operation?.sum = s.toString()
                    isChooseData = true
                } else {
                    operation?.sum = null
                }

                // An edit to the amount shows the push option, unless the operation is saved.
                val push = if (operation?.id != 0) View.GONE else View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.pushArea)?.visibility = push
                requireView().findViewById<View>(R.id.pushSeparator)?.visibility = push
            }
        })

        etBase.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.isNotEmpty()) isChooseData = true
            }
        })
    }

    private fun saveOperation() {
        // An id of 0 goes into the save URL for a new operation; otherwise the existing id is
        // used.
        var operationId = 0
        if (operation != null)
            operationId = operation!!.id
        MultiPartQuery(Queries.saveBonusesOperation(project.id, operationId),
                context as Activity?,
                createSaveResponse(),
                saveParams(), null).execute()
    }

    private fun deleteOperation() {
        // With no operation the URL stays null and is passed to MultiPartQuery as is.
        var operationId: String? = null
        if (operation != null)
            operationId = Queries.deleteBonusesOperation(project.id, operation!!.id)
        MultiPartQuery(operationId,
                context as AppCompatActivity?,
                createDeleteResponse(),
                null).execute()
    }

    private fun createSaveResponse(): HttpResponseListener = object : HttpResponseListener {
        override fun onAnswerReceived(jsonObject: JSONObject?) {
            Beauty.showToast(Beauty.getStr(R.string.bonus_operation_saved))

            popBackStackImmediate()
        }

        override fun onError(error: String?, code: Int) {
            Beauty.showToast(error)
            if (menuItem != null) menuItem!!.isEnabled = true
        }
    }

    private fun createDeleteResponse(): HttpResponseListener = object : HttpResponseListener {
        override fun onAnswerReceived(jsonObject: JSONObject?) {
            // The toast text is read from the response's data.message.
            val message = jsonObject?.getJSONObject("data")?.getString("message")
            Beauty.showToast(message)

            popBackStackImmediate()
        }

        override fun onError(error: String?, code: Int) {
            Beauty.showToast(error)
        }
    }

    /**
     * The sum is taken from the field's raw text, not from operation.sum. The description is sent
     * as a binary part of UTF-8 bytes, and sendpush is "1" or "0".
     */
    private fun saveParams(): HttpEntity {
        val builder = MultipartEntityBuilder.create()
        builder.addTextBody("client_id", operation?.clientId.toString())
        builder.addTextBody("type", operation?.type)
        builder.addTextBody("sum", etCount.text.toString())
        builder.addTextBody("date", operation?.let { DateUtil.createDottedDate(it.dateLong) })
        builder.addTextBody("time", operation?.let { DateUtil.createTime(it.dateLong) })
        builder.addBinaryBody("description", etBase.text.toString().toByteArray())
        builder.addTextBody("sendpush", (if (svPush.isChecked) 1 else 0).toString())

        // Lifetime fields are sent only while the lifetime switch is on. Date mode sends toDate.
        // Week and month modes send the field's count, but an empty or "0" count returns the
        // entity with no lifetime fields.
        if (svLifetime.isChecked) {
            if (lifetimeType == "date") {
                builder.addTextBody("lifetime", "1")
                builder.addTextBody("lifetime_type", lifetimeType)
                builder.addTextBody("lifetime-otherdate", toDate)
            } else {
                if (etLifetimeCount.text.toString() == "" || etLifetimeCount.text.toString() == "0") return builder.build()
                builder.addTextBody("lifetime", "1")
                builder.addTextBody("lifetime_type", lifetimeType)
                builder.addTextBody("lifetime_count", etLifetimeCount.text.toString())
            }
        }

        return builder.build()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife bindings made in onCreateView once the view is gone.
        if (unbinder != null) unbinder!!.unbind()
        unbinder = null
    }
}
