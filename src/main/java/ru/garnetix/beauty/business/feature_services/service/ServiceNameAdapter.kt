/*
 * Backs an autocomplete text field with service names fetched from Repository instead of with a
 * fixed list. The Filter's performFiltering returns empty results at once and starts a coroutine
 * on the adapter's scope. After a 400 ms pause, that coroutine asks for up to 10 names and pushes
 * them through publishResults on the main thread. Queries shorter than three characters cancel any
 * pending search and clear the list. dispose() cancels the scope, which stops the pending search.
 */
package ru.garnetix.beauty.business.feature_services.service

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garnetix.beauty.business.common.data.Repository

class ServiceNameAdapter(context: Context, resource: Int) : ArrayAdapter<String>(context, resource), Filterable {

    /**
     * Holds the rows read by getCount and getItem in place of ArrayAdapter's own storage; it is
     * replaced as a whole on the main thread.
     */
    private var data: ArrayList<String> = arrayListOf()
    private var searchJob: Job? = null
    // Failures of the autocomplete search are silently ignored
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
    })
    /**
     * Most recent query of three or more characters; a finished search whose text no longer
     * matches it is dropped.
     */
    private var lastQuery: String = ""

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): String {
        return data[position]
    }

    fun dispose() {
        scope.cancel()
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The immediate return of performFiltering has null values, so this cast gives
                // null and the shown list stays as it is until the coroutine calls in with a real
                // list.
                val data = results?.values as? ArrayList<String>
                data?.let {
                    this@ServiceNameAdapter.data = it
                    // A non-empty result refreshes the rows; an empty one invalidates the data set
                    // instead.
                    if (results?.count ?: 0 > 0) {
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                }
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                val field = constraint?.toString() ?: ""

                // For example "ab" clears the suggestions, while "abc" starts a search.
                if (field.length < 3) {
                    searchJob?.cancel()
                    // The clear is posted to the main thread because the adapter's list is read
                    // from the UI.
                    scope.launch(Dispatchers.Main) {
                        data = arrayListOf()
                        notifyDataSetChanged()
                    }

                    filterResults.values = arrayListOf<String>()
                    filterResults.count = 0

                    return filterResults
                }

                // Cancelling the previous job during its delay means only the latest text reaches
                // the repository.
                searchJob?.cancel()
                lastQuery = field
                // Debounced search; results are published asynchronously on the main thread
                searchJob = scope.launch {
                    delay(400)

                    // A failed request gives null here, so an empty list is shown.
                    val result = Repository.instance.getServicesListForAutoComplete(field, 10).getOrNull()
                    val serviceNames = result?.servicesNames() ?: arrayListOf()

                    if (field == lastQuery) {
                        withContext(Dispatchers.Main) {
                            data = serviceNames
                            val filterResults = FilterResults()
                            filterResults.values = serviceNames
                            filterResults.count = serviceNames.size
                            publishResults(field, filterResults)
                        }
                    }
                }

                // Null values make the framework's call to publishResults a no-op, leaving the
                // current suggestions until the search completes.
                filterResults.values = null
                filterResults.count = 0

                return filterResults
            }

        }
    }
}
