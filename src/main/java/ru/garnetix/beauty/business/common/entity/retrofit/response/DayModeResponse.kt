/*
 * Response for the day mode: Gson parses the "masters" object into a map from Int keys to
 * WorkerJournal entries, and the map keeps the order of the entries. message has no annotation, so
 * Gson matches it by its own name.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerJournal
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.utils.GlobalScope

class DayModeResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<DayModeResponse.Data>(error, data) {

    class Data(
        var message: String? = null,

        @SerializedName("masters")
        var journalModel: LinkedHashMap<Int, WorkerJournal> = LinkedHashMap()
    ) {

        // Keeps only the keys that match a worker id, in the order of the global workers list
        private fun sortKeysByWorkersOrder(sourceKeys: ArrayList<String>): ArrayList<String> {
            val sortedKeys = ArrayList<String>()

            // The output follows the order of GlobalScope.workers, not the order of sourceKeys:
            // workers [3, 1, 2] with keys ["1", "3", "9"] give ["3", "1"].
            GlobalScope.workers.forEach { worker: Worker ->
                if (sourceKeys.contains(worker.id.toString())) {
                    sortedKeys.add(worker.id.toString())
                }
            }

            return sortedKeys
        }
    }
}
