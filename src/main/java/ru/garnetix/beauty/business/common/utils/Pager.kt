/*
 * Keeps a growing list of loaded items for a Compose lazy list and publishes snapshots of it
 * through a StateFlow. loadNextPage runs the subclass's loader in a main-thread coroutine, appends
 * the result and emits a new Data. The add, update and remove methods also emit, and every
 * emission sorts the list first. collectAsState watches the last visible row and calls
 * loadNextPage when that row comes within prefetchDistance of the end, or when the list is empty.
 */
package ru.garnetix.beauty.business.common.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class Pager<T: Any, K>(private val prefetchDistance: Int = 10) {

    /**
     * The one load in progress. It is cancelled before each new load, so only the latest load can
     * append.
     */
    private var job: Job? = null

    /**
     * Pager only clears nextPage, in reset(), and never advances it, so the loader has to move it
     * forward.
     */
    abstract suspend fun loader(page: K? = nextPage): List<T>?

    var nextPage: K? = null

    private var isLoading = false
    var isLoaded = false
    var endReached = false

    val listData = mutableListOf<T>()

    fun loadNextPage() {

        job?.cancel()

        if(!endReached) {
            // listData and the flow change only on the main thread, which is the thread
            // composition reads them on.
            job = CoroutineScope(Dispatchers.Main).launch {

                isLoading = true

                try {

                    val loadedList = loader()

                    // A null result only publishes that loading ended. An empty list sets endReached,
                    // so later calls launch nothing until reset().
                    if(loadedList != null) {
                        isLoaded = true

                        if(loadedList.isEmpty()) endReached = true

                        listData.addAll(loadedList.orEmpty())
                    }

                    publish(isLoading = false)
                } finally {
                    // Runs on success, on failure and on cancellation, so a cancelled load never
                    // leaves the flag stuck at true.
                    isLoading = false
                }
            }
        }
    }

    private fun publish(isLoading: Boolean) {
        // Sorting happens before every emission, so an index passed to addItem is not kept. With a
        // comparator by value, adding 5 at index 0 of [1, 3] publishes [1, 3, 5].
        sorted()
        _dataFlow.value = Data(listData, isLoaded, isLoading)
    }

    fun addItem(index: Int, item: T) {
        listData.add(index, item)
        publish(isLoading = false)
    }

    fun updateItem(index: Int, item: T) {
        listData[index] = item
        publish(isLoading = false)
    }

    fun removeItem(index: Int) {
        listData.removeAt(index)
        publish(isLoading = false)
    }

    /**
     * Read once at construction. A null comparator turns sorting off.
     */
    private val comparator = sortWith()

    abstract fun sortWith(): Comparator<in T>?

    fun sorted() {
        if (comparator != null) listData.sortWith(comparator!!)
    }

    /**
     * Holds listData itself rather than a copy. Each publish builds a new instance, so the
     * StateFlow emits every time.
     */
    inner class Data constructor(val list: List<T> = emptyList(),
                        val isLoaded: Boolean = false,
                        val isLoading: Boolean = false)

    private val _dataFlow = MutableStateFlow(Data())
    val dataFlow: StateFlow<Pager<T, K>.Data> = _dataFlow

    // Computed once when the pager is created
    private val canLoadMore = !isLoading && !endReached

    private var isReset = false

    /**
     * Publishes an empty list marked as loading before the new first page arrives. isLoaded keeps
     * its previous value.
     */
    fun reset() {

        listData.clear()

        nextPage = null
        endReached = false

        publish(isLoading = true)

        loadNextPage()
    }

    @Composable
    fun collectAsState(listState: LazyListState): State<Data> {

        val lastVisible by remember { derivedStateOf {
            if (listState.layoutInfo.visibleItemsInfo.isEmpty()) -1
            else listState.layoutInfo.visibleItemsInfo.last().index
        }
        }

        // Runs again each time the last visible index changes.
        LaunchedEffect(lastVisible) {
            val max = dataFlow.value.list.size
            val min = max - prefetchDistance
            // && binds tighter than ||. With 30 items and prefetchDistance 10, min is 20:
            // lastVisible 25 loads and 15 does not. An empty list always loads.
            if (min <= lastVisible && lastVisible <= max && canLoadMore || max == 0) loadNextPage()
        }

        return dataFlow.collectAsState()
    }
}
