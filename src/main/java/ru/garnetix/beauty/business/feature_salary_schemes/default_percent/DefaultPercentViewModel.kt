/*
 * A ViewModel that edits a salary scheme's default percent and its per-item exceptions, holding
 * two lists in state: allExceptionsList, the full set, and selectedExceptionsList, only the
 * entries whose percent or money is set. Each intent is dispatched to a handler that rewrites
 * state through updateState. Some handlers merge selected values into the full list and then chain
 * a follow-up intent (GoBackWithResult, GoToAddExceptions or FilterSelectedSchemes) via
 * updateStateAndExecuteIntent. Results leave through a Bundle passed to view.mviBack. InitValues
 * is expected first, since it fills mode, both lists, currency and chips.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.compose.chip.CategoryChipModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentIntent
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentMode
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentState
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.DefaultPercentAddFragment

/**
 * ViewModel для фрагмента процента по умолчанию
 */
class DefaultPercentViewModel : BaseMVIViewModel<DefaultPercentState, DefaultPercentIntent>() {
    // Изначальный список исключений из входных параметров
    private var oldExceptions = listOf<SchemeSelectableExceptionUi>()

    /**
     * Starts from default values; the real values arrive with the InitValues intent.
     */
    override fun getInitialState(): DefaultPercentState {
        return DefaultPercentState()
    }

    override fun processIntents(intent: DefaultPercentIntent) {
        // Each intent runs in its own coroutine on Dispatchers.IO, so handlers never run on the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is DefaultPercentIntent.InitValues -> processInitValues(
                    intent.defaultPercent,
                    intent.mode,
                    intent.workerId,
                    intent.schemeId,
                    intent.exceptionsList,
                    intent.categoriesList,
                )

                is DefaultPercentIntent.OnPercentChange -> processOnPercentChange(intent.percent)
                is DefaultPercentIntent.OnReadyClick -> processOnReadyClick()

                is DefaultPercentIntent.OnBottomSheetDismiss -> processOnBottomSheetDismiss()
                is DefaultPercentIntent.OnExceptionClick -> processOnExceptionClick(intent.exception)
                is DefaultPercentIntent.OnUpdateExceptions -> processOnUpdateExceptions(
                    intent.exceptionsList,
                    intent.percent,
                    intent.money,
                )

                is DefaultPercentIntent.OnDeleteExceptions -> processOnDeleteExceptions(intent.exceptionsList)

                is DefaultPercentIntent.OnAddDefaultPercentClick -> processOnAddDefaultPercentClick()
                // Object intents are matched by equality rather than with is.
                DefaultPercentIntent.GoToAddExceptions -> processGoToAddExceptions()

                is DefaultPercentIntent.OnExceptionsUpdate -> processOnExceptionsUpdate(intent.updatedExceptions)
                is DefaultPercentIntent.OnExceptionDelete -> processOnExceptionDelete(intent.exception)
                // Also chained internally by processOnReadyClick once the merged list is in state.
                DefaultPercentIntent.GoBackWithResult -> processGoBackWithResult()
                // Chained after processOnExceptionDelete so the cleared entry disappears from the
                // bottom sheet list.
                DefaultPercentIntent.FilterSelectedSchemes -> processFilterSelectedSchemes()
            }
        }
    }

    /**
     * Keeps only entries with a percent or money value; a null list becomes an empty list.
     */
    private suspend fun processFilterSelectedSchemes() {
        updateState {
            val selectedExceptions = it.selectedExceptionsList
                ?.filter { scheme -> scheme.percent != null || scheme.money != null } ?: emptyList()
            it.copy(selectedExceptionsList = selectedExceptions)
        }
    }

    /**
     * Возвращает начальный процент и список исключений с обновленными значениями и закрывается
     */
    private fun processGoBackWithResult() {
        // Not suspend: it reads state.value directly, and a null percent is sent as 0.
        val bundle = Bundle()
        bundle.putInt("BUNDLE_KEY_DEFAULT_PERCENT", state.value?.percent ?: 0)

        // Only COMPANY_SALES picks the company key; every other mode, including a null state,
        // falls back to the self-sales key.
        val exceptionKey = if (state.value?.mode == DefaultPercentMode.COMPANY_SALES) {
            "BUNDLE_KEY_COMPANY_SALES_EXCEPTIONS"
        } else {
            "BUNDLE_KEY_SELF_SALES_EXCEPTIONS"
        }
        // putParcelableArrayList needs an ArrayList, so the list is wrapped; a null list is put as
        // null.
        bundle.putParcelableArrayList(exceptionKey, state.value?.allExceptionsList?.let { ArrayList(it) })
        // The caller must listen for this result name to receive the percent and exceptions.
        view?.mviBack("FRAGMENT_RESULT_DEFAULT_PERCENT_AND_EXCEPTIONS", bundle)
    }

    /**
     * Удаление отдельного исключения.
     * Сначала в selectedExceptions удаляются проценты/деньги, а затем в allExceptions подставляются проценты/деньги
     * из selectedExceptions по id. Потом происходит фильтрация selectedExceptions, чтобы в шторке удалить исключение
     */
    private suspend fun processOnExceptionDelete(exception: SchemeSelectableExceptionUi) {
        // The entry is found with ==, not by id, so the passed object must equal the stored entry
        // in every compared field.
        updateStateAndExecuteIntent(
            handler = {
                val selectedExceptions = it.selectedExceptionsList.map { exceptionUi ->
                    if (exceptionUi == exception) {
                        // Clearing both values is what lets FilterSelectedSchemes drop the entry
                        // afterwards.
                        exceptionUi.copy(
                            percent = null,
                            money = null,
                        )
                    } else exceptionUi
                }
                val mapOfSelectedExceptions = selectedExceptions.associateBy { exceptionUi ->
                    exceptionUi.id
                } ?: mapOf()

                val allExceptions = it.allExceptionsList.map { exceptionUi ->
                    val selectedException = mapOfSelectedExceptions[exceptionUi.id]
                    // Entries are matched by id: if selected id 5 now has percent and money null,
                    // allExceptionsList id 5 is cleared too, while ids absent from the selection
                    // keep their values.
                    if (selectedException != null) {
                        exceptionUi.copy(
                            percent = selectedException.percent,
                            money = selectedException.money,
                        )
                    } else exceptionUi
                }
                it.copy(
                    allExceptionsList = allExceptions,
                    selectedExceptionsList = selectedExceptions,
                )
            },
            intent = DefaultPercentIntent.FilterSelectedSchemes,
        )
    }

    /**
     * Обновление списков с исключениями
     */
    private suspend fun processOnExceptionsUpdate(updatedExceptions: ArrayList<SchemeSelectableExceptionUi>) {
        // Takes the add screen's list as the new full list and derives the selection from it; for
        // example, entries {1: 10%, 2: none} give selected [1].
        updateState {
            it.copy(
                allExceptionsList = updatedExceptions,
                selectedExceptionsList = updatedExceptions.filter { scheme ->
                    scheme.percent != null || scheme.money != null
                },
            )
        }
    }

    /**
     * Переход к добавлению исключений с передачей режима, списка исключений и категорий
     */
    private fun processGoToAddExceptions() {
        // Falls back to SELF_SALES, empty exceptions and empty chips when state is null; the add
        // screen gets the full list, so it can show entries without values.
        view?.mviForward(
            DefaultPercentAddFragment.newInstance(
                defaultPercentScreenMode = state.value?.mode ?: DefaultPercentMode.SELF_SALES,
                allExceptionsList = state.value?.allExceptionsList ?: listOf(),
                categories = state.value?.chipList ?: listOf(),
            ),
        )
    }

    /**
     * Обновление процентов и денег у переданных исключений в списке выбранных исключений
     */
    private suspend fun processOnUpdateExceptions(
        exceptionsList: List<SchemeSelectableExceptionUi>,
        percent: String?,
        money: String?,
    ) {
        // Both values are parsed per call: percent "15" gives 15, "abc" gives null; money "12.5"
        // gives 12.5f. If both parse to null, the entry drops out of the selection.
        updateState { currentState ->
            val schemeIdsList = exceptionsList.map { it.id }
            // Both lists take the new values for the passed ids, so entries that leave the
            // selection are cleared in allExceptionsList too.
            val exceptions = currentState.selectedExceptionsList.map {
                // List.contains is a linear scan of the passed ids for each entry, matching by id
                // only.
                if (schemeIdsList.contains(it.id)) {
                    // isSelected is reset so no highlight survives the closed bottom sheet.
                    it.copy(
                        percent = percent?.toIntOrNull(),
                        money = money?.toFloatOrNull(),
                        isSelected = false,
                    )
                } else it
            }
            // The same parsed values are written to the full list, keeping both lists in step for
            // the final result.
            val allExceptions = currentState.allExceptionsList.map {
                if (schemeIdsList.contains(it.id)) {
                    it.copy(
                        percent = percent?.toIntOrNull(),
                        money = money?.toFloatOrNull(),
                    )
                } else it
            }
            currentState.copy(
                allExceptionsList = allExceptions,
                selectedExceptionsList = exceptions.filter { scheme ->
                    scheme.percent != null || scheme.money != null
                },
                showBottomSheet = false,
            )
        }
    }

    /**
     * Удаление процентов и денег у переданных исключений в списке выбранных исключений
     */
    private suspend fun processOnDeleteExceptions(exceptionsList: List<SchemeSelectableExceptionUi>) {
        // Handles a batch removal. Each passed id loses its percent and money in both lists, and
        // the sheet is closed.
        updateState { currentState ->
            val schemeIdsList = exceptionsList.map { it.id }
            // Removed ids are cleared in allExceptionsList too, since they are absent from later merges.
            val allExceptions = currentState.allExceptionsList.map {
                // The full list is cleared first. Later merges only copy ids still in the
                // selection, so these values would otherwise remain.
                if (schemeIdsList.contains(it.id)) {
                    it.copy(
                        percent = null,
                        money = null,
                    )
                } else it
            }
            // Cleared entries also lose isSelected before the filter removes them from the
            // selection.
            val exceptions = currentState.selectedExceptionsList.map {
                if (schemeIdsList.contains(it.id)) {
                    it.copy(
                        percent = null,
                        money = null,
                        isSelected = false,
                    )
                } else it
            }
            currentState.copy(
                allExceptionsList = allExceptions,
                selectedExceptionsList = exceptions.filter { scheme ->
                    scheme.percent != null || scheme.money != null
                },
                showBottomSheet = false,
            )
        }
    }

    /**
     * Выделение нажатого исключения и открытие шторки
     */
    private suspend fun processOnExceptionClick(exception: SchemeSelectableExceptionUi) {
        // Only the entry equal to the clicked one gets isSelected = true; other entries keep
        // whatever flag they had.
        updateState {
            it.copy(
                selectedExceptionsList = it.selectedExceptionsList.map { exceptionUi ->
                    if (exceptionUi == exception) {
                        // The flag marks which entries the bottom sheet edits; the update and
                        // delete handlers reset it afterwards.
                        exceptionUi.copy(isSelected = true)
                    } else {
                        exceptionUi
                    }
                },
                showBottomSheet = true,
            )
        }
    }

    /**
     * Убираем выделение с исключений и скрываем шторку
     */
    private suspend fun processOnBottomSheetDismiss() {
        // Clears every selection flag, not just one, so a dismissed sheet leaves nothing
        // highlighted.
        updateState {
            it.copy(
                selectedExceptionsList = it.selectedExceptionsList.map { exceptionUi ->
                    exceptionUi.copy(isSelected = false)
                },
                showBottomSheet = false,
            )
        }
    }

    /**
     * Инициализация фрагмента входными значениями
     */
    private suspend fun processInitValues(
        defaultPercent: Int,
        mode: DefaultPercentMode,
        workerId: Long,
        schemeId: Long,
        exceptionsList: List<SchemeSelectableExceptionUi>,
        categoriesList: List<CategoryChipModel>,
    ) {
        // Repository.instance.checkedProject supplies only the currency symbol shown with money
        // values.
        val project = Repository.instance.checkedProject
        oldExceptions = exceptionsList

        // The selection is derived with the same percent-or-money filter used by the other
        // handlers.
        updateState {
            it.copy(
                percent = defaultPercent,
                allExceptionsList = exceptionsList,
                selectedExceptionsList = exceptionsList.filter { scheme ->
                    scheme.percent != null || scheme.money != null
                },
                mode = mode,
                workerId = workerId,
                schemeId = schemeId,
                currency = project.currencySymbol,
                chipList = categoriesList,
            )
        }
    }

    /**
     * Если список выбранных исключений не пустой, то переносим их значения в общий список и возвращаем результат.
     * Иначе возвращаем процент и список исключений с очищенными процентами и деньгами
     */
    private suspend fun processOnReadyClick() {
        // Branch on whether any exception carries a value. With entries, their values are merged
        // by id into the full list, then GoBackWithResult sends it.
        if (state.value?.selectedExceptionsList.isNullOrEmpty().not()) {
            updateStateAndExecuteIntent(
                handler = {
                    val mapOfExceptions = it.selectedExceptionsList.associateBy { scheme ->
                        scheme.id
                    } ?: mapOf()
                    val allExceptions = it.allExceptionsList.map { scheme ->
                        val selectedScheme = mapOfExceptions[scheme.id]
                        if (selectedScheme != null) {
                            scheme.copy(
                                percent = selectedScheme.percent,
                                money = selectedScheme.money,
                            )
                        } else {
                            scheme
                        }
                    }
                    it.copy(
                        allExceptionsList = allExceptions,
                    )
                },
                intent = DefaultPercentIntent.GoBackWithResult,
            )
        } else {
            // No exception has a value here, so the result is built inline rather than through
            // GoBackWithResult.
            val bundle = Bundle()
            bundle.putInt("BUNDLE_KEY_DEFAULT_PERCENT", state.value?.percent ?: 0)
            // Выбираем ключ для отправки массива нужных исключений в зависимости от того, в каком режиме сейчас мы находимся
            val exceptionKey = if (state.value?.mode == DefaultPercentMode.COMPANY_SALES) {
                "BUNDLE_KEY_COMPANY_SALES_EXCEPTIONS"
            } else {
                "BUNDLE_KEY_SELF_SALES_EXCEPTIONS"
            }
            // Очищаем проценты и деньги у всех исключений
            val exceptions = state.value?.allExceptionsList?.map { exception ->
                exception.copy(
                    percent = null,
                    money = null,
                )
            }?.let { ArrayList(it) }
            // Every entry in this result has percent and money null; a null full list is put as
            // null.
            bundle.putParcelableArrayList(exceptionKey, exceptions)
            // Uses the same result name as processGoBackWithResult, so the receiver handles both
            // branches alike.
            view?.mviBack("FRAGMENT_RESULT_DEFAULT_PERCENT_AND_EXCEPTIONS", bundle)
        }
    }

    /**
     * При изменении процента убираем по краям тире, пробелы и переносы строк. Если строка пустая,
     * не является числом или процент больше 100, то ему присваивается значение ноль
     */
    private suspend fun processOnPercentChange(percent: String) {
        // Only leading and trailing dashes, spaces and newlines are removed; inner characters
        // stay, so "1 0" fails to parse.
        val fixedPercent = percent.trim('-', ' ', '\n')
        // Values are never rejected, only coerced: "-5\n" gives 5, "150" gives 0, "" gives 0, and
        // "abc" gives 0 through the null fallback.
        updateState {
            val defaultPercent = when {
                // The elvis binds tighter than >, so this reads (toIntOrNull() ?: 0) > 100.
                fixedPercent.isEmpty() || fixedPercent.toIntOrNull() ?: 0 > 100 -> 0
                else -> {
                    // Negative numbers cannot reach this point because the leading dash is
                    // trimmed.
                    fixedPercent.toIntOrNull() ?: 0
                }
            }
            it.copy(
                percent = defaultPercent,
            )
        }
    }

    /**
     * Перенос значений выбранных исключений в общий список и переход к добавлению исключений
     */
    private suspend fun processOnAddDefaultPercentClick() {
        // Selected values are merged by id into the full list before navigating, so the add screen
        // starts from the current values.
        updateStateAndExecuteIntent(
            handler = {
                val mapOfExceptions = it.selectedExceptionsList.associateBy { scheme ->
                    scheme.id
                } ?: mapOf()
                val allExceptions = it.allExceptionsList.map { scheme ->
                    val selectedScheme = mapOfExceptions[scheme.id]
                    // Only ids present in the selection are overwritten; other entries pass
                    // through unchanged.
                    if (selectedScheme != null) {
                        scheme.copy(
                            percent = selectedScheme.percent,
                            money = selectedScheme.money,
                        )
                    } else {
                        // Entries without a selected counterpart keep their current percent and
                        // money.
                        scheme
                    }
                }
                it.copy(
                    allExceptionsList = allExceptions,
                )
            },
            intent = DefaultPercentIntent.GoToAddExceptions,
        )
    }

}
