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
        viewModelScope.launch(Dispatchers.IO) { processIntentsAction(intent) }
    }

    /**
     * Подтверждает предупреждение о необходимости выбора работника перед настройкой схемы.
     * Обновляет состояние и переходит к экрану выбора работника.
     */
    private suspend fun processOnWorkerWarningConfirm() {
        // The state is updated before navigating, so the warning is already handled when the
        // selection screen opens.
        updateState(workerWarningConfirmUpdate())
        view?.mviForward(SalarySelectWorkerFragment.newInstance())
    }

    /**
     * Отменяет предупреждение о необходимости выбора работника перед настройкой схемы.
     * Обновляет состояние.
     */
    private suspend fun processOnWorkerWarningCancel() {
        updateState(workerWarningCancelUpdate())
    }

    /**
     * Проверяет, выбран ли работник, перед возможностью настройки схемы.
     * Если работник не выбран, перенаправляет на экран выбора работника.
     * Если работник выбран, ничего не происходит (настройка продолжается).
     */
    private fun processCheckWorkerExist() {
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
    private suspend fun processInitFullSchemeData(
        screenType: SalarySchemeAddFragment.SalaryAddSchemeType,
        schemeData: SchemeDataUi
    ) {
        // The worker check follows the update so that full scheme data without a worker leads to
        // worker selection.
        updateStateAndExecuteIntent(
            stateUpdate = { it.copy(screenType = screenType, schemeData = schemeData) },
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
    private suspend fun processInitParams(
        screenType: SalarySchemeAddFragment.SalaryAddSchemeType?,
        schemeId: Long?,
        workerName: String?,
        workerId: Long?
    ) {
        // Creation only checks for a worker. Copy and both view types load the scheme by id first.
        // A null type leaves the state untouched.
        when (screenType) {
            SalarySchemeAddFragment.SalaryAddSchemeType.Creation -> {
                updateStateAndExecuteIntent(
                    stateUpdate = initParamsCreationUpdate(workerId, workerName, screenType),
                    intent = SalaryAddSchemeIntent.CheckWorkerExist
                )
                return
            }

            SalarySchemeAddFragment.SalaryAddSchemeType.Copy,
            SalarySchemeAddFragment.SalaryAddSchemeType.AdminView,
            SalarySchemeAddFragment.SalaryAddSchemeType.WorkerView -> {
                // A missing scheme id is loaded as 0. Copy also starts with the plain scheme load;
                // the copy-specific load comes from the copy action.
                updateStateAndExecuteIntent(
                    stateUpdate = initParamsUpdate(workerId, workerName, screenType, schemeId),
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
    private suspend fun processInitSchemeValues(schemeId: Long) {
        // The dialog is shown through a Main launch that is not awaited, so the request may start
        // first. The later hide also goes through the Main dispatcher and is queued after this
        // show.
        viewModelScope.launch(Dispatchers.Main) {
            view?.showProgressDialog()
        }

        safeApiCall(
            call = { Repository.getInstance().apiGetSalarySchemeById(schemeId = schemeId) },
            onSuccessAction = { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    view?.hideProgressDialog()
                }
                viewModelScope.launch(Dispatchers.IO) {
                    // The state update runs in its own IO coroutine, apart from hiding the dialog,
                    // so the dialog may close before or after the new values reach the state.
                    updateState(initSchemeValuesSuccessUpdate(masterData = result))
                }
            },
            onErrorAction = {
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
    private suspend fun processLoadCopiedScheme(schemeIdForCopy: Long) {
        runOnUi { view?.showProgressDialog() }

        // The exceptions request starts only after the scheme request succeeds. The dialog stays
        // up until both finish, and a failure in either one hides it and reports the error.
        safeApiCall(
            call = { Repository.getInstance().apiGetSalarySchemeById(schemeId = schemeIdForCopy) },
            onSuccessAction = { salarySchemeDetailInfo ->
                safeApiCall(
                    call = { Repository.getInstance().apiGetCompanySalesExceptionsById(schemeIdForCopy) },
                    onSuccessAction = { exceptionResponse ->
                        runOnUi { view?.hideProgressDialog() }
                        val schemeData = salarySchemeDetailInfo.data.masterData.toSalarySchemeUi()

                        val copiedCompanySales = schemeData.companySalesData.copy(
                            companySalesExceptions = exceptionResponse.data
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
                                hasExceptions = false,
                                selfSalesExceptions = emptyList()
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
                    onErrorAction = {
                        runOnUi { view?.hideProgressDialog() }
                        onError(it)
                    }
                )
            },
            onErrorAction = {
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
    private suspend fun processOnSaveClick() {
        val currentState = state.value

        // A null screen type returns without a request or navigation. WorkerView gives a null
        // request, so nothing is sent and the screen stays open.
        val request = when (currentState?.screenType) {
            SalarySchemeAddFragment.SalaryAddSchemeType.Creation,
            SalarySchemeAddFragment.SalaryAddSchemeType.Copy -> {
                // Creation and Copy both create a new scheme. Without a selected worker the user
                // id falls back to 0, and copyId passes whatever copiedSchemeId holds.
                Repository.getInstance().apiSaveSalaryScheme(
                    SalarySchemeCreateRequest(
                        userId = currentState.worker?.id ?: 0,
                        startDate = currentState.dateOfBegin,
                        copyId = currentState.copiedSchemeId,
                        data = currentState.schemeData.toSalarySchemeDataNM()
                    )
                )
            }

            // Only AdminView edits in place. A missing current scheme id is sent as 0.
            SalarySchemeAddFragment.SalaryAddSchemeType.AdminView -> {
                Repository.getInstance().apiEditSalaryScheme(
                    id = currentState.currentSchemeId ?: 0L,
                    SalarySchemeEditRequest(
                        userId = currentState.worker?.id ?: 0,
                        data = currentState.schemeData.toSalarySchemeDataNM(),
                        startDate = currentState.dateOfBegin
                    )
                )
            }

            SalarySchemeAddFragment.SalaryAddSchemeType.WorkerView -> null
            null -> return
        }

        request?.let {
            safeApiCall(
                call = { request },
                onSuccessAction = {
                    view?.mviBack(
                        "FRAGMENT_RESULT_SCHEME_SAVED",
                        Bundle().apply { putBoolean("BUNDLE_KEY_SCHEME_SAVED", true) }
                    )
                },
                onErrorAction = { onError(it) }
            )
        }
    }

    /**
     * Удаляет текущую схему оплаты труда с сервера.
     * Показывает индикатор загрузки, вызывает API для удаления и после успеха
     * возвращается назад с флагом сохранения схемы.
     * При ошибке отображает сообщение об ошибке.
     */
    private suspend fun processOnDeleteClick() {
        viewModelScope.launch(Dispatchers.Main) { view?.showProgressDialog() }
        // With no current scheme id, the delete request is sent for id 0.
        safeApiCall(
            call = { Repository.getInstance().apiDeleteSalaryScheme(schemeId = state.value?.currentSchemeId ?: 0) },
            onSuccessAction = {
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
            onErrorAction = {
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
    private suspend fun processUpdateWorker(worker: SchemeWorkerUi?) {
        updateState(updateWorkerUpdate(worker = worker))
    }

    /**
     * Обновляет данные настроек процентов от созданных записей.
     * 
     * @param createdEntriesData Обновленные данные о процентах от созданных записей
     */
    private suspend fun processUpdateCreatedEntries(createdEntriesData: CreatedEntriesData) {
        updateState(updateCreatedEntriesUpdate(createdEntriesData))
    }

    /**
     * Обновляет данные настроек процентов от продаж компании.
     * 
     * @param companySales Обновленные данные о процентах компании
     */
    private suspend fun processUpdateCompanySales(companySales: CompanySalesData) {
        updateState(updateCompanySalesUpdate(companySales))
    }

    /**
     * Обновляет данные настроек процентов от собственных продаж работника.
     * 
     * @param selfSalesData Обновленные данные о процентах сотрудника
     */
    private suspend fun processUpdateSelfSales(selfSalesData: SelfSalesData) {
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
    private suspend fun processOnConfirmEditWorkHourPrice(workHourSum: String?) {
        updateState(workHourPriceUpdate(workHourSum))
    }

    /**
     * Сохраняет введенное значение ставки за день.
     * 
     * @param workDaySum Введенное пользователем значение суммы
     */
    private suspend fun processOnConfirmEditWorkDayPrice(workDaySum: String?) {
        updateState(workDayPriceUpdate(workDaySum))
    }

    /**
     * Обновляет состояние открытия/закрытия окна редактирования ставки за час.
     * 
     * @param sheetState true - открыть окно, false - закрыть
     */
    private suspend fun processOnWorkHourClick(sheetState: Boolean) {
        updateState(workHourClickUpdate(sheetState))
    }

    /**
     * Обновляет состояние открытия/закрытия окна редактирования ставки за день.
     * 
     * @param sheetState true - открыть окно, false - закрыть
     */
    private suspend fun processOnWorkDayClick(sheetState: Boolean) {
        updateState(workDayClickUpdate(sheetState))
    }

    /**
     * Открывает экран настройки длительности визита.
     * Передает текущие данные о фиксированной оплате в экран настройки параметров.
     */
    private suspend fun processOnVisitLengthClick() {
        // Without scheme data, the settings screen gets an empty FixedData instead of null.
        view?.mviForward(
            CommonSettingsFragment.newInstance(
                mode = SettingsMode.LONG_VISIT,
                data = state.value?.schemeData?.fixedData ?: FixedData()
            )
        )
    }

    /**
     * Обновляет параметры фиксированной оплаты и длительности визита в состоянии.
     * 
     * @param settings Новые данные о фиксированной оплате и длительности визита
     */
    private suspend fun processUpdateFixedLengthAndPaymentData(settings: FixedData?) {
        updateState(fixedLengthUpdate(settings = settings))
    }

    // ───────────────────────────────────────────────────────────────────────────────
    // Навигация к экранам настройки по категориям
    // ───────────────────────────────────────────────────────────────────────────────
    
    /**
     * Открывает экран настройки процентов компании с текущими данными о процентах и исключениях.
     * Передает текущие данные и ID схемы в CompanySalesPercentFragment.
     */
    private suspend fun processOnCompanySalesClick() {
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
    private suspend fun processOnCreatedEntryClick() {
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
    private suspend fun processOnSelfSalesClick() {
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
    private suspend fun processOnWorkerClick() {
        updateState(workerClickUpdate())
    }

    /**
     * Обновляет состояние и запускает загрузку текущей схемы для копирования.
     */
    private suspend fun processOnCopyClick() {
        // The scheme currently shown becomes the copy source, with 0 when there is no current id.
        updateStateAndExecuteIntent(
            stateUpdate = processOnCopyClickUpdate(),
            intent = SalaryAddSchemeIntent.LoadCopiedScheme(schemeIdForCopy = state.value?.currentSchemeId ?: 0)
        )
    }

    /**
     * Обработчик изменения суммы фиксированной оплаты.
     * 
     * @param sum Введенное пользователем значение суммы в строковом виде
     */
    private suspend fun processOnSumChanged(sum: String?) {
        updateState(sumChangedUpdate(sum))
    }

    /**
     * Обработчик выбора времени.
     * 
     * @param millis Выбранное пользователем время в миллисекундах
     */
    private suspend fun processSelectTime(millis: Long) {
        updateState(selectTimeUpdate(millis))
    }

}
