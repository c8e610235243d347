/*
 * Flattens a worker's notification settings into form fields: the worker id, SMS and email
 * switches as 1 or 0, and per-notification flags for enabled channels.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerNotification

class WorkerNotificationsSaveRequest(
    worker: Worker?,
    smsEnabled: Boolean,
    emailEnabled: Boolean,
    smsValues: ArrayList<WorkerNotification>,
    emailValues: ArrayList<WorkerNotification>
) : HashMap<String, String?>() {


    init {

        put("id", worker?.id.toString())

        put("sms_is_send", booleanToString(smsEnabled))
        if (smsEnabled) {
            smsValues.forEach { put(it.key, booleanToString(it.isEnabled)) }
        }

        put("mail_is_send", booleanToString(emailEnabled))
        if (emailEnabled) {
            // Email values are put after the SMS ones, so a key that both lists share keeps the
            // email value.
            emailValues.forEach { put(it.key, booleanToString(it.isEnabled)) }
        }
    }

    private fun booleanToString(value: Boolean): String {
        return if (value) "1" else "0"
    }
}
