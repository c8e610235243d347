/*
 * Flattens a nested JSON object into a list of WorkerSchedule items, one per worker and date pair.
 * Outer keys are worker ids and inner keys are dates, and each date object holds working hours, a
 * record count and break times. Items follow the key order of the JSON, grouped by worker.
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.entity.WorkerSchedule

class WorkerScheduleDeserializer : JsonDeserializer<WorkerScheduleResponse.WorkerScheduleData> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): WorkerScheduleResponse.WorkerScheduleData {
        val list = mutableListOf<WorkerSchedule>()
        val workerScheduleData = WorkerScheduleResponse.WorkerScheduleData(list)
        val jsonObject = json?.asJsonObject
        val workerKeys = jsonObject?.keySet() ?: emptySet()
        for (workerKey in workerKeys) {
            val workerObject = jsonObject?.getAsJsonObject(workerKey)
            for (dateKey in (workerObject?.keySet() ?: continue)) {
                val dateObject = workerObject.getAsJsonObject(dateKey)
                // Each worker key must parse as an integer, or toInt throws. The four time strings
                // stay null when absent, while count falls back to 0. The break start is read from
                // the snake_case key break_from, unlike the other keys.
                list.add(
                    WorkerSchedule(
                        workerId = workerKey.toInt(),
                        date = dateKey,
                        start = dateObject?.get("beginDate")?.asString,
                        end = dateObject?.get("endDate")?.asString,
                        count = dateObject?.get("records")?.asInt ?: 0,
                        startBreak = dateObject?.get("break_from")?.asString,
                        endBreak = dateObject?.get("breakEndDate")?.asString,
                    )
                )
            }
        }
        return workerScheduleData
    }
}
