/*
 * Builds the form fields for an SMS settings update from the settings response, flattening its
 * nested groups into bracketed keys such as "online_record[check_phone][link_check]". Boolean
 * flags become "1" or "0", with null counted as "0", while most numeric settings are sent through
 * toString. The four reminder time lists are expanded into indexed keys by saveRecordArray. Every
 * put runs in init in a fixed order, so a later put for the same key replaces an earlier one,
 * which month_limit relies on.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class SmsSettingUpdateRequest(smsSettings: SmsSettingsResponse.SmsSettingsData?) : HashMap<String, String>() {
    init {
        val onlineRecordSetting = smsSettings?.onlineRecordSetting
        val ownerRecordSetting = smsSettings?.ownerRecordSetting
        val birthdayGreetings = smsSettings?.birthdayGreetings
        val cancelledVisit = smsSettings?.cancelledVisit


        // A null checkPhoneSetting or a null onlineRecordSetting makes all four check-phone flags
        // "0".
        val checkPhoneSetting = onlineRecordSetting?.checkPhoneSetting
        put(
            "online_record[check_phone][link_check]",
            if (checkPhoneSetting?.isLinkCheck == true) "1" else "0"
        )
        put(
            "online_record[check_phone][link_check_new]",
            if (checkPhoneSetting?.isLinkCheckNew == true) "1" else "0"
        )
        put(
            "online_record[check_phone][widget_check]",
            if (checkPhoneSetting?.isWidgetCheck == true) "1" else "0"
        )
        put(
            "online_record[check_phone][widget_check_new]",
            if (checkPhoneSetting?.isWidgetCheckNew == true) "1" else "0"
        )

        // The birthday and cancelled-visit keys are added only when their group is non-null, so a
        // missing group leaves those keys out. The online record flags above are always present.
        birthdayGreetings?.apply {
            put("birthday_greetings[status]", if (status == true) "1" else "0")
            put(
                "birthday_greetings[alert_time]",
                alertTime.toString()
            )
            put(
                "birthday_greetings[day_before]",
                dayBefore.toString()
            )
        }

        cancelledVisit?.apply {
            put(
                "cancelled_visit[simple_reminder]",
                simpleReminder.toString()
            )
            put(
                "cancelled_visit[group_reminder]",
                groupReminder.toString()
            )
        }

        put("online_record[client_notify]", if (onlineRecordSetting?.clientNotify == true) "1" else "0")
        // toString on a nullable value gives the text "null" when remindConfirm or the whole
        // online record setting is missing.
        put(
            "online_record[client_remind_confirm]",
            onlineRecordSetting?.remindConfirm.toString()
        )

        put("owner_record[client_notify]", if (ownerRecordSetting?.clientNotify == true) "1" else "0")
        put("owner_record[client_notify_delete]", if (ownerRecordSetting?.clientNotifyCancel == true) "1" else "0")
        put("owner_record[client_notify_update]", if (ownerRecordSetting?.clientNotifyUpdate == true) "1" else "0")

        put(
            "owner_record[client_remind_confirm]",
            ownerRecordSetting?.remindConfirm.toString()
        )

        // Each of the four lists is written under its own prefix, so the online and owner reminder
        // times never share keys.
        saveRecordArray(
            onlineRecordSetting?.reminders?.simpleRecordTimes,
            "online_record[reminders][simple]"
        )
        saveRecordArray(
            onlineRecordSetting?.reminders?.groupRecordTimes,
            "online_record[reminders][group]"
        )

        saveRecordArray(
            ownerRecordSetting?.reminders?.simpleRecordTimes,
            "owner_record[reminders][simple]"
        )

        saveRecordArray(
            ownerRecordSetting?.reminders?.groupRecordTimes,
            "owner_record[reminders][group]"
        )

        // A missing monthLimit is sent as "0".
        if (smsSettings?.monthLimit == null) {
            put("month_limit", "0")
        } else {
            put("month_limit", smsSettings.monthLimit.toString())
        }

        if (smsSettings?.reviewOnlyNewClients == null) {
            put("only_new_clients", "0")
        } else if (smsSettings.reviewOnlyNewClients == true) {
            // This overwrites the month_limit put above. For example, monthLimit 5 with
            // reviewOnlyNewClients true sends month_limit "0" and only_new_clients "1".
            put("month_limit", "0")
            put("only_new_clients", "1")
        } else {
            put("only_new_clients", "0")
        }

        // A null recordReview or groupRecordReview is sent as "0".
        put("record_review", (smsSettings?.recordReview ?: 0).toString())
        put(
            "group_record_review",
            (smsSettings?.groupRecordReview ?: 0).toString()
        )

        val repeatVisitSetting = smsSettings?.repeatVisitSetting
        // Each repeat-visit value goes through toString, so a null repeatVisitSetting sends "null"
        // for all six of these keys.
        put(
            "repeat_visit[repeat_visit_status]",
            repeatVisitSetting?.status.toString()
        )
        put(
            "repeat_visit[count_date]",
            repeatVisitSetting?.repeatVisitPeriodCount.toString()
        )
        put(
            "repeat_visit[type_date]",
            repeatVisitSetting?.repeatVisitPeriodType.toString()
        )
        put(
            "repeat_visit[alert_time]",
            repeatVisitSetting?.alertTime.toString()
        )
        put(
            "repeat_visit[check_agreement]",
            repeatVisitSetting?.checkAgreement.toString()
        )
        put(
            "repeat_visit[without_blocked_client]",
            repeatVisitSetting?.isSendToBlockedClient.toString()
        )

        // These three sending-method flags are always "1", whatever the input settings hold.
        put("repeat_visit[method_sending_branded]", "1")
        put("repeat_visit[method_sending_app]", "1")
        put("repeat_visit[method_sending_sms]", "1")
    }

    // An empty list is sent as a single "[]" entry with "0"
    private fun saveRecordArray(records: ArrayList<Int>?, requestString: String) {
        // A null list adds no key at all. Only an empty, non-null list gets the placeholder.
        if (records != null && records.isEmpty()) {
            put("$requestString[]", "0")
            return
        }

        // Each element is keyed by its position. For example, [15, 60] with prefix
        // "owner_record[reminders][simple]" gives "owner_record[reminders][simple][0]"="15" and
        // "[1]"="60".
        records?.forEachIndexed { index, value ->
            put("$requestString[$index]", value.toString())
        }
    }
}
