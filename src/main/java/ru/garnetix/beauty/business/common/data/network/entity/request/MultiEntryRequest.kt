/*
 * Builds an ordered form map that saves several entries of one client. For each record id, it
 * sends the marker, the reminders, the review, an optional comment and promocode, and the break
 * length. LinkedHashMap keeps keys in the order they were put.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.findLongestServiceBrake

class MultiEntryRequest(multiEntries:ArrayList<MultiEntry>):LinkedHashMap<String,String>(){
    init {
        // Only the first MultiEntry gives the client, so the list must not be empty, and a null
        // client sends "null".
        put("client_id", "${multiEntries[0].client?.id}")
        multiEntries.forEach { multiEntry ->
            multiEntry.entries.forEach { entry ->
                put("records[${entry.id}][marker]", "${entry.marker}")
                // With no reminders, a single remind[] of 0 is sent and remind_confirm is left
                // out.
                if (entry.remindTimes.isEmpty()) {
                    put("records[${entry.id}][remind][]", "0")
                } else {
                    put("records[${entry.id}][remind_confirm]", "${entry.remindConfirm}")
                    entry.remindTimes.forEachIndexed { index, dateTime ->
                        put("records[${entry.id}][remind][$index]", "${dateTime.hour}")
                    }
                }
                put("records[${entry.id}][review]", "${entry.review}")
                entry.comment?.let { put("records[${entry.id}][comment]", it) }
                // Sends the longest service break found for this entry.
                put("records[${entry.id}][break_duration]", "${entry.findLongestServiceBrake()}")
                entry.promocode?.let { put("records[${entry.id}][promocode]", it) }
            }
        }
    }
}
