/*
 * Holds the filter mode, the worker and category lists and the selection flags; actualWorkers
 * works out which workers the filter keeps.
 */
package ru.garnetix.beauty.business.common.compose.worker_filter

import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.entity.Worker

data class FilterState(
    var filterApplied: Boolean = false,//применили фильтр
    val workers: MutableList<Worker> = mutableListOf(),
    val categories: MutableList<CategoryCountedNM> = mutableListOf(),
    var showFilter: Boolean = false,
    var workersFilter: Boolean = true,//true - показываем список сотрудников, false - показываем список категорий
    val showSelection: Boolean = false

) {
    /**
     * Returns an empty list whenever the filter is not applied, in either mode, not the full list
     * of workers.
     */
    fun actualWorkers(): List<Worker> {
        //варианты фильтрации
        return if (workersFilter) {//фильтруем по сотрудникам
            if (filterApplied) workers.filter { it.selected }
            else emptyList()
        } else {//фильтруем по категориям
            if (filterApplied) {
                val categoryIds = categories.filter { it.isSelected }.map { it.id }
                // A worker with no category counts as id 0, so with categories 3 and 5 selected, a
                // worker in category 5 is kept and one with no category is dropped.
                workers.filter { categoryIds.contains(it.category?.id ?: 0) }
            } else emptyList()
        }
    }
}
