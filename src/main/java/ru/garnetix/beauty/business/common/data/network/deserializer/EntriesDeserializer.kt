/*
 * Accepts journal entries either as an object whose values are entries, with keys ignored, or as
 * an array. Each element is decoded with the shared RetrofitManager.gson. Both branches wrap the
 * list in WorkerJournal.Entries and call calculateTimeRange before returning, so callers get the
 * range already computed.
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.WorkerJournal

class EntriesDeserializer : JsonDeserializer<WorkerJournal.Entries?> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): WorkerJournal.Entries? {
        val entries = arrayListOf<Entry>()

        if (json.isJsonObject) {
            val entrySet = json.asJsonObject.entrySet()

            // Only values are kept, in the object's entry-set order, which for Gson's JsonObject
            // is insertion order.
            for ((_, value) in entrySet) {
                val entry = RetrofitManager.gson.fromJson(value, Entry::class.java)
                entries.add(entry)
            }
            val journalEntries= WorkerJournal.Entries(entries)
            // calculateTimeRange is called only after every entry has been added.
            journalEntries.calculateTimeRange()
            return journalEntries

        } else {



        // Any non-object input is treated as an array; a primitive or JSON null makes asJsonArray
        // throw IllegalStateException.
        val el = json.asJsonArray



            for (e in el) {
                val entry = RetrofitManager.gson.fromJson(e, Entry::class.java)
                entries.add(entry)
            }
            val journalEntries= WorkerJournal.Entries(entries)
            journalEntries.calculateTimeRange()
        return journalEntries}

    }
}
