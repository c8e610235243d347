/*
 * Builds the parameter map that saves one worker's SMS and email notification settings, with every
 * flag sent as "1" or "0".
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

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
        put("sms_is_send", boolToInt(smsEnabled))
        // Per-notification entries are added only while their channel is on, and each uses the
        // notification's own key, so a later put with the same key replaces the earlier value.
        if (smsEnabled)
            smsValues.forEach { workerNotification ->
                put(workerNotification.key, boolToInt(workerNotification.isEnabled))
            }
        put("mail_is_send", boolToInt(emailEnabled))
        if (emailEnabled)
            emailValues.forEach { workerNotification ->
                put(workerNotification.key, boolToInt(workerNotification.isEnabled))
            }
    }

    /**
     * Turns true into "1" and false into "0", because the map holds only strings.
     */
    private fun boolToInt(value: Boolean): String = (if (value) 1 else 0).toString()

}
