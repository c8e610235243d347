/*
 * Describes notification-history filters as groups of selectable ItemFilter entries, where each
 * group has its own id and display name. builder produces the default three groups: delivery
 * status, sending channel and notification type. Each group's active flag tells whether any of its
 * items was selected when the group was built.
 */
package ru.garnetix.beauty.business.common.entity

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * With no arguments a filter has an empty item list and a null id and name, so active is false.
 * The default list is created anew for each instance, so instances never share it.
 */
data class NotificationHistoryFilter(
    val listItem: ArrayList<ItemFilter> = arrayListOf(),
    val id: String? = null,
    val name: String? = null
) {
    /**
     * This value is computed once, at construction, not on each read. Toggling isSelected on an
     * item later leaves it unchanged, so a new instance, for example one made with copy, is needed
     * to refresh it. Items selected as false, true, false give true, and an empty list gives
     * false.
     */
    val active: Boolean = listItem.any {
        it.isSelected
    }

    companion object {
        /**
         * Each call builds new groups and new ItemFilter objects, so selections made on one
         * returned list do not carry into another. Display names come from App.getStr at call
         * time, while the ids are fixed strings. Channel names such as Telegram or SMS are literal
         * and not localized, and the two mailing entries join a literal prefix with a localized
         * suffix.
         */
        fun builder() = arrayListOf(
            NotificationHistoryFilter(
                listItem = arrayListOf(
                    ItemFilter(
                        name = App.getStr(R.string.notification_sent),
                        id = "sended"
                    ),
                    ItemFilter(
                        name = App.getStr(R.string.notification_waiting_to_be_sent),
                        id = "waiting"
                    ),
                    ItemFilter(
                        name = App.getStr(R.string.notification_not_sent),
                        id = "failed"
                    )
                ),
                id = "notification_statuses",
                name = App.getStr(R.string.notification_status_sent)
            ),
            NotificationHistoryFilter(
                listItem = arrayListOf(
                    ItemFilter(name = "Telegram", id = "telegram"),
                    ItemFilter(name = "WhatsApp", id = "whatsapp"),
                    ItemFilter(name = "SMS", id = "sms"),
                    ItemFilter(name = "WhatsApp (WApi.link)", id = "whatsapp_ns"),
                    ItemFilter(name = App.getStr(R.string.notification_manual_sending), id = "manual"),
                    ItemFilter(name = "Whatsapp - ${App.getStr(R.string.notification_and_malling)}", id = "whatsapp_mailing"),
                    ItemFilter(name = "WhatsApp (WApi.link) - ${App.getStr(R.string.notification_and_malling)}", id = "whatsapp_ns_mailing"),
                    ItemFilter(name = "WhatsApp (Pact)", id = "whatsapp_pact")
                ),
                id = "notification_channels",
                name = App.getStr(R.string.text_sending_channels)
            ),
            NotificationHistoryFilter(
                listItem = arrayListOf(
                    ItemFilter(
                        name = App.getStr(R.string.sms_reminder_visit),
                        id = "record_reminder"
                    ),
                    ItemFilter(
                        name = App.getStr(R.string.notification_feedback_request),
                        id = "review_request"
                    ),
                    ItemFilter(
                        name = App.getStr(R.string.notification_follow_up_visit),
                        id = "repeat_visit"
                    ),
                    ItemFilter(
                        name = App.getStr(R.string.notification_appointment_creation),
                        id = "record_create"
                    ),
                    ItemFilter(
                        name = App.getStr(R.string.notification_booking_resceduling),
                        id = "record_update"
                    ),
                    ItemFilter(
                        name = App.getStr(R.string.notification_cancelling_record),
                        id = "record_remove"
                    ),
                    ItemFilter(
                        name = App.getStr(R.string.birthday_greeting),
                        id = "birthday_greetings"
                    ),
                    ItemFilter(
                        name = App.getStr(R.string.Invitation_after_appointment_cancellation),
                        id = "cancelled_visit"
                    ),
                    ItemFilter(
                        name = App.getStr(R.string.others),
                        id = "other"
                    )

                ),
                id = "notification_types",
                name = App.getStr(R.string.notification_type)
            )
        )
    }
}
