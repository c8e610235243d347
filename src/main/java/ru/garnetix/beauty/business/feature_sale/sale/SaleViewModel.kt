/*
 * Holds the state of one sale screen (sale summary, date text, service lines, client, loading flag
 * and cash boxes) as LiveData that the bound view observes. readArguments chooses how the screen
 * starts from its Bundle: load a stored sale from the server, build a new sale from an entry's
 * services, or start empty with today's date. Each edit of the service lines (add, change, delete,
 * promocode) rewrites the list and then calls updatePrice, which recomputes the payment totals
 * inside the sale. Saving goes through trySaveSale, which checks for overpayment before saveSale
 * sends the request and stores the returned id; pay, exit, refund and delete actions chain on
 * that. Many updates use postValue, so a read of the same LiveData right after can still return
 * the previous value.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.SelectableCashBox
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.SaleRefundRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaleSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesAndArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaleData
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePreviewInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessDeletedSaleData
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Transaction
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerUi
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.promocode.PromocodeDialog
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleClientUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleHistoryItemUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleHistoryUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SalePaymentUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.toSaleClientUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.toSaleServiceUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.toWorkerUi

/**
 * Drives the screen through SaleFragmentView callbacks, and casts the view to SaleFragment only to
 * open the overpayment, withdraw and payments-made sheets; the cast yields null for any other
 * view, and then nothing is shown.
 */
class SaleViewModel : BaseViewModel<SaleFragmentView>() {

    private var startArgs: Bundle? = null
    /**
     * When non-null, its promocode and services seed a new sale. saveSale and the refund request
     * send its id as entryId unless that id is 0.
     */
    private var entry: Entry? = null
    /**
     * For a sale without an id, its sum is used as the prepayment in updatePrice and
     * onBackPressed. saveSale writes the new sale id into it when its own id is still 0.
     */
    private var transaction: Transaction? = null

    val sale: LiveData<SaleUi>
        get() = _sale

    val date: LiveData<String>
        get() = _date

    val serviceList: LiveData<List<SaleServiceUi>>
        get() = _serviceList

    val loading: LiveData<Boolean>
        get() = _loading

    val cashBoxList: LiveData<List<SelectableCashBox>>
        get() = _cashBoxList

    /**
     * Filled by loadClient, or by loadSale when still empty. Saving and paying refuse to proceed
     * while it is null.
     */
    var client = MutableLiveData<SaleClientUi>()

    /**
     * Starts with a default SaleUi, so the copy() calls in readArguments always have a value to
     * copy.
     */
    private val _sale = MutableLiveData(SaleUi())
    /**
     * Holds "date time" separated by one space. saveSale and the refund request split on that
     * space and take index 0 as the date and index 1 as the time.
     */
    private val _date = MutableLiveData<String>("")
    private val _serviceList = MutableLiveData<List<SaleServiceUi>>(emptyList())
    private val _loading = MutableLiveData(false)
    private val _cashBoxList = MutableLiveData<List<SelectableCashBox>>(emptyList())
    /**
     * Receives the lines removed by resetSales or onServiceDelete.
     */
    private val deletedServiceList = MutableLiveData<List<SaleServiceUi>>(emptyList())

    override fun init() {
    }

    fun getEntry(): Entry? = entry

    /**
     * Changing the entry after start alters the entryId and the promocode comparison that saveSale
     * sends.
     */
    fun setEntry(entry: Entry?) {
        this.entry = entry
    }

    fun getTransaction(): Transaction? = transaction

    fun setTransaction(transaction: Transaction?) {
        this.transaction = transaction
    }

    /**
     * The keys read here are "entry", "payModel", "BUNDLE_KEY_CREATE_NEW_SALE", "client_id" and
     * "BUNDLE_KEY_SALE_ID". A missing boolean or number reads as false or 0.
     */
    fun readArguments(args: Bundle) {
        startArgs = args
        entry = Extensions.getParcelableExtra(args, "entry", Entry::class.java)
        transaction = Extensions.getParcelableExtra(args, "payModel", Transaction::class.java)
        val isNewSaleCreating =
            args.getBoolean("BUNDLE_KEY_CREATE_NEW_SALE")

        // A client id of 0 means no client. It is loaded only when not creating a new sale.
        if (!isNewSaleCreating) {
            val clientId = args.getInt("client_id", 0)
            if (clientId != 0) {
                loadClient(clientId)
            }
        }

        val saleId = args.getLong("BUNDLE_KEY_SALE_ID")
        // The branches are checked in order. An entry plus sale id 5 loads sale 5. An entry with
        // sale id 0 builds the lines from the entry, sets today's date and hides the history. No
        // entry while not creating loads saleId, even when it is 0. Creating without an entry only
        // sets today's date.
        when {
            entry != null -> {
                if (saleId != 0L) {
                    // setValue is synchronous, so the next line reads the id that was just stored.
                    _sale.value = sale.value?.copy(id = saleId, promocode = entry?.promocode, isNewSale = true)
                    loadSale(saleId = sale.value?.id ?: 0L)
                } else {
                    _sale.value = sale.value?.copy(promocode = entry?.promocode, isNewSale = true)

                    setupDataFromEntry(entry?.services)
                    setupTodaySaleDate()

                    hideSaleHistory()
                }
            }

            !isNewSaleCreating -> {
                _sale.value = sale.value?.copy(id = saleId)

                loadSale(saleId = saleId)
            }

            else -> {
                setupTodaySaleDate()
            }
        }
    }

    private fun loadSale(saleId: Long) {
        // The flag is cleared only in the success path of this load.
        _loading.postValue(true)

        viewModelScope.launch(Dispatchers.IO) {
            delay(200L)
            // On success, the history takes the insert and update records with 0 and "" defaults.
            // The promocode prefers the entry's code whenever an entry is set. The date falls back
            // to the current date and time when the server gives none.
            safeApiCall(
                call = { loadSalePreviewInfo(saleId = saleId) },
                onSuccess = { it ->
                    _sale.postValue(
                        sale.value?.copy(
                            history = SaleHistoryUi(
                                created = SaleHistoryItemUi(
                                    userId = it.data.saleHistory?.insert?.id ?: 0,
                                    dateTime = it.data.saleHistory?.insert?.dateTime ?: "",
                                    username = it.data.saleHistory?.insert?.name ?: ""
                                ),
                                updated = SaleHistoryItemUi(
                                    userId = it.data.saleHistory?.update?.id ?: 0,
                                    dateTime = it.data.saleHistory?.update?.dateTime ?: "",
                                    username = it.data.saleHistory?.update?.name ?: ""
                                ),
                                isVisible = true,
                            ),
                            payment = SalePaymentUi(
                                totalSum = it.data.pay,
                                paid = it.data.paid
                            ),
                            promocode = if (getEntry() != null) getEntry()?.promocode else it.data.promocode
                        )
                    )
                    _date.postValue(
                        it.data.datetime ?: (DateUtil.createDate(System.currentTimeMillis()) + " " +
                                DateUtil.create24TimeFormat(System.currentTimeMillis()))
                    )

                    if (serviceList.value?.isEmpty() == true) {
                        // Server lines are applied only while the local list is empty, so
                        // reloadSale after a save keeps the lines edited on screen.
                        setupServices(it)
                    }

                    if (client.value == null) {
                        // A client already chosen on screen is never replaced by the sale's
                        // client.
                        client.postValue(
                            SaleClientUi(
                                id = it.data.client?.id ?: 0,
                                fullName = it.data.client?.fullName ?: "",
                                icon = it.data.client?.icon ?: "",
                                phone = it.data.client?.phone ?: "",
                                balance = it.data.client?.balance ?: 0f,
                                bonus = it.data.client?.bonus ?: 0f,
                                discount = it.data.client?.discount ?: 0,
                            )
                        )
                    }
                    _loading.postValue(false)
                },
                onError = {
                    onError(it)
                }
            )
        }
    }

    fun reloadSale() {
        // An id that is still null is loaded as 0.
        loadSale(saleId = sale.value?.id ?: 0)
    }

    /**
     * A sale built from an entry has no creation or update record yet, so the history block is
     * hidden.
     */
    private fun hideSaleHistory() {
        _sale.value = sale.value?.copy(
            history = SaleHistoryUi(
                created = null,
                updated = null,
                isVisible = false
            )
        )
    }

    /**
     * Casts the response data to SalePreviewInfoResponse.Sale. Each line's master is looked up by
     * masterId in GlobalScope.getWorkers(), and a missing worker becomes WorkerUi(0, "", "").
     * Totals are not recomputed because loadSale takes the payment from the server.
     */
    private fun setupServices(saleResponse: SalePreviewInfoResponse) {
        (saleResponse.data as SalePreviewInfoResponse.Sale)
            .services?.let { servicesList ->
                val services = mutableListOf<SaleServiceUi>()

                servicesList.forEach { item ->
                    val master =
                        GlobalScope.getWorkers().find { it.id == item.masterId }

                    services.add(
                        item.toSaleServiceUi(
                            worker = WorkerUi(
                                id = master?.id ?: 0,
                                name = master?.username ?: "",
                                position = master?.post ?: "",
                            )
                        )
                    )
                }
                _serviceList.postValue(services)
            }
    }

    private fun setupDataFromEntry(services: ArrayList<Service>?) {
        // The worker id falls back to 0 when no entry is set.
        loadWorkerAndSetupServices(
            workerId = entry?.workerId ?: 0,
            services = services
        )
    }

    private fun setupTodaySaleDate() {
        // Uses the same "date time" format that saveSale splits on.
        _date.value =
            "${DateUtil.createDate(System.currentTimeMillis())} ${
                DateUtil.create24TimeFormat(
                    System.currentTimeMillis()
                )
            }"
    }

    /**
     * Runs only while the list is empty. It fetches one worker through repository cast to
     * MainService and sets that worker as the master of every entry service, then recomputes
     * prices from the new list rather than from the LiveData.
     */
    private fun loadWorkerAndSetupServices(workerId: Int, services: java.util.ArrayList<Service>?) {
        if (serviceList.value?.isEmpty() == true) {
            safeApiCall(
                call = {
                    (repository as MainService).getWorkerApiCall(
                        id = workerId
                    )
                },
                onSuccess = {
                    val worker = it.data as Worker
                    val master = WorkerUi(
                        id = worker.id,
                        name = worker.username ?: "",
                        position = worker.post ?: ""
                    )

                    val servicesUiList = services?.map { serviceItem ->
                        serviceItem.toSaleServiceUi(worker = master)
                    }

                    _serviceList.postValue(
                        servicesUiList ?: emptyList()
                    )
                    updatePrice(
                        serviceList = servicesUiList ?: emptyList(),
                        payment = sale.value?.payment!!,
                    )
                },
                onError = {
                    onError(it)
                }
            )
        }
    }

    /**
     * When the response reports an error, nothing is posted and the loading flag is left as it
     * was. A call failure goes to onGlobalError.
     */
    private fun loadClient(clientId: Int) {
        safeApiCall(
            call = {
                repository.apiLoadClient(
                    clientId = clientId,
                    userId = Preferences.getInstance().userId
                )
            },
            onSuccess = { saleClientResponse ->
                if (!saleClientResponse.isError()) {
                    client.postValue(
                        saleClientResponse.data.toSaleClientUi()
                    )
                    _loading.postValue(false)
                }
            },
            onError = {
                onGlobalError(it)
            },
        )
    }

    /**
     * Derives the payment totals from the given list instead of reading serviceList, because
     * callers pass the list they have just posted before it lands.
     */
    private fun updatePrice(
        serviceList: List<SaleServiceUi>,
        payment: SalePaymentUi,
    ) {
        var totalSum = 0f
        var prePayment = 0f

        if (serviceList.isNotEmpty()) {
            // totalSum is the sum of costWithDiscount: lines at 1500 and 500 give 2000.
            serviceList.forEach { totalSum += it.costWithDiscount }
        }

        // For a sale without an id and a transaction of 300, paid becomes 300 and the amount left
        // is 2000 - 300 = 1700. A stored sale keeps the paid amount it already had.
        if (sale.value != null) {
            // An unsaved sale takes its prepayment from the transaction
            prePayment = if (sale.value?.id == 0L || sale.value?.id == null)
                (transaction?.sum ?: 0f)
            else
                payment.paid

            _sale.postValue(
                sale.value?.copy(
                    payment = payment.copy(
                        totalSum = totalSum,
                        paid = prePayment
                    )
                )
            )
        } else {
            // When there is no sale value, the sale LiveData is posted as null.
            _sale.postValue(null)
        }
    }

    /**
     * Appends the given services to the lines already on screen and converts each one with its
     * selected worker, or an empty WorkerUi when none is set.
     */
    fun updateServices(serviceList: ArrayList<Service>?) {
        val items: ArrayList<SaleServiceUi> =
            if (this.serviceList.value.isNullOrEmpty()) arrayListOf()
            else this.serviceList.value as ArrayList<SaleServiceUi>

        if (!serviceList.isNullOrEmpty()) {
            serviceList.forEach {
                // The client discount is applied when there is no client, which makes the discount
                // 0, or when the client's discount is non-zero.
                if (client.value == null || client.value?.discount != 0) {
                    it.discount = client.value?.discount ?: 0
                    // Recovers the discount amount from the discounted cost. With discountCost 900
                    // and a 10% discount: 900*100/90 = 1000, and 1000 - 900 = 100. With a discount
                    // of 0 the result is 0.
                    it.discountSum = (it.discountCost * 100)/(100 - (client.value?.discount ?: 0)) - it.discountCost
                    it.costValue = it.discountCost
                }
                items.add(
                    it.toSaleServiceUi(worker = it.selectedWorker?.toWorkerUi() ?: WorkerUi(0, "", ""))
                )
            }
        }
        // Prices are computed from items directly, because the posted list has not landed yet.
        _serviceList.postValue(items)
        updatePrice(
            serviceList = items,
            payment = sale.value?.payment!!,
        )
    }

    /**
     * needCheckOverpayment defaults to true. When paid exceeds the total, the overpayment sheet
     * opens instead of saving. onAddToBalanceClick passes false to save anyway.
     */
    private fun trySaveSale(
        onSuccessAction: (() -> Unit)? = null,
        needCheckOverpayment: Boolean = true,
    ) {
        if (needCheckOverpayment) {
            if (checkNoOverpayment()) {
                saveSale(onSuccessAction = onSuccessAction)
            } else {
                showOverpaymentBottomSheet()
            }
        } else {
            saveSale(onSuccessAction = onSuccessAction)
        }
    }

    /**
     * Sends the current lines, the client, the date and the total. entryId is null when there is
     * no entry or its id is 0. The promocode is sent only when it differs from the entry's code,
     * so an unchanged entry code goes out as null.
     */
    private fun saveSale(onSuccessAction: (() -> Unit)?) {
        _loading.postValue(true)
        safeApiCall(
            call = {
                repository.apiSaveSale(
                    request = SaleSaveRequest(
                        saleId = sale.value?.id ?: 0,
                        date = date.value?.split(" ")?.get(0) ?: "",
                        time = date.value?.split(" ")?.get(1) ?: "",
                        clientId = client.value?.id ?: 0,
                        entryId = if (getEntry() == null || getEntry()?.id == 0L) null else entry?.id,
                        services = serviceList.value ?: emptyList(),
                        totalPayWithDiscount = sale.value?.payment?.totalSum ?: 0f,
                        promocode = if (getEntry()?.promocode == sale.value?.promocode) null
                        else sale.value?.promocode
                    )
                )
            },
            onSuccess = {
                _loading.postValue(false)
                if (!it.isError()) {
                    // Stores the returned id before onSuccessAction runs, so follow-up actions
                    // such as showPaymentsList see the sale as saved.
                    _sale.setValue(
                        sale.value?.copy(
                            id = (it.data as SaleData).id,
                        )
                    )
                    // Only a transaction whose id is still 0 takes the new sale id.
                    if (transaction != null && transaction?.id == 0L) {
                        transaction?.id = (it.data as SaleData).id.toLong()
                    }
                    view?.sendSaveEvent()
                    onSuccessAction?.invoke()
                }
            },
            onError = {
                onError(it)
            },
        )
    }

    private fun showOverpaymentBottomSheet() {
        (view as? SaleFragment)?.showOverpaymentSheet()
    }

    private fun showWithdrawBottomSheet() {
        (view as? SaleFragment)?.showWithdrawSheet()
    }

    /**
     * A total of 1000 with 1200 paid gives -200, which means overpayment. Equal amounts or
     * underpayment pass.
     */
    private fun checkNoOverpayment(): Boolean {
        val overpayment =
            (sale.value?.payment?.totalSum ?: 0f) - (sale.value?.payment?.paid ?: 0f)
        return overpayment >= 0f
    }

    fun onClientCardClick() {
        // The client can be changed only while the paid amount is exactly 0.
        if (sale.value?.payment?.paid == 0f) {
            view?.selectClient()
        }
    }

    fun onClientSelected(client: Client?) {
        // A null client is loaded with id 0.
        loadClient(clientId = client?.id ?: 0)
    }

    fun onServiceClick(serviceId: Int) {
        // Opens only the first line with a matching serviceId. No match does nothing.
        serviceList.value?.find { it.serviceId == serviceId }?.let {
            view?.changeService(it)
        }
    }

    fun onDateClicked() {
        view?.showCalendarDialog(saleDate = date.value ?: "")
    }

    /**
     * Clears the lines without calling updatePrice, so the payment totals stay as they were until
     * the next edit.
     */
    fun resetSales() {
        deletedServiceList.postValue(serviceList.value)
        _serviceList.postValue(emptyList())
    }

    /**
     * The date part comes from the picked day, while the time part is always the current clock
     * time.
     */
    fun updateSaleDate(saleDateMillis: Long) {
        _date.value = "${DateUtil.createDate(saleDateMillis)} ${
            DateUtil.create24TimeFormat(System.currentTimeMillis())
        }"
    }

    fun tryDeleteSale() {
        // Deletion is blocked, and the payments-made sheet shown, only when both the total and the
        // paid amount are non-zero. A total of 1000 with 0 paid deletes directly.
        if (
            sale.value?.payment != null
            && sale.value?.payment?.totalSum != 0f
            && sale.value?.payment?.paid != 0f
        ) {
            showPaymentsWasSheet()
            return
        }

        deleteSale()
    }

    private fun showPaymentsWasSheet() {
        (view as? SaleFragment)?.showPaymentsWasSheet()
    }

    /**
     * Uses the Repository singleton rather than the view model's repository, and passes the id as
     * a string. The result message defaults to empty.
     */
    fun deleteSale() {
        safeApiCall(
            call = {
                Repository.getInstance().apiRemoveSale(sale.value?.id.toString())
            },
            onSuccess = {
                runOnUi {
                    _loading.postValue(false)
                    view?.onSaleDeleted(message = (it.data as SuccessDeletedSaleData).message.orEmpty())
                }
            },
            onError = {
                onGlobalError(it)
            },
        )
    }

    /**
     * Replaces the first line whose serviceId matches, using the update extension. When no line
     * matches, neither the list nor the prices change.
     */
    fun updateService(service: SaleServiceUi) {
        val newItem =
            serviceList.value?.find { it.serviceId == service.serviceId }

        if (newItem != null) {
            val serviceList = this.serviceList.value
                ?.update(
                newItem,
                service
            ) ?: emptyList()

            _serviceList.postValue(
                serviceList
            )

            updatePrice(
                serviceList = serviceList,
                payment = sale.value?.payment!!,
            )
        }
    }

    /**
     * Requires at least one line and a client. After saving, the view exits with the amount left:
     * a total of 1000 with 400 paid gives 600.
     */
    fun onSaveClick() {
        if (serviceList.value?.isEmpty() == true) {
            view?.showSnack(App.getStr(R.string.text_need_add_positions))
            return
        }
        if (client.value != null) {
            trySaveSale(onSuccessAction = {
                view?.apply {
                    saveWithExit(
                        transactionId = transaction?.id ?: 0L,
                        sumLeftToPay = (sale.value?.payment?.totalSum
                            ?: 0f) - (sale.value?.payment?.paid ?: 0f),
                        paymentSum = sale.value?.payment?.totalSum ?: 0f
                    )
                }
            })
        } else {
            view?.showSnack(message = App.getStr(R.string.check_client))
        }
    }

    /**
     * Records the removed line in deletedServiceList, then removes the first match. If nothing
     * matches, nothing is removed, but prices are still recomputed.
     */
    fun onServiceDelete(serviceId: Int) {
        val deletedItems =
            serviceList.value?.toMutableList() ?: mutableListOf()

        val deletedItem = serviceList.value?.find { it.serviceId == serviceId }
        if (deletedItem != null) {
            val deletedItemList = listOf(deletedItem)
            deletedServiceList.postValue(deletedItemList)
        }

        val element = serviceList.value?.find { it.serviceId == serviceId }
        deletedItems.remove(element)

        _serviceList.postValue(deletedItems)
        updatePrice(
            serviceList = deletedItems,
            payment = sale.value?.payment!!,
        )
    }

    fun addNewService() {
        view?.addNewService()
    }

    /**
     * With a client and lines present, the branches are checked in order. An unsaved sale (id 0)
     * with a non-zero total saves, reports to the entry, then opens payment creation. A non-zero
     * total with something paid saves, then lists payments. A non-zero total with nothing paid
     * opens payment creation without saving. Anything else, such as a total of 0, only saves.
     */
    fun onPayClick() {
        if (serviceList.value?.isEmpty() == true) {
            view?.showSnack(App.getStr(R.string.text_need_add_positions))
            return
        }
        if (client.value != null) {
            if (sale.value?.id == 0L && sale.value?.payment?.totalSum != 0f) {
                trySaveSale(onSuccessAction = {
                    view?.apply {
                        saveToEntry(
                            transactionId = transaction?.id ?: 0L,
                            sumLeftToPay = (sale.value?.payment?.totalSum
                                ?: 0f) - (sale.value?.payment?.paid ?: 0f),
                            paymentSum = sale.value?.payment?.totalSum ?: 0f
                        )
                    }

                    openCreatePayment()
                })
            } else if (sale.value?.payment?.totalSum != 0f && sale.value?.payment?.paid != 0f) {
                trySaveSale(onSuccessAction = {
                    showPaymentsList()
                })
            } else if (sale.value?.payment?.totalSum != 0f && sale.value?.payment?.paid == 0f) {
                openCreatePayment()
            } else {
                trySaveSale()
            }

        } else {
            view?.showSnack(message = App.getStr(R.string.check_client))
        }
    }

    private fun openCreatePayment() {
        view?.apply {
            // Without a client, a placeholder client with id 0 and zero balance, bonus and
            // discount is passed.
            openCreatePayment(
                sale = sale.value ?: SaleUi(),
                client = client.value ?: SaleClientUi(0, "", null, null, 0f, 0f, 0),
                totalPay = sale.value?.payment?.totalSum ?: 0f,
                paid = sale.value?.payment?.paid ?: 0f,
            )
        }
    }

    fun showPaymentsList() {
        // A sale that already has an id is shown at once, and the early return skips the save
        // below.
        sale.value?.let { saleItem ->
            if (saleItem.id != 0L) {
                view?.showPaymentsList(
                    sale = sale.value ?: SaleUi(),
                    paymentInfo = sale.value?.payment!!,
                    client = client.value ?: SaleClientUi(0, "", null, null, 0f, 0f, 0),
                )
                return
            }
        }
        // A sale without an id has to be saved before its payments can be shown
        trySaveSale(onSuccessAction = {
            runOnUi {
                view?.showPaymentsList(
                    sale = sale.value ?: SaleUi(),
                    paymentInfo = sale.value?.payment!!,
                    client = client.value ?: SaleClientUi(0, "", null, null, 0f, 0f, 0),
                )
            }
        })
    }

    fun updateSale(saleId: Long) {
        // Loads the given id without changing the stored sale id.
        loadSale(saleId = saleId)
    }

    fun onBackPressed() {
        // For a sale with id 0, the amount left is the total minus the transaction sum, floored at
        // 0: total 1000 with transaction 300 gives 700, and transaction 1200 gives 0. Otherwise
        // the amount left is total minus paid, which is negative on overpayment.
        val newSum =
            if (sale.value?.id == 0L) {
                if ((transaction?.sum ?: 0f) <= (sale.value?.payment?.totalSum ?: 0f)) {
                    (sale.value?.payment?.totalSum ?: 0f) - (transaction?.sum ?: 0f)
                } else {
                    0f
                }
            } else {
                (sale.value?.payment?.totalSum ?: 0f) - (sale.value?.payment?.paid ?: 0f)
            }

        view?.goBackWithResult(
            transactionId = transaction?.id ?: 0L,
            sumLeftToPay = newSum,
            paymentSum = sale.value?.payment?.totalSum ?: 0f,
        )
    }

    fun onAddToBalanceClick() {
        // Saves even when paid exceeds the total, then reloads the sale to show the credited
        // result.
        trySaveSale(
            onSuccessAction = {
                reloadSale()
                view?.showMessage(resId = R.string.overpayment_credited_to_balance)
            },
            needCheckOverpayment = false
        )
    }

    fun onMakeRefundClick() {
        // Cash boxes are fetched only while the cached list is empty. Later refunds reuse the list
        // and open the sheet directly.
        if (cashBoxList.value?.isEmpty() == true) {
            getCashboxesAndShowWithdrawSheet()
        } else {
            showWithdrawBottomSheet()
        }
    }

    private fun getCashboxesAndShowWithdrawSheet() {
        safeApiCall(
            call = {
                repository.apiGetCashBoxes("debt", "clients")
            },
            onSuccess = { response ->
                val cashBoxes =
                    (response.data as CashboxesAndArticlesResponse.CashBoxesData).cashBoxes
                val validCashBoxes = cashBoxes.filter { it.type == 1 }
                if (validCashBoxes.isNotEmpty()) {
                    _cashBoxList.postValue(
                        validCashBoxes.map {
                            SelectableCashBox(
                                id = it.methodId,
                                title = it.name,
                                money = it.balance.toString(),
                                isSelected = validCashBoxes.indexOf(it) == 0
                            )
                        }
                    )
                    showWithdrawBottomSheet()
                } else {
                    view?.showSnack(R.string.error_no_cash_register)
                }
            },
            onError = {
                onError(it)
            }
        )
    }

    /**
     * Runs three calls in sequence, each only after the previous one succeeds:
     * apiSaveSaleForRefund with the current sale data, saveRefundOperation with the chosen cash
     * box and dateMillis, then saveSaleForRefund with that result, followed by a reload. The
     * loading flag is cleared after the second step.
     */
    fun onDoneWithdrawClick(
        selectableCashBox: SelectableCashBox,
        dateMillis: Long,
    ) {
        _loading.postValue(true)

        safeApiCall(
            call = {
                repository.apiSaveSaleForRefund(
                    request = SaleRefundRequest(
                        saleId = sale.value?.id ?: 0L,
                        date = date.value?.split(" ")?.get(0) ?: "",
                        time = date.value?.split(" ")?.get(1) ?: "",
                        clientId = client.value?.id ?: 0,
                        entryId = if (getEntry() == null || getEntry()?.id == 0L) null else getEntry()?.id,
                        services = serviceList.value ?: emptyList(),
                        totalPayWithDiscount = sale.value?.payment?.totalSum ?: 0f
                    )
                )
            },
            onSuccess = { saleRefundResult ->
                safeApiCall(
                    call = {
                        saveRefundOperation(
                            dateMillis = dateMillis,
                            selectableCashBox = selectableCashBox,
                            result = saleRefundResult,
                            model = this@SaleViewModel
                        )
                    },
                    onSuccess = {
                        _loading.postValue(false)
                        safeApiCall(
                            call = {
                                saveSaleForRefund(it)
                            },
                            onSuccess = {
                                reloadSale()
                            },
                            onError = {
                                onError(it)
                            }
                        )
                    },
                    onError = {
                        onError(it)
                    }
                )
            },
            onError = {
                onGlobalError(it)
            }
        )
    }

    /**
     * Marks the promocode as no longer the entry's own code and discounts every line by the given
     * percent. A line with totalCost 2000 at 15% gets discountSum 300 and costWithDiscount 1700. A
     * line costing 0 gets discount 0.
     */
    fun onPromocodeReceived(
        promocode: String,
        discountPercent: Int,
    ) {
        _sale.setValue(
            sale.value?.copy(
                promocode = promocode,
                isNewSale = false,
            )
        )

        serviceList.value?.forEachIndexed { index, item ->
            val discountSum = item.totalCost * (discountPercent.toFloat() / 100)
            val costValue = item.totalCost - discountSum

            // setValue is synchronous, so each iteration updates the list that already holds the
            // earlier changes, and updatePrice below reads the final list.
            _serviceList.setValue(
                serviceList.value?.update(
                    index = index,
                    new = item.copy(
                        discount = if (item.totalCost == 0f) 0f else discountPercent.toFloat(),
                        discountSum = discountSum,
                        costWithDiscount = costValue,
                    )
                )
            )
        }

        updatePrice(
            serviceList = serviceList.value ?: emptyList(),
            payment = sale.value?.payment!!,
        )
    }

    fun onDeletePromocode() {
        // Clears only the code. Line discounts and totals stay until the lines are changed again.
        _sale.setValue(
            sale.value?.copy(
                promocode = null,
                isNewSale = false,
            )
        )
    }

    fun showPromocode() {
        view?.apply {
            // Passes the client id, which is 0 without a client, and the serviceIds of all current
            // lines to the promocode dialog.
            showDialog(
                PromocodeDialog.newInstance(
                    customerId = client.value?.id ?: 0,
                    servicesIds = serviceList.value?.map { it.serviceId } ?: emptyList(),
                ),
            )
        }
    }
}
