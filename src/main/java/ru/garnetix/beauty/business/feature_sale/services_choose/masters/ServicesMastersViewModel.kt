/*
 * Backs a screen that loads details for each chosen service, lets the user pick one master per
 * service or drop services, and then returns the filled services as a fragment result. Intents
 * from processIntents run in coroutines on the IO dispatcher, and every change goes through
 * updateState with a state copy. Loading is a chain of requests, one service at a time: each
 * result is appended to servicesInfo and normalized so that a service with masters has a selected
 * one. When the chain ends, the content is shown and loading stops. Continue maps the selected
 * masters to the global workers and their costs and writes both into the Service objects.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.masters

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_sale.R

class ServicesMastersViewModel : BaseMVIViewModel<ServicesMastersState, ServicesMastersIntent>() {

    override fun getInitialState() = ServicesMastersState()

    override fun processIntents(intent: ServicesMastersIntent) {
        // Each intent is handled in its own IO coroutine, so the caller is never blocked while a
        // handler waits on updateState.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is ServicesMastersIntent.InitData -> processInitData(servicesList = intent.servicesList)
                is ServicesMastersIntent.SelectMaster -> processSelectMaster(serviceId = intent.serviceId, masterId = intent.masterId)
                is ServicesMastersIntent.RemoveService -> processRemoveService(serviceInfo = intent.serviceInfo)
                ServicesMastersIntent.Continue -> processContinue()
                ServicesMastersIntent.Retry -> processRetry()
            }
        }
    }

    /** Грузим по одной услуге и сразу показываем список (постепенное появление карточек). */
    internal fun processInitData(servicesList: List<Service>) {
        viewModelScope.launch(Dispatchers.IO) {
            // An empty list has nothing to load, so the content is shown at once with a total over
            // zero services.
            if (servicesList.isEmpty()) {
                updateState { state ->
                    state.copy(
                        isContentVisible = true,
                        services = servicesList,
                        servicesInfo = emptyList(),
                        totalSumUi = getTotalSumUI(servicesInfo = emptyList()),
                        isLoading = false
                    )
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // The services list is replaced and servicesInfo is cleared before loading, so a retry
            // starts from an empty list and does not keep old cards.
            updateState { state ->
                state.copy(
                    services = servicesList,
                    servicesInfo = emptyList(),
                    totalSumUi = getTotalSumUI(servicesInfo = emptyList())
                )
            }
        }

        loadNextServiceInfo(
            servicesList = servicesList,
            index = 0
        )
    }

    /** Загружает инфо по услугам строго по одной; после каждой загрузки обновляет список на экране. */
    private fun loadNextServiceInfo(
        servicesList: List<Service>,
        index: Int
    ) {
        // This is the end of the chain. The collected list is normalized again before the content
        // is shown and isLoading is cleared.
        if (index >= servicesList.size) {
            viewModelScope.launch(Dispatchers.IO) {
                updateState { state ->
                    val normalized = normalizeSelectedMasters(state.servicesInfo)
                    state.copy(
                        isContentVisible = true,
                        servicesInfo = normalized,
                        totalSumUi = getTotalSumUI(servicesInfo = normalized),
                        isLoading = false
                    )
                }
            }
            return
        }
        val service = servicesList[index]
        // The next request starts only from onSuccess or onError of the current one, so requests
        // run strictly in order. A failed request shows the global error and is skipped, which
        // leaves that service without an info card.
        safeApiCall(
            call = {
                Repository.getInstance().apiServiceInfo(serviceId = service.id)
            },
            onSuccess = { response ->
                val info = normalizeSelectedMasters(listOf(response.data)).first()
                viewModelScope.launch(Dispatchers.IO) {
                    updateState { state ->
                        val normalized = if (state.services.any { it.id == service.id }) {
                            normalizeSelectedMasters(state.servicesInfo + info)
                        } else state.servicesInfo
                        state.copy(
                            servicesInfo = normalized,
                            totalSumUi = getTotalSumUI(servicesInfo = normalized)
                        )
                    }
                }
                loadNextServiceInfo(servicesList = servicesList, index = index + 1)
            },
            onError = { throwable ->
                onGlobalError(throwable)
                // продолжаем загрузку остальных услуг
                loadNextServiceInfo(servicesList = servicesList, index = index + 1)
            }
        )
    }

    /** Для каждой услуги с мастерами, но без выбранного, подставляет первого мастера как выбранного. */
    private fun normalizeSelectedMasters(list: List<ServiceInfo>): List<ServiceInfo> {
        // For masters [A, B] with none selected, the result is A selected and B not. A list that
        // already has a selection, or an empty masters list, is returned unchanged.
        return list.map { info ->
            val allUnselected = info.masters.none { it.isSelected }
            if (allUnselected && info.masters.isNotEmpty()) {
                info.copy(
                    masters = info.masters.mapIndexed { i, master -> master.copy(isSelected = i == 0) } as ArrayList<ServiceInfo.Worker>
                )
            } else info
        }
    }

    /**
     * result is set only inside onSuccess, so this returns null unless that callback ran before
     * safeApiCall returned. On success, the first master becomes selectedWorker, or null if there
     * are no masters.
     */
    private suspend fun loadServiceInfo(serviceId: Int): ServiceInfo? {
        var result: ServiceInfo? = null
        safeApiCall(
            call = {
                Repository.getInstance().apiServiceInfo(serviceId = serviceId)
            },
            onSuccess = { response ->
                result = response.data.apply {
                    // По умолчанию выделяется первый работник
                    this.selectedWorker = this.masters.firstOrNull()
                }
            },
            onError = { throwable ->
                onGlobalError(throwable)
            }
        )
        return result
    }

    internal suspend fun processSelectMaster(serviceId: Int, masterId: Int) {
        updateState { state ->
            val updatedList = state.servicesInfo.map { info ->
                if (info.serviceId == serviceId) {
                    // Only the master whose id equals masterId is selected. If no id matches,
                    // every master becomes unselected and the service adds 0 to the total.
                    val updated = info.masters.map { it.copy(isSelected = it.id == masterId) }
                    info.copy(masters = updated as ArrayList<ServiceInfo.Worker>)
                } else info
            }

            state.copy(
                totalSumUi = getTotalSumUI(servicesInfo = updatedList),
                servicesInfo = updatedList
            )
        }
    }

    internal suspend fun processRemoveService(serviceInfo: ServiceInfo) {
        updateState { state ->
            val updatedServices = state.services.filter { it.id != serviceInfo.serviceId }
            val updatedList = state.servicesInfo.filter { it.serviceId != serviceInfo.serviceId }

            state.copy(
                services = updatedServices,
                totalSumUi = getTotalSumUI(servicesInfo = updatedList),
                servicesInfo = updatedList
            )
        }
    }

    /**
     * Заполняет услуги выбранными мастерами и ценами и возвращает их как результат фрагмента.
     */
    internal fun processContinue() {
        // With no state yet, Continue does nothing.
        val state = state.value ?: return
        val listInfo = state.servicesInfo
        val listServices = state.services

        // With no loaded service info, a toast asks the user to add services, and the screen stays
        // open.
        if (listInfo.isEmpty()) {
            App.showToast("${App.getStr(R.string.add_services)}!")
            return
        }
        val listWorkers: List<Worker> = GlobalScope.workers
        val workersById = listWorkers.associateBy { it.id }

        // выбранный мастер по id услуги
        val selectedMastersBySrvId = listInfo.associate { siD ->
            val selectedWorkerId = siD.masters.firstOrNull { it.isSelected }?.id
            (siD.serviceId ?: 0) to selectedWorkerId?.let { workersById[it] }
        }

        // Each selected master's cost string is parsed to a float: "1500" gives 1500f, while an
        // unparsable cost or no selection gives 0f. A null serviceId is keyed as 0 here and in the
        // map above.
        val selectedPricesBySrvId = listInfo.associate { sid ->
            (sid.serviceId ?: 0) to sid.masters.firstOrNull { it.isSelected }?.cost
        }.mapValues { (_, value) -> value?.toFloatOrNull() ?: 0f }


        // Заполняем услуги мастером и ценой ...
        val listFilledServices = ArrayList(listServices.map { srv ->
            val selectedWorker = selectedMastersBySrvId[srv.id]
            // A service with no loaded info, for example after a failed request, gets a null
            // worker and a price of 0.
            val selectedWorkerPrice = selectedPricesBySrvId[srv.id]
            // apply changes the Service instances taken from state instead of copies, so the
            // services in state also carry the new worker and cost.
            srv.apply {
                this.selectedWorker = selectedWorker
                // Меняем цену
                this.cost = this.cost?.copy(value = selectedWorkerPrice ?: 0f)
            }
        })

        // Navigation runs on the UI thread because this method can be reached from an IO
        // coroutine. The filled list is passed in the bundle under the result code.
        runOnUi {
            getView()?.mviBack()
            getView()?.mviBack(
                resultCode = "FRAGMENT_RESULT_SERVICES",
                bundle = Bundle().apply {
                    putParcelableArrayList("BUNDLE_KEY_SERVICES", listFilledServices)
                })
        }
    }

    internal fun processRetry() {
        // A retry reloads the current services, which reflect any removals, or an empty list if
        // there is no state.
        val oldServices = state.value?.services ?: listOf()
        sendIntent(ServicesMastersIntent.InitData(servicesList = oldServices))
    }

    /**
     * Sums the cost of each service's selected master. For costs "500" and "700.5", totalSum is
     * 1200.5 and the string is built from "2" and "1200.5". An unselected master or an unparsable
     * cost adds 0.
     */
    internal fun getTotalSumUI(servicesInfo: List<ServiceInfo>): String {
        var totalSum = 0f
        servicesInfo.forEach { srv ->
            totalSum += (srv.masters.firstOrNull { it.isSelected }?.cost?.toFloatOrNull() ?: 0f)
        }
        return App.getStr(R.string.text_short_service_sum, servicesInfo.size.toString(), totalSum.toString())
    }
}
