/*
 * Holds the state of the sale screen as LiveData the fragment observes: the client, the sale with
 * its history and payment, the date-time string and the service rows. readArguments uses the
 * Bundle to decide whether to load an existing sale, build rows from a booking entry or start
 * empty. Later edits go through updateServices, updateService and onServiceDelete, and each
 * recomputes the total through updatePrice. onPayClick and onSaveClick check for rows and a client
 * before calling saveSale, which stores the returned id on success and then runs the next step.
 * Top-level mappers turn entities and responses into the UI models.
 */
package ru.garnetix.beauty.business.module.entry.sale

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Transaction
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerUi
import ru.garnetix.beauty.business.common.data.network.entity.request.SaleSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePreviewInfoResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * Maps a worker to its UI form, turning a null username or post into an empty string.
 */
fun Worker.toWorkerUi() = WorkerUi(
    id = id,
    name = username ?: "",
    position = post ?: ""
)

/**
 * The service's costWithDiscount becomes the row's total and its costValue becomes the row's final
 * cost; the percent is derived from that total and discountSum.
 */
fun Service.toSaleServiceUi(worker: WorkerUi) = SaleServiceUi(
    serviceId = id,
    serviceTitle = title ?: "",
    totalCost = costWithDiscount,
    discount = countDiscountPercent(costWithDiscount, discountSum),
    discountSum = discountSum,
    costWithDiscount = costValue,
    selectedWorker = WorkerUi(
        id = worker.id,
        name = worker.name,
        position = worker.position
    ),
    duration = time?.value ?: 0
)

/**
 * Gives the discount as a percent of the total, for example 100 off 1000 gives 10; a zero total
 * returns 0 instead of dividing by zero.
 */
fun countDiscountPercent(totalSum: Float, discountSum: Float): Float {
    return when (totalSum) {
        0f -> 0f
        else -> (discountSum * 100 / totalSum)
    }
}

/**
 * Takes the cost fields and discount percent as the server sent them, with the duration converted
 * to Int.
 */
fun SalePreviewInfoResponse.SaleService.toSaleServiceUi(
    worker: WorkerUi
) = SaleServiceUi(
    serviceId = serviceId,
    serviceTitle = title,
    totalCost = costValue,
    discount = discount,
    discountSum = discountSum,
    costWithDiscount = costWithDiscount,
    selectedWorker = WorkerUi(
        id = worker.id,
        name = worker.name,
        position = worker.position
    ),
    duration = time.toInt()
)

fun ClientInfoResponse.Client.toSaleClientUi() = SaleClientUi(
    id = id,
    name = getFullName(name, surname),
    avatar = iconLink,
    phone = phone,
    balance = balance,
    bonus = bonus,
    discount = discount,
)

/**
 * Each present part is appended after a space and trim drops the leading one, so a lone name comes
 * back unchanged and with both null nothing is appended.
 */
fun getFullName(name: String?, surname: String?) = buildString {
    name?.let { append(" $it") }
    surname?.let { append(" $it") }
}.trim()

/**
 * Maps a client taken from an entry to the same model the server client maps to, so the client
 * card accepts either source.
 */
fun Client.entryClientToSaleClient() = SaleClientUi(
    id = id,
    name = fullName,
    avatar = icon,
    phone = phone,
    balance = balance,
    bonus = bonus,
    discount = discount
)

class SaleViewModel : BaseViewModel<SaleFragmentView>() {

    private var startArgs: Bundle? = null

    var entry: Entry? = null
    var transaction: Transaction? = null

    var client = MutableLiveData<SaleClientUi>()
    private val _sale = MutableLiveData(SaleUi())
    val sale: LiveData<SaleUi>
        get() = _sale

    private val _date = MutableLiveData("")
    val date: LiveData<String>
        get() = _date

    // Starting empty matters, because loadSale and loadWorkerAndSetupServices only fill this list
    // while it is empty.
    var serviceList = MutableLiveData<List<SaleServiceUi>>(listOf())

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = _loading

    override fun init() {
    }

    // An entry with a sale id loads that sale. An entry without one builds rows from the entry's
    // services, sets today's date and hides history. With no entry and no new-sale flag, the sale
    // is loaded by id. A new sale only gets today's date. The client is loaded in every case
    // except a new sale.
    fun readArguments(arguments: Bundle) {
        startArgs = arguments
        startArgs?.let {
            entry = Extensions.getParcelableExtra(it, EXTRA_ENTRY, Entry::class.java)
            transaction =
                Extensions.getParcelableExtra(it, EXTRA_PAY_MODEL, Transaction::class.java)
            val saleId = it.getLong("BUNDLE_KEY_SALE_ID", 0)
            val createNewSale = it.getBoolean("BUNDLE_KEY_CREATE_NEW_SALE", false)

            if (!createNewSale) {
                loadClient(it.getInt("client_id"))
            }

            val currentEntry = entry
            if (currentEntry != null) {
                if (saleId != 0.toLong()) {
                    // The id is stored before the response arrives, so saveSale and updatePrice
                    // already treat the sale as existing.
                    _sale.value = _sale.value?.copy(id = saleId)
                    loadSale(_sale.value?.id ?: 0)
                } else {
                    setupDataFromEntry(currentEntry.services)
                    setupTodaySaleDate()
                    hideSaleHistory()
                }
            } else if (!createNewSale) {
                _sale.value = _sale.value?.copy(id = saleId)
                loadSale(saleId)
            } else {
                setupTodaySaleDate()
            }
        }
    }

    // Runs on the IO dispatcher after a 200 ms delay and posts its results. On success it fills
    // both history items, marks history visible and builds the payment from the response's pay and
    // paid; missing history fields become 0 or empty strings.
    private fun loadSale(id: Long) {
        _loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            delay(200)
            executeQuery(
                    RepositoryImpl.getInstance().apiGetSalePreviewInfo(id), {
                        if (!it.isError) {
                            _sale.postValue(
                                    _sale.value?.copy(
                                            history = SaleHistoryUi(
                                                    SaleHistoryItemUi(
                                                            it.data.saleHistory?.insert?.id ?: 0,
                                                            it.data.saleHistory?.insert?.dateTime
                                                                    ?: "",
                                                            it.data.saleHistory?.insert?.name ?: ""
                                                    ),
                                                    SaleHistoryItemUi(
                                                            it.data.saleHistory?.update?.id ?: 0,
                                                            it.data.saleHistory?.update?.dateTime
                                                                    ?: "",
                                                            it.data.saleHistory?.update?.name ?: ""
                                                    ),
                                                    true
                                            ),
                                            payment = SalePaymentUi(
                                                    it.data.pay,
                                                    it.data.paid
                                            )
                                    )
                            )
                            // The server date-time is used as is. Without one, the current date
                            // and time are joined by a single space, the format saveSale splits
                            // on.
                            _date.postValue(
                                    it.data.datetime ?: "${
                                        DateUtil.createDate(
                                                System.currentTimeMillis()
                                        )
                                    } ${DateUtil.create24TimeFormat(System.currentTimeMillis())}"
                            )

                            // Rows are taken from the server only while the list is empty, so
                            // reloading through updateSale keeps rows edited on screen; resetSales
                            // empties the list to allow a refill.
                            if (serviceList.value?.isEmpty() == true) {
                                setupServices(it)
                            }
                        }
                        _loading.postValue(false)
                    }, {
                onError(it)
            }
            )
        }
    }

    // Sets both history items to null with the visible flag off, for a sale that has not been
    // saved yet.
    private fun hideSaleHistory() {
        _sale.value = _sale.value?.copy(
                history = SaleHistoryUi(
                        null, null, false
                )
        )
    }

    // Each row's worker is looked up by masterId among the workers cached in GlobalScope; an
    // unknown id gives a worker with id 0 and an empty name and post.
    private fun setupServices(saleResponse: SalePreviewInfoResponse) {
        (saleResponse.data as SalePreviewInfoResponse.Sale).services?.let { list ->
            serviceList.postValue(list.map { item ->
                val worker: Worker? =
                    GlobalScope.getWorkers().firstOrNull { it.id == item.masterId }
                item.toSaleServiceUi(
                        WorkerUi(
                                id = worker?.id ?: 0,
                                name = worker?.username ?: "",
                                position = worker?.post ?: ""
                        )
                )
            })
        }
    }

    private fun setupDataFromEntry(services: ArrayList<Service>?) {
        loadWorkerAndSetupServices(entry?.workerId ?: 0, services)
    }

    private fun setupTodaySaleDate() {
        _date.value = "${DateUtil.createDate(System.currentTimeMillis())} ${DateUtil.create24TimeFormat(System.currentTimeMillis())}"
    }

    // Runs only while the list is empty. It fetches the entry's worker, assigns that worker to
    // every service of the entry, then posts the rows and recomputes the total.
    private fun loadWorkerAndSetupServices(workerId: Int, services: ArrayList<Service>?) {
        if (serviceList.value?.isEmpty() == true) {
            executeQuery(repository.getWorkerApiCall(workerId), {
                if (!it.isError) {
                    val workerUi = WorkerUi(
                            id = it.data.id,
                            name = it.data.username ?: "",
                            position = it.data.post ?: ""
                    )
                    val services = services?.map { item ->
                        item.toSaleServiceUi(workerUi)
                    }
                    serviceList.postValue(services ?: listOf())
                    updatePrice(
                            services ?: listOf(),
                            sale.value?.payment!!
                    )
                }
            }, {
                onError(it)
            })
        }
    }

    // On success posts the mapped client and clears the loading flag; an error result changes
    // neither.
    private fun loadClient(clientId: Int) {
        safeApiCall({ repository.apiLoadClient(clientId, Preferences.getInstance().userId) },
                {
                    if (!it.isError) {
                        client.postValue(it.data.toSaleClientUi())
                        _loading.postValue(false)
                    }
                }, {
            onGlobalError(it)
        })
    }

    // Sums each row's final cost, and for an unsaved sale (id 0) subtracts the transaction sum, so
    // rows of 1000 and 500 with a transaction of 300 give 1200. Only totalSum in the passed
    // payment is replaced. The result is posted, so sale.value read right afterwards may still
    // hold the old total.
    private fun updatePrice(serviceList: List<SaleServiceUi>, payment: SalePaymentUi) {
        var sum = 0.0f
        if (serviceList.isNotEmpty()) {
            serviceList.forEach {
                sum += it.costWithDiscount
            }
        }

        if (sale.value?.id == 0.toLong()){
            sum -= transaction?.sum ?: 0f
        }

        _sale.postValue(_sale.value?.copy(payment = payment.copy(totalSum = sum)))
    }

    // Appends the picked services to the existing rows rather than replacing them.
    fun updateServices(services: ArrayList<Service>?) {
        val list: ArrayList<SaleServiceUi> =
            if (serviceList.value.isNullOrEmpty()) arrayListOf() else serviceList.value as ArrayList<SaleServiceUi>

        if (!services.isNullOrEmpty()) {
            services.forEach {

                //если у клиента есть скидка (или клиент не выбран), то к цене услуги применяется скидка клиента
                if (client.value?.discount != 0) {
                    it.discount = client.value?.discount ?: 0
                    // For example, a discountCost of 900 with a 10 percent client discount gives
                    // 900*100/90 - 900 = 100 as discountSum.
                    it.discountSum = (it.discountCost * 100) / (100 - (client.value?.discount ?: 0)) - it.discountCost
                    it.costValue = it.discountCost // записываем такую-же цену в поле costValue
                }

                val worker: WorkerUi = it.selectedWorker?.toWorkerUi() ?: WorkerUi(0, "", "")

                list.add(it.toSaleServiceUi(worker))
            }
        }

        // Set directly rather than posted, so this must run on the main thread; updatePrice gets
        // the new list through its parameter.
        serviceList.value = list

        updatePrice(list, sale.value?.payment!!)

    }

    fun updateSale(saleId: Long) {
        loadSale(saleId)
    }

    // Drops every row with that serviceId, so duplicates of one service are all removed.
    fun onServiceDelete(id: Int) {
        val list = serviceList.value?.filter { it.serviceId != id } ?: listOf()
        serviceList.postValue(list)
        updatePrice(list, sale.value?.payment!!)
    }

    // Replaces the row with the same serviceId; when none matches, nothing changes and the total
    // is not recomputed.
    fun updateService(service: SaleServiceUi) {
        val item = serviceList.value?.firstOrNull { it.serviceId == service.serviceId }
        if (item != null) {
            val newList = serviceList.value?.update(item, service) ?: listOf()
            serviceList.postValue(newList)
            updatePrice(newList, sale.value?.payment!!)
        }
    }

    // The stored date-time is split on its space into the date (part 0) and the time (part 1), and
    // an entry id of 0 is sent as null. On success the returned id replaces the local one, so
    // later saves and payments use the saved sale; onSuccessAction runs only then.
    private fun saveSale(onSuccessAction: (() -> Unit)? = null) {
        _loading.postValue(true)
        executeQuery(
                repository.apiSaveSale(
                        SaleSaveRequest(
                                saleId = _sale.value?.id ?: 0,
                                date = _date.value?.split(" ")?.get(0) ?: "",
                                time = _date.value?.split(" ")?.get(1) ?: "",
                                clientId = client.value?.id ?: 0,
                                entryId = if (entry?.id == 0.toLong()) null else entry?.id,
                                services = serviceList.value ?: listOf(),
                                total = _sale.value?.payment?.totalSum ?: 0f
                        )
                ),
                {
                    _loading.postValue(false)

                    if (!it.isError) {
                        _sale.value = _sale.value?.copy(id = it.data.id)
                        onSuccessAction?.invoke()
                    }
                },
                {
                    onGlobalError(it)
                }
        )
    }


    // Checks run in order: rows must exist and a client must be chosen. A new sale with a non-zero
    // total is saved before the payment screen opens, and a zero total is only saved. For a saved
    // sale, existing payments show the payment list, otherwise a new payment opens.
    fun onPayClick() {

        if (serviceList.value?.isEmpty() == true) {
            view?.showSnack(Beauty.getStr(R.string.text_need_add_positions))
            return
        }

        if (client.value == null) {
            view?.showSnack(Beauty.getStr(R.string.check_client))
            return
        }

        //если новая продажа и сумма не 0, то необходимо сохранить продажу
        if (sale.value?.id == 0.toLong() && sale.value?.payment?.totalSum != 0.0f) {
            saveSale {
                openCreatePayment()
            }
            return
        }

        // A free sale has nothing to pay, so saving is the only step.
        if (sale.value?.payment?.totalSum == 0.0f) {
            saveSale()
            return
        }

        if (sale.value?.payment?.paid != 0.0f) {
            //есть оплаты по данной продаже
            showPaymentsList()
        } else {
            openCreatePayment()
        }
    }

    // A missing sale or client falls back to empty defaults, so the view receives values in every
    // case.
    private fun openCreatePayment() {
        view?.openCreatePayment(
                sale.value ?: SaleUi(),
                client.value ?: SaleClientUi(0, "", null, null, 0f, 0f, 0),
                sale.value?.payment?.totalSum ?: 0f,
                sale.value?.payment?.paid ?: 0f
        )
    }

    fun showPaymentsList() {
        view?.showPaymentsList(
                sale.value ?: SaleUi(), sale.value?.payment!!,
                client.value ?: SaleClientUi(0, "", null, null, 0f, 0f, 0)
        )
    }

    fun onSaveClick() {
        if (serviceList.value?.isEmpty() == true) {
            view?.showSnack(Beauty.getStr(R.string.text_need_add_positions))
            return
        }

        if (client.value == null) {
            view?.showSnack(Beauty.getStr(R.string.check_client))
            return
        }

        // After saving, the view exits with paid set to the total minus what is already paid, so
        // 1000 and 400 give 600.
        saveSale {
            view?.saveWithExit(
                requested = transaction?.id ?: 0,
                paid = (sale.value?.payment?.totalSum ?: 0f) - (sale.value?.payment?.paid ?: 0f),
                total = sale.value?.payment?.totalSum ?: 0f
            )
        }
    }

    // Only the day comes from the picked millis; the time part always comes from the current
    // clock.
    fun updateSaleDate(saleDateMillis: Long) {
        _date.value = "${DateUtil.createDate(saleDateMillis)} ${DateUtil.create24TimeFormat(System.currentTimeMillis())}"
    }

    fun onDateClicked() {
        view?.showCalendarDialog(_date.value ?: "")
    }

    fun onServiceClick(id: Int) {
        // Returns without calling the view when no row has that id.
        view?.changeService(serviceList.value?.firstOrNull { it.serviceId == id } ?: return)
    }

    fun onClientSelected(client: Client?){
        loadClient(client?.id ?: 0)
    }

    fun onClientCardClick() {
        // The client can be changed only while nothing is paid; a missing payment also blocks the
        // change, since null is not equal to 0.
        if (sale.value?.payment?.paid == 0f)
            view?.selectClient()
    }

    fun addNewService() {
        view?.addNewService()
    }

    // For a new sale the result is totalSum minus paid minus the transaction sum, so 1200, 0 and
    // 300 give 900; for a saved sale it is totalSum minus paid.
    fun onBackPressed() {
        var total: Float
        var paid: Float

        if (sale.value?.id == 0.toLong()) {
            total = sale.value?.payment?.totalSum ?: 0f
            paid = sale.value?.payment?.paid ?: 0f

            total -= paid
            paid = transaction?.sum ?: 0f
        } else {
            total = sale.value?.payment?.totalSum ?: 0f
            paid = sale.value?.payment?.paid ?: 0f
        }

        view?.goBackWithResult(
                requestId = transaction?.id ?: 0,
                paid = total - paid,
                total = sale.value?.payment?.totalSum ?: 0f
        )
    }

    // Empties the rows so the next load fills them from the server again.
    fun resetSales() {
        serviceList.postValue(listOf())
    }

    // Sends the id as a string. On success the server message goes to the view; an error result
    // goes to onError and a failed call goes to onGlobalError.
    fun deleteSale() {
        _loading.postValue(true)
        executeQuery(RepositoryImpl.getInstance().apiRemoveSale(_sale.value?.id.toString()), {
            _loading.postValue(false)
            if (!it.isError) {
                view?.onSaleRemoved(it.data.message)
            } else {
                onError(it.error)
            }
        }, {
            onGlobalError(it)
        })
    }

    // Bundle keys under which the entry and the payment transaction are passed in.
    companion object {
        const val EXTRA_ENTRY = "entry"
        const val EXTRA_PAY_MODEL = "payModel"
    }
}
