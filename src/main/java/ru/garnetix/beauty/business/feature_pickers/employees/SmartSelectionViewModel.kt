/*
 * Backs a picker that lets the user choose employees or services, either one at a time or several
 * up to an optional cap. Every intent is handled in its own coroutine, and each handler rebuilds
 * the state with copy inside updateState. InitValues fills the item list from the workers held by
 * GlobalScope or from a services request, and for employees it also builds the category list. The
 * item, category and reset clicks then change the selection and enabled flags. Done reads the
 * final state and hands the selected items back through a result key and a bundle.
 */
package ru.garnetix.beauty.business.feature_pickers.employees

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common._domain._service.GetServicesUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionDataType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectionIntent
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectionState

/**
 * The item and Done handlers depend on the selectionTypeMode and selectionDataMode that InitValues
 * stores, so InitValues has to run first for those two handlers to behave.
 */
class SmartSelectionViewModel: BaseMVIViewModel<SmartSelectionState, SmartSelectionIntent>() {
    /**
     * The use case is built from the repository inherited from the base view model, and only the
     * service branch of InitValues calls it.
     */
    private val getServicesUseCase = GetServicesUseCase(repository)

    override fun getInitialState() = SmartSelectionState()

    override fun processIntents(intent: SmartSelectionIntent) {
        // Each intent is launched on the IO dispatcher, so the handlers run off the main thread,
        // and two intents sent in a row run in separate coroutines.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is SmartSelectionIntent.InitValues -> processInitValues(
                    dataType = intent.dataType,
                    selectionType = intent.selectionType,
                    itemsIdsList = intent.employeeIdsList,
                    preselectedIdsList = intent.preselectedIdsList
                )

                is SmartSelectionIntent.OnCategoryClick -> processOnCategoryClick(intent.category)

                is SmartSelectionIntent.OnItemClick -> processOnItemClick(intent.employee)

                SmartSelectionIntent.OnBackClick -> processOnBackClick()

                SmartSelectionIntent.OnResetClick -> processOnResetClick()

                SmartSelectionIntent.OnDoneClick -> processOnDoneClick()
            }
        }
    }

    // A multiple selection's limit, when count reaches it; -1 sets no limit.
    private fun SelectionType.limitReachedBy(count: Int) =
        (this as? SelectionType.Multiple)?.maxSelectionNumber?.let { it != -1 && count >= it } == true

    /**
     * Turns the incoming ids into display items. itemsIdsList is used only for services, while
     * employees always come from GlobalScope.workers.
     */
    private suspend fun processInitValues(
        dataType: SelectionDataType,
        selectionType: SelectionType,
        itemsIdsList: List<Int>,
        preselectedIdsList: List<Int>
    ) {
        // NONE leaves the state exactly as it was.
        when(dataType) {
            SelectionDataType.EMPLOYEE -> {
                updateState { oldState ->
                    val preselectedItemsCount = preselectedIdsList.size
                    // The title falls back from username to name to an empty string. An employee
                    // with no category gets categoryId -1.
                    var items = GlobalScope.workers.map { employee ->
                        SmartSelectableItemUi(
                            id = employee.id,
                            title = employee.username ?: employee.name ?: "",
                            isSelected = preselectedIdsList.contains(employee.id),
                            description = employee.category?.title ?: "",
                            categoryId = employee.category?.id ?: -1,
                            icon = employee.icon ?: ""
                        )
                    }

                    // With as many preselected items as a multiple limit allows, the unselected ones are disabled
                    if (selectionType.limitReachedBy(preselectedItemsCount)) {
                        // For example, take Multiple with a maxSelectionNumber of 2 and
                        // preselected ids [3, 7]. The limit is reached, so every item other than 3
                        // and 7 becomes disabled and cannot be tapped until one of those two is
                        // deselected.
                        items = items.map { item -> if(item.isSelected) item else item.copy(isEnabled = false) }
                    }

                    // Each worker first becomes a category entry with count 1. The entries are
                    // then grouped by id, and each group keeps its first entry with the counts
                    // summed. For example, three workers in category 5 and one worker with no
                    // category give {5: 3, -1: 1}.
                    var categories = ArrayList(GlobalScope.workers.map { employee ->
                        CategoryCountedUi(
                            id = employee.category?.id ?: -1,
                            title = employee.category?.title ?: "",
                            titleForMany = "",
                            count = 1,
                            isSelected = false
                        )
                    }.groupBy { it.id }.map { grouped ->
                        grouped.value.first().copy(
                            count = grouped.value.sumOf { it.count }
                        )
                    })

                    // The "all" entry is inserted at index 0, preselected, with the total number
                    // of workers as its count. The reset handler relies on this position when it
                    // reselects index 0.
                    categories.add(
                        0,
                        CategoryCountedUi(
                            id = -1,
                            title = App.getStr(R.string.all),
                            titleForMany = "",
                            count = GlobalScope.workers.size,
                            isSelected = true
                        )
                    )


                    // The selection mode and data mode are stored here so the later click and Done
                    // handlers can read them.
                    oldState.copy(
                        categoryList = categories,
                        itemsList = items,
                        selectionDataMode = dataType,
                        selectionTypeMode = selectionType
                    )
                }
            }

            SelectionDataType.SERVICE -> {
                // Requests the services for itemsIdsList. Failures are passed to onError and leave
                // the state unchanged.
                safeApiCall(
                    call = { getServicesUseCase(itemsIdsList) },
                    onSuccess = { servicesResponse ->
                        viewModelScope.launch(Dispatchers.IO) {
                            updateState { oldState ->

                                val preselectedItemsCount = preselectedIdsList.size
                                // A missing services list gives an empty item list. The duration
                                // text is shown only when exactly one id was requested, and the !!
                                // throws if DateUtil returns null for that service.
                                var items = servicesResponse.data.services?.map { service ->
                                    SmartSelectableItemUi(
                                        id = service.id,
                                        title = service.title ?: "",
                                        isSelected = preselectedIdsList.contains(service.id),
                                        description = if (itemsIdsList.size > 1) ""
                                        else DateUtil.getUiTime(service.realTime, false)!!,
                                        categoryId = service.category?.id ?: -1,
                                        icon = service.icon?.small ?: ""
                                    )
                                } ?: emptyList()

                                // With as many preselected items as a multiple limit allows, the unselected ones are disabled
                                if (selectionType.limitReachedBy(preselectedItemsCount)) {
                                    items = items.map { item -> if(item.isSelected) item else item.copy(isEnabled = false) }
                                }


                                // The category list is not touched here, so services keep whatever
                                // categories the state already had.
                                oldState.copy(
                                    itemsList = items,
                                    selectionDataMode = dataType,
                                    selectionTypeMode = selectionType
                                )
                            }
                        }
                    },
                    onError = { error ->
                        onError(error)
                    }
                )
            }

            SelectionDataType.NONE -> {
            }
        }
    }

    /**
     * Marks as selected every category whose id equals the clicked one and clears the rest. The
     * items themselves are not changed.
     */
    private suspend fun processOnCategoryClick(category: CategoryCountedUi) {
        updateState { oldState ->
            oldState.copy(
                categoryList = ArrayList(oldState.categoryList.map { itemCategory ->
                    itemCategory.copy(
                        isSelected = itemCategory.id == category.id
                    )
                })
            )
        }
    }

    private suspend fun processOnItemClick(item: SmartSelectableItemUi) {
        updateState { oldState ->
            when(val selectionType = oldState.selectionTypeMode) {
                // The clicked item is found by equality with the stored item. It toggles its own
                // flag and every other item is cleared, so at most one item stays selected.
                // Tapping the selected item again leaves nothing selected.
                SelectionType.Single -> {
                    oldState.copy(
                        itemsList = oldState.itemsList.map { listItem ->
                            if (listItem == item) listItem.copy(isSelected = !item.isSelected)
                            else listItem.copy(isSelected = false)
                        }
                    )
                }

                is SelectionType.Multiple -> {
                    // Disabled items are ignored, which keeps the selection count from going past
                    // the cap.
                    if(item.isEnabled) {
                        // Replaces the clicked item with a copy whose flag is flipped, then counts
                        // the selections from the new list.
                        val newItemsList = oldState.itemsList.update(item, item.copy(isSelected = !item.isSelected))
                        val selectedCount = newItemsList.count { item -> item.isSelected }

                        // With a cap of 3, selecting the third item disables all unselected items.
                        // Deselecting any one of them brings the count down to 2 and re-enables
                        // every item.
                        oldState.copy(
                            itemsList = when(selectionType.maxSelectionNumber) {
                                -1 -> newItemsList.map {item -> item.copy(isEnabled = true) }
                                else -> {
                                    if (selectedCount >= selectionType.maxSelectionNumber) {
                                        newItemsList.map { i -> if(i.isSelected) i else i.copy(isEnabled = false) }
                                    } else {
                                        newItemsList.map { i -> i.copy(isEnabled = true) }
                                    }
                                }
                            }
                        )
                    } else {
                        oldState
                    }
                }
            }
        }
    }

    /**
     * The view must be a BaseBottomDialog, because the hard cast throws for any other view.
     */
    private suspend fun processOnBackClick() {
        (view as BaseBottomDialog).closeDialog()
    }

    /**
     * Reselects the first category, which after employee init is the "all" entry. It also clears
     * every selection and re-enables every item, so the cap no longer blocks any of them.
     */
    private suspend fun processOnResetClick() {
        updateState { oldState ->
            val newCategories = ArrayList(oldState.categoryList.mapIndexed { index, itemCategory ->
                itemCategory.copy(
                    isSelected = index == 0
                )
            })
            val newItems = oldState.itemsList.map { item ->
                item.copy(isSelected = false, isEnabled = true)
            }
            oldState.copy(
                categoryList = newCategories,
                itemsList = newItems
            )
        }
    }

    private suspend fun processOnDoneClick() {
        // The result key depends on the data mode. It is null for NONE, and also before any init
        // has run.
        val resultCode = when (state.value?.selectionDataMode) {
            SelectionDataType.EMPLOYEE -> FRAGMENT_RESULT_SMART_SELECTED_EMPLOYEES
            SelectionDataType.SERVICE -> FRAGMENT_RESULT_SMART_SELECTED_SERVICES
            SelectionDataType.NONE -> null
            null -> null
        }

        val bundle = when (state.value?.selectionDataMode) {
            // For employees, the single key always holds the first selected item, or null when
            // nothing is selected. The list key is written only when at least one item is
            // selected.
            SelectionDataType.EMPLOYEE -> Bundle().apply {
                putParcelable(
                    BUNDLE_KEY_SMART_SELECTED_EMPLOYEE,
                    state.value?.itemsList?.firstOrNull { it.isSelected }
                )
                if (state.value?.itemsList?.any { it.isSelected } == true) putParcelableArrayList(
                    BUNDLE_KEY_SMART_SELECTED_EMPLOYEES,
                    ArrayList<ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi>().apply {
                        addAll(state.value?.itemsList?.filter { it.isSelected }
                            ?: mutableListOf())
                    })
            }
            // For services, only the list key is used, and it too is written only when at least
            // one item is selected.
            SelectionDataType.SERVICE -> Bundle().apply {
                if (state.value?.itemsList?.any { it.isSelected } == true) putParcelableArrayList(
                    BUNDLE_KEY_SMART_SELECTED_SERVICE,
                    ArrayList<ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi>().apply {
                        addAll(state.value?.itemsList?.filter { it.isSelected }
                            ?: mutableListOf())
                    })
            }
            SelectionDataType.NONE -> null
            null -> null
        }

        // When a result key exists, it is sent to the child fragments of the root activity on the
        // UI thread, with an empty bundle as the fallback. It is also passed to mviBack below,
        // which dismisses the picker.
        if (resultCode != null) {
            viewModelScope.launch {
                runOnUi {
                    (root as BaseActivity?)?.sendResultToChildFragments(
                        resultKey = resultCode,
                        bundle = bundle ?: Bundle()
                    )
                }
            }
        }

        (view as? SmartSelectionFragment)?.mviBack(
            resultCode = resultCode,
            bundle = bundle,
            dismiss = true
        )
    }

    /**
     * The keys are plain strings that receivers read the result under, so a receiver must use
     * these exact constants to get it.
     */
    companion object {
        const val FRAGMENT_RESULT_SMART_SELECTED_EMPLOYEES = "FRAGMENT_RESULT_SMART_SELECTED_EMPLOYEES"
        const val BUNDLE_KEY_SMART_SELECTED_EMPLOYEE = "BUNDLE_KEY_SMART_SELECTED_EMPLOYEE"
        const val BUNDLE_KEY_SMART_SELECTED_EMPLOYEES = "BUNDLE_KEY_SMART_SELECTED_EMPLOYEES"

        const val FRAGMENT_RESULT_SMART_SELECTED_SERVICES = "FRAGMENT_RESULT_SMART_SELECTED_SERVICES"
        const val BUNDLE_KEY_SMART_SELECTED_SERVICE = "BUNDLE_KEY_SMART_SELECTED_SERVICE"
    }
}
