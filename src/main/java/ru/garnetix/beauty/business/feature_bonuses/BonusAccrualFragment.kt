/*
 * Lets the user create, edit or delete a bonus accrual or write-off, either for one client or
 * operation (context mode) or for many clients chosen by a filter or an ID list. onCreate reads
 * the arguments into an operation, a filter and a selection. The view wires its listeners before
 * setupView fills the fields, so the text watchers copy existing values into the operation and
 * into the BonusUIModel that later becomes the request. Date pickers, the client picker result and
 * the lifetime spinner all write into those same two objects. Saving sends one single or multi
 * request, keeps the save item disabled until a refusal, and on success hands back a result and
 * pops the screen.
 */
package ru.garnetix.beauty.business.feature_bonuses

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

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveBonusRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.entity.BonusOperation
import ru.garnetix.beauty.business.common.entity.BonusUIModel
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_bonuses.databinding.FragmentBonusOperationBinding
import ru.garnetix.beauty.business.feature_bonuses.dialog.ExitDialog
import ru.garnetix.beauty.business.feature_bonuses.filter.ClientBonusFragment

/**
 * Handles toolbar clicks through onMenuItemClick, which onCreateOptionsMenu registers on the host
 * toolbar, rather than through onOptionsItemSelected.
 */
class BonusAccrualFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Set only between onCreateView and onDestroyView; every access goes through binding?, so
     * callbacks outside that window skip their view updates.
     */
    private var binding: FragmentBonusOperationBinding? = null

    // Screen properties
    var contextMode = false
    /**
     * "debt" selects the accrual title and is the default operation type, "cred" hides the
     * lifetime controls, and any other value gets the write-off title.
     */
    private var type: String? = null
    /**
     * A client preset by the first factory; onViewCreated copies its id and name into operation.
     */
    private var client: Client? = null
    /**
     * Never null after onCreate. An id of 0 means the operation is not yet saved; a non-zero id
     * together with a non-zero saleId or documentId locks editing.
     */
    private var operation: BonusOperation? = null
    /**
     * Read only in bulk mode, and only when the selection list is present but empty.
     */
    private var filter: ClientsFilter? = null
    private var searchQuery = ""
    /**
     * Client IDs as strings, from the bulk factory. An empty list means every client matching
     * filter and group (see createSaveRequest).
     */
    private var checkedClients: ArrayList<String>? = null
    private var group: Group? = null
    /**
     * Collects the request fields (sum, description, lifetime type, count and date, push flag)
     * from the listeners; save builds SaveBonusRequest from it.
     */
    var bonusUiModel = BonusUIModel()
    /**
     * Both flags start false, and only the back-press callback reads them.
     */
    private var isFromClientFragment = false
    private var isFromClientFragmentWithEditGroupMode = false

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Marks user input such as a client, a date, a sum, a description or a lifetime count; while
     * true, back opens ExitDialog instead of leaving at once.
     */
    var isChooseData = false

    var menuItem: MenuItem? = null

    override fun onResume() {
        super.onResume()
        // The title follows type: "debt" shows the accrual title, everything else shows the
        // write-off title.
        context?.setCurrentTitle(App.getStr(if (type == "debt") ru.garnetix.beauty.business.common.R.string.accrual else ru.garnetix.beauty.business.common.R.string.write_off))
        AnalyticsHelper.sendView("Начисление/списание бонусов", this)
        disableDrawer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // True for the two single-client factories and false for the bulk one; it selects single
        // or multi save and the way the request is filled.
        contextMode = arguments?.getBoolean("mode") ?: false
        type = arguments?.getString("type")
        client = arguments?.getParcelable("client")
        // Without a passed operation, a new one of the screen type is created, so later code can
        // treat operation as present.
        operation = arguments?.getParcelable("bonus_operation") ?: BonusOperation(type ?: "debt")
        filter = arguments?.getParcelable("filter") ?: ClientsFilter()
        searchQuery = arguments?.getString("text").toString()
        checkedClients = arguments?.getStringArrayList("selected_times")
        group = arguments?.getParcelable("group_id")
        // Needed so onCreateOptionsMenu is called and the save and delete items appear.
        setHasOptionsMenu(true)

        // The callback is tied to this fragment's lifecycle and starts enabled, so it replaces the
        // default back handling only while the fragment is alive.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isFromClientFragment) {
                    if (isFromClientFragmentWithEditGroupMode) {
                        // In edit-group mode back simply pops; otherwise the host gets RESULT_OK
                        // with bonus_operation=false, the same channel save uses with true.
                        parent?.popBackStack()
                    } else {
                        val data = Intent()
                        data.putExtra("bonus_operation", false)
                        context?.onActivityResult(RequestCodes.REQUEST_BONUS_OPERATION, Activity.RESULT_OK, data)
                    }

                } else {
                    if(isChooseData) ExitDialog().show(childFragmentManager, "ExitDialog")
                    else  parent?.popBackStack()
                }
            }
        })
        registerForClient()
    }

    private fun registerForClient(){
        // Registered on the activity's fragment manager, so a result posted there under "client"
        // reaches updateClient while this fragment is at least started.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "client",
            this
        ) { _: String, bundle: Bundle -> updateClient(bundle) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBonusOperationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.scrollView?.applyClipToPadding()

        if (contextMode) {
            binding?.llClientArea?.visibility = View.VISIBLE
        }

        // A preset client always shows the client area, even outside context mode.
        if (client != null) binding?.llClientArea?.visibility = View.VISIBLE

        client?.let { item ->
            operation?.clientId = item.id.toLong()
            operation?.username = item.fullName ?: ""
            isChooseData = true
        }

        setupModeChooser()
        // setupListeners runs before setupView, so the text watchers fire on the values setupView
        // fills in. Filling etCount with a positive sum shows the push area; isChooseData keeps
        // its value, as only the user's own edits count as changes.
        setupListeners()
        val chosen = isChooseData
        setupView()
        isChooseData = chosen

        // Запрещаем редактирование сохранённой операции из продажи или документа
        if (operation?.id != 0 && (operation?.saleId != 0 || operation?.documentId != 0)) {
            binding?.lifetimeCount?.isEnabled = false
            binding?.etBase?.isEnabled = false
            binding?.etCount?.isEnabled = false
            binding?.switchLifetime?.isEnabled = false
            binding?.switchPush?.isEnabled = false
        }

        // Push notification is offered only for new operations; the etCount watcher applies the
        // same id rule each time it runs.
        if (operation?.id != 0) {
            binding?.pushArea?.visibility = View.GONE
            binding?.pushSeparator?.visibility = View.GONE
        }

        // The operation date can change only on a new operation that has no sale or document link.
        binding?.llDateTime?.setOnClickListener {
            operation?.let { op ->
                if (op.id == 0 && op.saleId == 0 && op.documentId == 0) {
                    showDateDialog(op.dateLong, false)
                }
            }
        }

        binding?.lifetimeDate?.setOnClickListener {
            if (operation?.id != 0 && (operation?.saleId != 0 || operation?.documentId != 0)) return@setOnClickListener
            operation?.let { op ->
                showDateDialog(op.lifetimeLong, true)
            }
        }

        binding?.llClientArea?.setOnClickListener {
            if (operation?.id != 0 && (operation?.saleId != 0 || operation?.documentId != 0)) return@setOnClickListener
            // Opens the client picker; the chosen client comes back through the "client" result
            // listener.
            parent?.replaceFragment(ClientBonusFragment.newInstance())
        }

        binding?.switchPush?.setOnCheckedChangeListener { _, isChecked ->
            bonusUiModel.sendPush = isChecked

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Routes toolbar clicks to onMenuItemClick, because the items live on the host's toolbar.
        context?.toolbar?.setOnMenuItemClickListener(this)
        menuInflater.inflate(ru.garnetix.beauty.business.common.R.menu.worker_service_menu, menu)
        val save: MenuItem = menu.findItem(ru.garnetix.beauty.business.common.R.id.save)
        val delete: MenuItem = menu.findItem(ru.garnetix.beauty.business.common.R.id.delete)

        // Example: saleId=7 hides both items; id=3 with saleId=0 shows both; id=0 shows save only.
        delete.isVisible = operation?.id != 0 && operation?.saleId == 0
        save.isVisible = operation?.saleId == 0
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            ru.garnetix.beauty.business.common.R.id.save -> {
                // In context mode a client id of 0 means no client has been chosen yet, so nothing
                // is sent.
                if (operation?.clientId == 0L && contextMode) {
                    App.showToast(ru.garnetix.beauty.business.common.R.string.you_must_choose_client)
                    true
                } else if (operation?.sum == null) {
                    App.showToast(ru.garnetix.beauty.business.common.R.string.error_empty_price)
                    true
                } else {
                    save()
                    menuItem = item
                    // The item stays disabled so a second tap cannot send another request while
                    // this one runs. menuItem keeps it for a refusal to enable it again.
                    item.isEnabled = false
                    true
                }
            }
            ru.garnetix.beauty.business.common.R.id.delete -> {
                deleteOperation()
                true
            }
            else -> false
        }
    }

    private fun save() {
        val request = createSaveRequest()
        // Context mode saves one operation by id, where 0 stands for a new one; bulk mode sends a
        // single multi-client request.
        viewModel.safeApiCall({
            if (contextMode)
                Repository.getInstance().apiBonusesSingleSave(operation?.id ?: 0, request)
            else
                Repository.getInstance().apiBonusesMultiSave(request)
        }, { response ->
            viewModel.runOnUi {
                if (contextMode) {
                    App.showToast(App.getStr(ru.garnetix.beauty.business.common.R.string.bonus_operation_saved))
                } else {
                    // Bulk mode reports success to the host, just as back reports cancellation
                    // with false.
                    val data = Intent()
                    data.putExtra("bonus_operation", true)
                    context?.onActivityResult(RequestCodes.REQUEST_BONUS_OPERATION, Activity.RESULT_OK, data)
                    App.showToast(ru.garnetix.beauty.business.common.R.string.text_accrual_bonus_success)
                }

                parent?.sendResultToChilds(199991, Activity.RESULT_OK, Intent())

                parent?.popBackStack()
            }
        }, { throwable -> menuItem?.isEnabled = true; viewModel.onError(throwable) })
    }

    // Создаем запрос в соотвествии со входящими аргументами
    private fun createSaveRequest(): SaveBonusRequest {
        // All edited values come from bonusUiModel; the apply calls below add only the target
        // clients.
        val body = SaveBonusRequest(bonusUiModel)
        if (!contextMode) {
            // Если применяем по фильтру для всех, иначе выбранным клиентам
            if (checkedClients != null && checkedClients!!.isEmpty())
                // An empty list applies the request to all clients by filter and group; a
                // non-empty or null list takes the selected-clients branch. filter is never null
                // after onCreate, so the let always runs.
                filter?.let { body.applyAllClientsParameters(it, group) }
            else body.applySelectedClientParameters(checkedClients)
        } else body.applySingleClientParameters(operation)

        return body
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The date dialog results come back here as request codes and go to the two branches of
        // handleDateCode; EXIT_CODE leaves the screen.
        when (requestCode) {
            DateDialog.DATE_CODE -> data?.let { handleDateCode(it, false) }
            DateDialog.LIFE_DATE_CODE -> data?.let { handleDateCode(it, true) }
            RequestCodes.EXIT_CODE -> parent?.popBackStack()
        }
    }

    // Обновляем информацию по клиенту при выборе в списке
    private fun updateClient(data: Bundle) {
        // A missing id becomes 0, which save rejects in context mode with the choose-client toast.
        operation?.clientId = data.getLong("client_id", 0)
        operation?.username = data.getString("name")
        isChooseData = true
        binding?.tvClient?.text = operation?.username
    }

    // Обрабатываем результаты выбора даты
    private fun handleDateCode(data: Intent, lifeDate: Boolean) {
        // Missing extras default to 0; the values go unchanged to DateUtil for both the millis and
        // the text.
        val year = data.getIntExtra("year", 0)
        val month = data.getIntExtra("month", 0)
        val day = data.getIntExtra("day", 0)
        val date = DateUtil.createDate(year, month, day)
        if (lifeDate) {
            operation?.lifetimeLong = DateUtil.getMillis(date)
            // The request takes the lifetime as year-month-day text built with
            // DateUtil.normalizeValue, while operation keeps the same date in millis.
            bonusUiModel.toDate = "$year-${DateUtil.normalizeValue(month)}-${DateUtil.normalizeValue(day)}"
            binding?.lifetimeDate?.text = operation?.lifetimeLong?.let { DateUtil.createUIDate(it, false) }
        } else {
            operation?.dateLong = DateUtil.getMillis(date)
            binding?.tvDateTime?.text = operation?.dateLong?.let { DateUtil.createUIDate(it, true) }
        }
        isChooseData = true
    }

    private fun setupModeChooser() {
        // The order matters: the listener maps positions 0, 1 and 2 to week, month and date.
        val modeList = arrayOf(
            App.getStr(ru.garnetix.beauty.business.common.R.string.week),
            App.getStr(ru.garnetix.beauty.business.common.R.string.month),
            App.getStr(ru.garnetix.beauty.business.common.R.string.currentDate)
        )
        val adapter = this.context?.let {
            ArrayAdapter(it, android.R.layout.simple_spinner_item, modeList)
        }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding?.modeSwitcher?.adapter = adapter
        // A Spinner reports its selection once after layout as well, so lifetimeType is set even
        // if the user never touches it; setupView's setSelection(2) gets there through this
        // listener too.
        binding?.modeSwitcher?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // week and month take the count field, with lifetimeCount kept between 1 and 20 by
                // its watcher; date takes a calendar date, so the two views swap.
                when (pos) {
                    0 -> {
                        bonusUiModel.lifetimeType = "week"

                        binding?.lifetimeDate?.visibility = View.GONE
                        binding?.lifetimeCount?.visibility = View.VISIBLE
                    }
                    1 -> {
                        bonusUiModel.lifetimeType = "month"

                        binding?.lifetimeDate?.visibility = View.GONE
                        binding?.lifetimeCount?.visibility = View.VISIBLE
                    }
                    2 -> {
                        bonusUiModel.lifetimeType = "date"

                        binding?.lifetimeDate?.visibility = View.VISIBLE
                        binding?.lifetimeCount?.visibility = View.GONE
                        // Choosing date mode fills toDate at once from the operation's current
                        // lifetime, so a date exists even if the user never opens the picker.
                        binding?.lifetimeDate?.text = operation?.let {
                            bonusUiModel.toDate = "${DateUtil.getYearFromDate(it.lifetimeLong)}-" +
                                    "${DateUtil.normalizeValue(DateUtil.getMonthFromDate(it.lifetimeLong))}-" +
                                    "${DateUtil.normalizeValue(DateUtil.getDayFromDate(it.lifetimeLong))}"

                            DateUtil.createUIDate(it.lifetimeLong, false)
                        }
                    }
                    else -> bonusUiModel.lifetimeType = "week"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Opens the picker at the given millis for either the operation date or the lifetime date.
     */
    private fun showDateDialog(date: Long, lifeDate: Boolean) {
        val mYear = DateUtil.getYearFromDate(date)
        val mMount = DateUtil.getMonthFromDate(date)
        val mDay = DateUtil.getDayFromDate(date)
        // minDate is now plus 24*60*60*1000 = 86,400,000 ms, one day, computed in Int without
        // overflow and then widened to Long.
        val dialog = DateDialog.createDatePickerDialog(mYear, mMount, mDay).apply {
            // Минимальная дата — через сутки от текущего момента
            minDate = System.currentTimeMillis() + 24 * 60 * 60 * 1000
            // setLifeCode is called only for the lifetime date; onActivityResult then tells the
            // two results apart by request code.
            if (lifeDate) setLifeCode()
        }
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    // Отображаем информацию
    private fun setupView() {
        // Прячем лишние мелкие вьюшки, если это списание бонусов
        if (type == "cred") {
            // A write-off gets no lifetime controls, so whatever bonusUiModel holds for lifetime
            // is not shown to the user.
            binding?.apply {
                llLifeArea?.visibility = View.GONE
                lifetimeArea?.visibility = View.GONE
            }
        }

        binding?.tvDateTime?.text = operation?.dateLong?.let { DateUtil.createUIDate(it, true) }
        // An existing lifetime switches the spinner to date mode and sets toDate now, in the same
        // format handleDateCode uses.
        if (operation?.lifetime != null) {
            binding?.modeSwitcher?.setSelection(2)
            binding?.lifetimeDate?.text = operation?.let {
                val lifeTime = it.lifetimeLong

                bonusUiModel.toDate = "${DateUtil.getYearFromDate(lifeTime)}-" +
                        "${DateUtil.normalizeValue(DateUtil.getMonthFromDate(lifeTime))}-" +
                        DateUtil.normalizeValue(DateUtil.getDayFromDate(lifeTime))

                DateUtil.createUIDate(lifeTime, false)
            }

        } else {
            // Listeners are attached by now, so if the switch was on, unchecking it sets
            // lifeTimeEnabled false and hides lifetimeArea.
            binding?.switchLifetime?.isChecked = false
        }
        binding?.tvClient?.text = operation?.username

        // Example: "150.00" is shown as "150", while "150.50" stays as it is; the etCount watcher
        // then copies the shown text into operation.sum and bonusUiModel.sum.
        if (operation?.sum != null && operation?.sum?.contains(".00") == true)
            binding?.etCount?.setText(operation?.sum?.replace(".00", ""))
        else binding?.etCount?.setText(operation?.sum)

        // The etBase watcher copies this text into bonusUiModel.description.
        binding?.etBase?.setText(operation?.description)

    }

    // Обрабатываем переключатели
    private fun setupListeners() {
        // The switch controls both the request flag and whether the lifetime inputs are visible.
        binding?.switchLifetime?.setOnCheckedChangeListener { _, isChecked ->
            bonusUiModel.lifeTimeEnabled = isChecked
            binding?.lifetimeArea?.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        binding?.lifetimeCount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Values above 20 are rewritten to 20 and 0 is rewritten to 1. setText runs this
                // watcher again with the new text, which is already inside the range.
                if (s.isNotEmpty()) {
                    // Ограничиваем время... не больше 20 недель или месяцев
                    bonusUiModel.lifetimeCount = if (s.toString().toInt() > 20) {
                        binding?.lifetimeCount?.setText("20")
                        "20"
                    } else binding?.lifetimeCount?.text.toString()

                    // Ограничиваем время... не меньше 1
                    bonusUiModel.lifetimeCount = if (s.toString().toInt() == 0) {
                        binding?.lifetimeCount?.setText("1")
                        "1"
                    } else binding?.lifetimeCount?.text.toString()

                    isChooseData = true
                }

            }

        })

        binding?.etCount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Examples: "" and "0" and "abc" make sum null, so save shows the empty-price
                // toast; "12.5" is stored in both models and counts as user input.
                if (s.isEmpty() || (s.toString().toFloatOrNull() ?: 0f) <= 0) operation?.sum = null
                else {
                    operation?.sum = s.toString()
                    isChooseData = true
                    bonusUiModel.sum = s.toString()
                }
                // Recomputed on every edit, so the push area stays hidden for saved operations and
                // shows for new ones.
                binding?.pushArea?.visibility = if (operation?.id != 0) View.GONE else View.VISIBLE
                binding?.pushSeparator?.visibility = if (operation?.id != 0) View.GONE else View.VISIBLE
            }

        })

        binding?.etBase?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The current text, including an empty one, is stored as description.
                bonusUiModel.description = s.toString()
                // Clearing the description does not count as a change for the exit prompt.
                if (s.isNotEmpty()) {
                    isChooseData = true
                }
            }

        })
    }

    private fun deleteOperation() {
        viewModel.safeApiCall({
            // Deletes by the operation id; the item is offered only for saved operations without a
            // sale.
            Repository.getInstance().apiDeleteBonusOperation(operation?.id ?: 0)
        }, { response ->
            viewModel.runOnUi {
                // The response data is expected to be SuccessResponse.Success, and its server
                // message is shown before leaving.
                App.showToast((response.data as SuccessResponse.Success).message)
                parent?.popBackStack()
            }
        }, { throwable -> viewModel.onError(throwable) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not held while the fragment
        // lives on.
        binding = null
    }

    /**
     * The three factories set the arguments onCreate reads: two single-client variants (mode=true)
     * and one bulk variant (mode=false).
     */
    companion object {
        @JvmStatic
        fun newInstance(type: String, client: Client?): Fragment =
            BonusAccrualFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putParcelable("client", client)
                    putBoolean("mode", true)
                }
            }

        @JvmStatic
        fun newInstance(type: String, bonusOperation: BonusOperation?): Fragment =
            BonusAccrualFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("mode", true)
                    putParcelable("bonus_operation", bonusOperation)
                    putString("type", type)
                }
            }

        @JvmStatic
        fun newInstance(
            filter: ClientsFilter,
            searchQuery: String,
            value: List<Long>?,
            type: String,
            group: Group?
        ): Fragment =
            BonusAccrualFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("mode", false)
                    putParcelable("filter", filter)
                    putString("text", searchQuery)
                    putStringArrayList("selected_times", value?.map { it.toString() }?.let { ArrayList(it) })
                    putParcelable("group_id", group)
                    putString("type", type)
                }
            }
    }
}
