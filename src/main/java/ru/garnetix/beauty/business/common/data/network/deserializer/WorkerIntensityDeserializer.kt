/*
 * Flattens a nested JSON object into a list of WorkerIntensity items, one per worker and date
 * pair. Outer keys are worker ids and inner keys are dates, and each date maps to an object
 * holding intensity, count and old. Items come out grouped by worker, in the order the keys appear
 * in the JSON.
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerIntensityResponse
import ru.garnetix.beauty.business.common.entity.WorkerIntensity

class WorkerIntensityDeserializer : JsonDeserializer<WorkerIntensityResponse.WorkerIntensityData> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): WorkerIntensityResponse.WorkerIntensityData {
        // For example, {"5":{"d1":{"count":3}}} yields one item: worker 5, date "d1", count 3,
        // intensity 0f and old false.
        val list = mutableListOf<WorkerIntensity>()
        val workerIntensityData = WorkerIntensityResponse.WorkerIntensityData(list)
        // A null element leaves the list empty, while a root that is not a JSON object makes
        // asJsonObject throw.
        val jsonObject = json?.asJsonObject
        val workerKeys = jsonObject?.keySet() ?: emptySet()
        for (workerKey in workerKeys) {
            val workerObject = jsonObject?.getAsJsonObject(workerKey)
            for (dateKey in (workerObject?.keySet() ?: continue)) {
                val dateObject = workerObject.getAsJsonObject(dateKey)
                // Each worker key must be an integer string, or toInt throws. A missing field falls
                // back to 0, 0f or false.
                list.add(
                    WorkerIntensity(
                        workerId = workerKey.toInt(),
                        date = dateKey,
                        intensity = dateObject?.get("intensity")?.asFloat ?: 0f,
                        count = dateObject?.get("count")?.asInt ?: 0,
                        old = dateObject?.get("old")?.asBoolean ?: false,
                    )
                )
            }
        }
        return workerIntensityData
    }
}
