/*
 * Builds the form fields for saving an appointment from an Entry and a time string, which is first
 * converted by AmPmUtils.convertFromAmPm. Reminder, service and media lists are expanded into
 * indexed keys, and an empty reminder or media list is sent as a single placeholder entry. For
 * media values, the extension and the file server prefix are stripped from each link, with the
 * prefix taken from the Repository singleton.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.entry.FileMedia
import ru.garnetix.beauty.business.common.entity.entry.PhotoMedia
import ru.garnetix.beauty.business.common.utils.AmPmUtils

class UpdateAppointmentRequest(entry: Entry, time: String) : HashMap<String, String>() {

    init {

        val changeTime =
            AmPmUtils.convertFromAmPm(time)

        // An entry id of 0 sends no apid key.
        if (entry.id != 0L) put(
            "apid",
            entry.id.toString()
        )

        // A null client gives the text "null" here.
        put("client", entry.client?.id.toString())
        entry.date?.let { put("date", it) }
        put("time", changeTime)
        put("marker", entry.marker.toString())
        put("master", entry.workerId.toString())
        entry.comment?.let { put("comments", it) }

        if (entry.remindTimes.isEmpty()) {
            put("remind[]", "0")
        } else {
            // Only the hour of each reminder is sent. For example, hours 1 and 24 give
            // remind[0]="1" and remind[1]="24".
            entry.remindTimes.forEachIndexed { index, remind ->
                put("remind[$index]", remind.hour.toString())
            }
        }

        put("review", entry.review.toString())
        put(
            "remind_confirm",
            entry.remindConfirm.toString()
        )

        entry.promocode?.let { put("promocode", it) }

        val services: ArrayList<Service> = entry.services

        // Each service adds four keys under its index, so services[0] and services[1] never
        // overwrite each other.
        services.forEachIndexed { i, service ->
            put("service[$i][id]=", service.id.toString())
            put("service[$i][time]", service.realTime.toString())
            put(
                "service[$i][discount_sum]",
                service.realDiscountSum.toString()
            )
            put("service[$i][cost]", service.cost?.value.toString())
        }

        if (entry.mediaList.isNotEmpty()) {
            // A photo value has the form "0;id;path;0;0", where path is the link without its last
            // extension and with the file server removed. For example, fileServer + "a/b.jpg"
            // becomes "a/b". A file value also adds its name without extension and its rawFormat.
            // Any other media type sends an empty string.
            entry.mediaList.forEachIndexed { i, media ->
                val value = when (media) {
                    is PhotoMedia -> {
                        "0;${media.id};${
                            media.link.substringBeforeLast(".")
                                .replace(Repository.getInstance().fileServer, "")
                        };0;0"
                    }
                    is FileMedia -> {
                        "0;${media.id};${
                            media.link.substringBeforeLast(".").replace(
                                Repository.getInstance().fileServer, ""
                            )
                        };${media.name.substringBeforeLast(".")};0;${media.rawFormat};0"
                    }
                    else -> ""
                }
                put("files[$i]=", value)
            }
        } else {
            // With no media, a single empty files entry is still sent.
            put("files[0]=", "")
        }

        // A null isConfirmed adds no confirmed key.
        when (entry.isConfirmed) {
            true -> put("confirmed", "1")
            false -> put("confirmed", "0")
            else -> { }
        }

        // Any came value other than 1 or 2 is sent as an empty string.
        put(
            "came",
            when(entry.came){
                1 -> "1"
                2 -> "2"
                else -> ""
            }
        )

        // A null breakDuration is sent as "0".
        if (entry.breakDuration != null) put("break_duration", entry.breakDuration.toString())
        else put("break_duration", "0")
    }
}
