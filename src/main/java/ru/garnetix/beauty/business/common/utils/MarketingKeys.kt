/*
 * Gathers string identifiers as compile-time constants so every caller uses one spelling. Each
 * value is lowercase snake_case and unique within the object. Some constants name screens or
 * actions, others name keys, and the values are passed on as plain strings. Changing a value
 * changes the identifier that callers send.
 */
package ru.garnetix.beauty.business.common.utils

object MarketingKeys {
    /**
     * The names ending in KEY look like parameter names, while the others look like identifiers.
     * The code itself makes no such distinction.
     */
    const val AUTH_SCREEN = "auth_methods"
    const val AUTH_METHOD_KEY = "method"
    const val AUTH_METHOD_LIST_KEY = "auth_list"
    const val BUSINESS_FORM_SUBMITTED = "business_form_submitted"
    const val FREELANCER = "freelancer"
    const val CREATE_PROJECT = "create_project"
    const val JOIN_PROJECT = "join_project"
    const val PROJECT_FORM_SUBMITTED = "project_form_submitted"
    const val REGISTRATION_SCREEN = "registration_form"
    const val PHONE_SCREEN = "phone_input"
    const val COMPLETED_PROJECT_PROFILE = "completed_project_profile"
    const val START_USING = "start_using"
    const val PROJECT = "project"
    const val PROJECT_TYPE = "project_type"
    const val ADDED_SERVICE = "added_service"
    const val ADDED_CLIENT = "added_client"
    const val ADDED_SCHEDULE = "added_schedule"
    const val BOOKED_APPOINTMENT = "booked_appointment"
    const val ADD_SERVICE = "add_service"
    const val ADD_APPOINTMENT = "add_appointment"
    /**
     * The two user type values are separate constants, so callers choose one explicitly.
     */
    const val USER_TYPE_FREELANCER = "user_type_freelancer"
    const val USER_TYPE_COMPANY = "user_type_company"
    const val SEND_MODERATION = "send_moderation"
    const val SIGN_UP = "sign_up"
    const val SIGN_UP_STARTED = "sign_up_started"
    const val SIGN_UP_FAILED = "sign_up_failed"
    const val LOGIN = "login"
    const val LOGIN_FAILED = "login_failed"
    /**
     * The push constants cover enabling, disabling, receiving and opening.
     */
    const val PUSH_ENABLED = "push_enabled"
    const val PUSH_DISABLED = "push_disabled"
    const val PUSH_RECEIVED = "push_received"
    const val PUSH_OPENED = "push_opened"
    const val CONNECT_ONLINE_BOOKING = "connect_online_booking"
    const val SCREEN_JOURNAL = "screen_journal"
}
