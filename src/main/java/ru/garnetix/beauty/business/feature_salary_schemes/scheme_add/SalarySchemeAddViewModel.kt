package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemeCreateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemeEditRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedDayData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedHourData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.GuaranteedPayData
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.CommonSettingsFragment
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SettingsMode
import ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent.CompanySalesPercentFragment
import ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent.CreatedEntriesPercentFragment
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeIntent
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalarySchemeService
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SchemeDataUi
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.toSalarySchemeDataNM
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.toSalarySchemeUi
import ru.garnetix.beauty.business.feature_salary_schemes.self_sales.SelfSalesFragment
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.SalarySelectWorkerFragment
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SchemeWorkerUi

/**
 * ViewModel для экрана добавления/редактирования схемы оплаты труда.
 * Реализует MVI паттерн (Model-View-Intent) для управления состоянием и интентами.
 * 
 * Управляет следующими аспектами:
 * - Выбор работника
 * - Настройка процентов от продаж (свои, компании, созданных записей)
 * - Фиксированная оплата (ставки за час/день)
 * - Навигация между настройками
 */
class SalarySchemeAddViewModel : BaseMVIViewModel<SalaryAddSchemeState, SalaryAddSchemeIntent>() {

    // ────────────────────────────────────────────────────────────────────────────────
    // Обработка интентов
    // ────────────────────────────────────────────────────────────────────────────────
    
    override fun processIntents(intent: SalaryAddSchemeIntent) {
        // Every intent runs in its own coroutine on Dispatchers.IO, so two intents may run at the
        // same time and finish in any order. This is why each handler that touches dialogs
        // switches to the main thread itself.
        viewModelScope.launch(Dispatchers.IO) { processIntent(intent) }
    }

    /**
     * Подтверждает предупреждение о необходимости выбора работника перед настройкой схемы.
     * Обновляет состояние и переходит к экрану выбора работника.
     */
    internal suspend fun processOnWorkerWarningConfirm() {
        // The state is updated before navigating, so the warning is already handled when the
        // selection screen opens.
        updateState(workerWarningConfirmUpdate())
        view?.mviForward(SalarySelectWorkerFragment.newInstance())
    }

    /**
     * Отменяет предупреждение о необходимости выбора работника перед настройкой схемы.
     * Обновляет состояние.
     */
    internal suspend fun processOnWorkerWarningCancel() {
        updateState(workerWarningCancelUpdate())
    }

    /**
     * Проверяет, выбран ли работник, перед возможностью настройки схемы.
     * Если работник не выбран, перенаправляет на экран выбора работника.
     * Если работник выбран, ничего не происходит (настройка продолжается).
     */
    internal fun processCheckWorkerExist() {
        // A null state counts as having no worker and also leads to worker selection.
        if (state.value?.worker == null) {
            view?.mviForward(SalarySelectWorkerFragment.newInstance())
        }
    }

    // ───────────────────────────────────────────────────────────────────────────────
    // Инициализация состояния и данных схемы
    // ───────────────────────────────────────────────────────────────────────────────
    
    override fun getInitialState(): SalaryAddSchemeState = SalaryAddSchemeState()

    /**
     * Устанавливает тип экрана и полные данные схемы, затем проверяет наличие работника.
     *
     * @param screenType Тип экрана
     * @param schemeData UI модель данных схемы
     */
    internal suspend fun processInitFullSchemeData(
        screenType: SalarySchemeAddFragment.Companion.SalaryAddSchemeType,
        schemeData: SchemeDataUi
    ) {
        // The worker check follows the update so that full scheme data without a worker leads to
        // worker selection.
        updateStateAndExecuteIntent(
            handler = { it.copy(screenType = screenType, schemeData = schemeData) },
            intent = SalaryAddSchemeIntent.CheckWorkerExist
        )
    }

    /**
     * Устанавливает начальные параметры экрана: тип, ID схемы и данные работника.
     * При создании схемы затем проверяет наличие работника, в остальных режимах
     * загружает данные схемы.
     * 
     * @param screenType Тип экрана (создание/просмотр/копирование)
     * @param schemeId ID схемы, если открыта существующая
     * @param workerName Имя работника для отображения
     * @param workerId ID работника
     */
    internal suspend fun processInitParams(
        screenType: SalarySchemeAddFragment.Companion.SalaryAddSchemeType?,
        schemeId: Long?,
        workerName: String?,
        workerId: Long?
    ) {
        // Creation only checks for a worker. Copy and both view types load the scheme by id first.
        // A null type leaves the state untouched.
        when (screenType) {
            SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Creation -> {
                updateStateAndExecuteIntent(
                    handler = initParamsCreationUpdate(workerId, workerName, screenType),
                    intent = SalaryAddSchemeIntent.CheckWorkerExist
                )
                return
            }

            SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Copy,
            SalarySchemeAddFragment.Companion.SalaryAddSchemeType.AdminView,
            SalarySchemeAddFragment.Companion.SalaryAddSchemeType.WorkerView -> {
                // A missing scheme id is loaded as 0. Copy also starts with the plain scheme load;
                // the copy-specific load comes from the copy action.
                updateStateAndExecuteIntent(
                    handler = initParamsUpdate(workerId, workerName, screenType, schemeId),
                    intent = SalaryAddSchemeIntent.InitSchemeValues(schemeId = schemeId ?: 0)
                )
                return
            }

            null -> return
        }
    }

    // ───────────────────────────────────────────────────────────────────────────────
    // Работа с данными схемы: загрузка, копирование, сохранение
    // ───────────────────────────────────────────────────────────────────────────────
    
    /**
     * Загружает данные существующей схемы с сервера и обновляет состояние.
     * На время запроса показывает индикатор загрузки, при ошибке отображает её.
     * 
     * @param schemeId ID схемы для загрузки
     */
    internal suspend fun processInitSchemeValues(schemeId: Long) {
        // The dialog is shown through a Main launch that is not awaited, so the request may start
        // first. The later hide also goes through the Main dispatcher and is queued after this
        // show.
        viewModelScope.launch(Dispatchers.Main) {
            view?.showProgressDialog()
        }

        safeApiCall(
            call = { Repository.getInstance().getSalaryScheme(id = schemeId) },
            onSuccess = { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    view?.hideProgressDialog()
                }
                viewModelScope.launch(Dispatchers.IO) {
                    // The state update runs in its own IO coroutine, apart from hiding the dialog,
                    // so the dialog may close before or after the new values reach the state.
                    updateState(initSchemeValuesSuccessUpdate(masterData = result))
                }
            },
            onError = {
                viewModelScope.launch(Dispatchers.Main) {
                    view?.hideProgressDialog()
                }
                onError(it)
            }
        )
    }

    /**
     * Загружает данные схемы, которую нужно скопировать, и список исключений продаж компании.
     * Преобразует данные в UI модель, подставляет загруженные исключения продаж компании,
     * очищает исключения собственных продаж и обновляет состояние.
     * 
     * Если загрузка не удалась, отображает ошибку.
     * 
     * @param schemeIdForCopy ID схемы, которую нужно скопировать
     */
    internal suspend fun processLoadCopiedScheme(schemeIdForCopy: Long) {
        runOnUi { view?.showProgressDialog() }

        // The exceptions request starts only after the scheme request succeeds. The dialog stays
        // up until both finish, and a failure in either one hides it and reports the error.
        safeApiCall(
            call = { Repository.getInstance().getSalaryScheme(id = schemeIdForCopy) },
            onSuccess = { salarySchemeDetailInfo ->
                safeApiCall(
                    call = { Repository.getInstance().getSalarySchemesCompanySalesExceptions(schemeIdForCopy) },
                    onSuccess = { exceptionResponse ->
                        runOnUi { view?.hideProgressDialog() }
                        val schemeData = salarySchemeDetailInfo.data.masterData.toSalarySchemeUi()

                        val copiedCompanySales = schemeData.companySalesData.copy(
                            companyServices = exceptionResponse.data
                                .exceptionsList.map { nm ->
                                    SalarySchemeService(
                                        nm.id,
                                        nm.percent,
                                        nm.money,
                                        nm.group ?: "",
                                        nm.title ?: ""
                                    )
                                }
                        )

                        val updatedData = schemeData.copy(
                            selfSalesData = schemeData.selfSalesData.copy(
                                hasMasterServiceExceptions = false,
                                masterServices = emptyList()
                            ),
                            companySalesData = copiedCompanySales
                        )

                        viewModelScope.launch(Dispatchers.IO) {
                            // The copy keeps the loaded scheme but clears its self-sales
                            // exceptions and replaces its company-sales exceptions with the
                            // separately loaded list. A null group or title becomes an empty
                            // string. Only schemeData changes, and this coroutine is not ordered
                            // against hiding the dialog.
                            updateState { it.copy(schemeData = updatedData) }
                        }
                    },
                    onError = {
                        runOnUi { view?.hideProgressDialog() }
                        onError(it)
                    }
                )
            },
            onError = {
                runOnUi { view?.hideProgressDialog() }
                onError(it)
            }
        )
    }

    /**
     * Сохраняет созданную или отредактированную схему на сервере.
     * Отправляет данные в зависимости от типа экрана:
     * - AdminView: отправляет запрос на редактирование существующей схемы
     * - Creation/Copy: создает новую схему на сервере с полными данными
     * После успешной операции возвращается назад с флагом успешного сохранения.
     */
    internal suspend fun processOnSaveClick() {
        val currentState = state.value

        // A null screen type returns without a request or navigation. WorkerView gives a null
        // request, so nothing is sent and the screen stays open.
        val request = when (currentState?.screenType) {
            SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Creation,
            SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Copy -> {
                // Creation and Copy both create a new scheme. Without a selected worker the user
                // id falls back to 0, and copyId passes whatever copiedSchemeId holds.
                suspend {
                    Repository.getInstance().apiSaveSalaryScheme(
                        SalarySchemeCreateRequest(
                            masterId = currentState.worker?.id ?: 0,
                            date = currentState.dateOfBegin,
                            copiedSchemeId = currentState.copiedSchemeId,
                            schemeData = currentState.schemeData.toSalarySchemeDataNM()
                        )
                    )
                }
            }

            // Only AdminView edits in place. A missing current scheme id is sent as 0.
            SalarySchemeAddFragment.Companion.SalaryAddSchemeType.AdminView -> {
                suspend {
                    Repository.getInstance().apiEditSalaryScheme(
                        schemeId = currentState.currentSchemeId ?: 0L,
                        request = SalarySchemeEditRequest(
                            workerId = currentState.worker?.id ?: 0,
                            schemeData = currentState.schemeData.toSalarySchemeDataNM(),
                            date = currentState.dateOfBegin
                        )
                    )
                }
            }

            SalarySchemeAddFragment.Companion.SalaryAddSchemeType.WorkerView -> null
            null -> return
        }

        request?.let {
            safeApiCall(
                call = { it() },
                onSuccess = {
                    view?.mviBack(
                        "FRAGMENT_RESULT_SCHEME_SAVED",
                        Bundle().apply { putBoolean("BUNDLE_KEY_SCHEME_SAVED", true) }
                    )
                },
                onError = { onError(it) }
            )
        }
    }

    /**
     * Удаляет текущую схему оплаты труда с сервера.
     * Показывает индикатор загрузки, вызывает API для удаления и после успеха
     * возвращается назад с флагом сохранения схемы.
     * При ошибке отображает сообщение об ошибке.
     */
    internal suspend fun processOnDeleteClick() {
        viewModelScope.launch(Dispatchers.Main) { view?.showProgressDialog() }
        // With no current scheme id, the delete request is sent for id 0.
        safeApiCall(
            call = { Repository.getInstance().apiDeleteSalaryScheme(schemeId = state.value?.currentSchemeId ?: 0) },
            onSuccess = {
                runOnUi {
                    // Hiding the dialog and going back share one UI block, so the dialog is closed
                    // before the screen is left.
                    view?.hideProgressDialog()
                    view?.mviBack(
                        "FRAGMENT_RESULT_SCHEME_SAVED",
                        Bundle().apply { putBoolean("BUNDLE_KEY_SCHEME_SAVED", true) }
                    )
                }
            },
            onError = {
                viewModelScope.launch(Dispatchers.Main) {
                    view?.hideProgressDialog()
                }
                onError(it)
            }
        )
    }

    // ───────────────────────────────────────────────────────────────────────────────
    // Обновление данных из вложенных экранов
    // ───────────────────────────────────────────────────────────────────────────────
    
    /**
     * Обновляет данные работника в текущей схеме после выбора на экране SalarySelectWorkerFragment.
     * 
     * @param worker UI модель выбранного работника
     */
    internal suspend fun processUpdateWorker(worker: SchemeWorkerUi?) {
        updateState(updateWorkerUpdate(worker = worker))
    }

    /**
     * Обновляет данные настроек процентов от созданных записей.
     * 
     * @param createdEntriesData Обновленные данные о процентах от созданных записей
     */
    internal suspend fun processUpdateCreatedEntries(createdEntriesData: CreatedEntriesData) {
        updateState(updateCreatedEntriesUpdate(createdEntriesData))
    }

    /**
     * Обновляет данные настроек процентов от продаж компании.
     * 
     * @param companySales Обновленные данные о процентах компании
     */
    internal suspend fun processUpdateCompanySales(companySales: CompanySalesData) {
        updateState(updateCompanySalesUpdate(companySales))
    }

    /**
     * Обновляет данные настроек процентов от собственных продаж работника.
     * 
     * @param selfSalesData Обновленные данные о процентах сотрудника
     */
    internal suspend fun processUpdateSelfSales(selfSalesData: SelfSalesData) {
        updateState(updateSelfSalesUpdate(selfSalesData))
    }

    // ───────────────────────────────────────────────────────────────────────────────
    // Установка фиксированных ставок
    // ───────────────────────────────────────────────────────────────────────────────
    
    /**
     * Сохраняет введенное значение ставки за час.
     * 
     * @param workHourSum Введенное пользователем значение суммы
     */
    internal suspend fun processOnConfirmEditWorkHourPrice(workHourSum: String?) {
        updateState(workHourPriceUpdate(workHourSum))
    }

    /**
     * Сохраняет введенное значение ставки за день.
     * 
     * @param workDaySum Введенное пользователем значение суммы
     */
    internal suspend fun processOnConfirmEditWorkDayPrice(workDaySum: String?) {
        updateState(workDayPriceUpdate(workDaySum))
    }

    /**
     * Обновляет состояние открытия/закрытия окна редактирования ставки за час.
     * 
     * @param sheetState true - открыть окно, false - закрыть
     */
    internal suspend fun processOnWorkHourClick(sheetState: Boolean) {
        updateState(workHourClickUpdate(sheetState))
    }

    /**
     * Обновляет состояние открытия/закрытия окна редактирования ставки за день.
     * 
     * @param sheetState true - открыть окно, false - закрыть
     */
    internal suspend fun processOnWorkDayClick(sheetState: Boolean) {
        updateState(workDayClickUpdate(sheetState))
    }

    /**
     * Открывает экран настройки длительности визита.
     * Передает текущие данные о фиксированной оплате в экран настройки параметров.
     */
    internal suspend fun processOnVisitLengthClick() {
        // Without scheme data, the settings screen gets an empty FixedData instead of null.
        view?.mviForward(
            CommonSettingsFragment.newInstance(
                mode = SettingsMode.LONG_VISIT,
                fixedData = state.value?.schemeData?.fixedData ?: FixedData()
            )
        )
    }

    /**
     * Обновляет параметры фиксированной оплаты и длительности визита в состоянии.
     * 
     * @param settings Новые данные о фиксированной оплате и длительности визита
     */
    internal suspend fun processUpdateFixedLengthAndPaymentData(settings: FixedData?) {
        updateState(fixedLengthUpdate(settings = settings))
    }

    // ───────────────────────────────────────────────────────────────────────────────
    // Навигация к экранам настройки по категориям
    // ───────────────────────────────────────────────────────────────────────────────
    
    /**
     * Открывает экран настройки процентов компании с текущими данными о процентах и исключениях.
     * Передает текущие данные и ID схемы в CompanySalesPercentFragment.
     */
    internal suspend fun processOnCompanySalesClick() {
        // A scheme that does not exist yet is passed as id 0, along with empty CompanySalesData
        // when there is none.
        view?.mviForward(
            CompanySalesPercentFragment.newInstance(
                companySalesData = state.value?.schemeData?.companySalesData ?: CompanySalesData(),
                schemeId = state.value?.currentSchemeId ?: 0
            )
        )
    }

    /**
     * Открывает экран настройки процентов для созданных записей с текущими данными.
     * Передает текущие данные в CreatedEntriesPercentFragment.
     */
    internal suspend fun processOnCreatedEntryClick() {
        view?.mviForward(
            CreatedEntriesPercentFragment.newInstance(
                createdEntriesData = state.value?.schemeData?.createdEntriesData ?: CreatedEntriesData(),
            )
        )
    }

    /**
     * Открывает экран настройки процентов и исключений продаж сотрудника с текущими данными.
     * Проверяет наличие выбранного работника перед открытием экрана.
     * Если работник не выбран, показывает сообщение с просьбой выбрать работника.
     * 
     * Передает текущие данные, ID работника и ID схемы в SelfSalesFragment.
     */
    internal suspend fun processOnSelfSalesClick() {
        // The self-sales screen gets the worker id, so it opens only after a worker is chosen. The
        // company-sales and created-entries screens have no such check.
        if (state.value?.worker != null) {
            view?.mviForward(
                SelfSalesFragment.newInstance(
                    selfSalesData = state.value?.schemeData?.selfSalesData ?: SelfSalesData(),
                    workerId = state.value?.worker?.id ?: 0,
                    schemeId = state.value?.currentSchemeId ?: 0,
                )
            )
        } else view?.showSnack(App.getStr(R.string.choose_worker))
    }

    /**
     * Обновляет состояние при нажатии на поле работника.
     */
    internal suspend fun processOnWorkerClick() {
        updateState(workerClickUpdate())
    }

    /**
     * Обновляет состояние и запускает загрузку текущей схемы для копирования.
     */
    internal suspend fun processOnCopyClick() {
        // The scheme currently shown becomes the copy source, with 0 when there is no current id.
        updateStateAndExecuteIntent(
            handler = processOnCopyClickUpdate(),
            intent = SalaryAddSchemeIntent.LoadCopiedScheme(schemeIdForCopy = state.value?.currentSchemeId ?: 0)
        )
    }

    /**
     * Обработчик изменения суммы фиксированной оплаты.
     * 
     * @param sum Введенное пользователем значение суммы в строковом виде
     */
    internal suspend fun processOnSumChanged(sum: String?) {
        updateState(sumChangedUpdate(sum))
    }

    /**
     * Обработчик выбора времени.
     * 
     * @param millis Выбранное пользователем время в миллисекундах
     */
    internal suspend fun processSelectTime(millis: Long) {
        updateState(selectTimeUpdate(millis))
    }

    // ───────────────────────────────────────────────────────────────────────────────
    // Изменения состояния, которые применяют обработчики выше
    // ───────────────────────────────────────────────────────────────────────────────

    private fun workerWarningConfirmUpdate(): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(showWorkerChangedWarning = false) }

    private fun workerWarningCancelUpdate(): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(showWorkerChangedWarning = false) }

    private fun workerClickUpdate(): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(showWorkerChangedWarning = true) }

    // A worker is set only when both its id and name are given; the begin date starts at today.
    private fun initParamsCreationUpdate(
        workerId: Long?,
        workerName: String?,
        screenType: SalarySchemeAddFragment.Companion.SalaryAddSchemeType,
    ): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState = {
        copy(
            worker = if (workerId == null || workerName == null) null else SchemeWorkerUi(id = workerId, name = workerName),
            screenType = screenType,
            currentSchemeId = null,
            dateOfBegin = DateUtil.createDottedDate(selectedDateMillis),
        )
    }

    private fun initParamsUpdate(
        workerId: Long?,
        workerName: String?,
        screenType: SalarySchemeAddFragment.Companion.SalaryAddSchemeType,
        schemeId: Long?,
    ): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState = {
        copy(
            worker = if (workerId == null || workerName == null) null else SchemeWorkerUi(id = workerId, name = workerName),
            screenType = screenType,
            currentSchemeId = schemeId,
        )
    }

    // The loaded scheme replaces the scheme data; its worker id and begin date are taken when present.
    private fun initSchemeValuesSuccessUpdate(
        masterData: SalarySchemeResponse,
    ): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState = {
        val master = masterData.data.masterData
        copy(
            worker = worker?.copy(id = master.workerId?.toLong() ?: worker.id),
            schemeData = master.toSalarySchemeUi(),
            dateOfBegin = master.beginDate ?: dateOfBegin,
        )
    }

    private fun updateWorkerUpdate(worker: SchemeWorkerUi?): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(worker = worker) }

    private fun updateCreatedEntriesUpdate(data: CreatedEntriesData): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(schemeData = schemeData.copy(createdEntriesData = data)) }

    private fun updateCompanySalesUpdate(data: CompanySalesData): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(schemeData = schemeData.copy(companySalesData = data)) }

    private fun updateSelfSalesUpdate(data: SelfSalesData): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(schemeData = schemeData.copy(selfSalesData = data)) }

    // An empty sum turns the hourly rate off; the sheet closes.
    private fun workHourPriceUpdate(sum: String?): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState = {
        val hour = FixedHourData(useFixedHour = !sum.isNullOrEmpty(), fixedHourPrice = sum?.toFloatOrNull())
        copy(
            schemeData = schemeData.copy(
                fixedData = schemeData.fixedData.copy(
                    useFixed = hour.useFixedHour || schemeData.fixedData.fixedDayData.useFixedDay,
                    fixedHourData = hour
                )
            ),
            workHourSettingBottomSheetShow = false
        )
    }

    // An empty sum turns the daily rate off; the sheet closes.
    private fun workDayPriceUpdate(sum: String?): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState = {
        val day = FixedDayData(useFixedDay = !sum.isNullOrEmpty(), fixedDayPrice = sum?.toFloatOrNull())
        copy(
            schemeData = schemeData.copy(
                fixedData = schemeData.fixedData.copy(
                    useFixed = day.useFixedDay || schemeData.fixedData.fixedHourData.useFixedHour,
                    fixedDayData = day
                )
            ),
            workDaySettingBottomSheetShow = false
        )
    }

    private fun workHourClickUpdate(sheetState: Boolean): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(workHourSettingBottomSheetShow = sheetState) }

    private fun workDayClickUpdate(sheetState: Boolean): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(workDaySettingBottomSheetShow = sheetState) }

    // Without settings the fixed data stays as it was.
    private fun fixedLengthUpdate(settings: FixedData?): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(schemeData = schemeData.copy(fixedData = settings ?: schemeData.fixedData)) }

    // The shown scheme becomes the copy source of a new scheme that begins today.
    internal fun processOnCopyClickUpdate(): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState = {
        copy(
            screenType = SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Copy,
            copiedSchemeId = currentSchemeId,
            currentSchemeId = null,
            selectedDateMillis = System.currentTimeMillis(),
            dateOfBegin = DateUtil.createDottedDate(System.currentTimeMillis()),
        )
    }

    // An empty or zero sum turns the guaranteed pay off.
    private fun sumChangedUpdate(sum: String?): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState = {
        copy(
            schemeData = schemeData.copy(
                guaranteedPayData = GuaranteedPayData(
                    useGuaranteed = !sum.isNullOrEmpty() && sum.toDoubleOrNull() != 0.0,
                    guaranteedSum = sum
                )
            )
        )
    }

    private fun selectTimeUpdate(millis: Long): suspend SalaryAddSchemeState.(SalaryAddSchemeState) -> SalaryAddSchemeState =
        { copy(selectedDateMillis = millis, dateOfBegin = DateUtil.createDottedDate(millis)) }

}
