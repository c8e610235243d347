/*
 * Holds the event names the app reports to analytics as string constants, loosely grouped into app
 * and project lifecycle events, screen and button clicks, and online-entry events. Callers use
 * these names instead of literal strings. The string value, not the constant name, is what a
 * caller passes on, so renaming a constant changes nothing at runtime while editing a value does.
 */
package ru.garnetix.beauty.business.common.utils

/**
 * Because these are const vals in an object, each value is a compile-time constant copied into
 * every caller, so an edited string only takes effect in recompiled callers; it can also be used
 * in when branches and annotations.
 */
object EventAnalytics {

    /**
     * Lifecycle events for the app itself and for projects, not tied to a particular click.
     */
    const val APP_DELETE = "app_delete"
    const val APP_INSTALL = "app_install"
    const val PROJECT_CREATION = "project_creation"
    const val PROJECT_DELETE = "project_delete"

    /**
     * Click events mostly follow a section-then-action pattern: a section event such as
     * CLICK_CLIENTS is followed by its sub-actions with an extra suffix, like CLICK_CLIENTS_ADD or
     * CLICK_CLIENTS_GROUP.
     */
    const val CLICK_ACQUIRING = "click_acquiring"
    const val CLICK_ACTIONS = "click_actions"
    const val CLICK_ALERTS = "click_alerts"
    const val CLICK_ANALYTICS = "click_analytics"
    const val CLICK_BONUSES = "click_bonuses"
    const val CLICK_BONUSES_BONUSES = "click_bonuses_bonuses"
    const val CLICK_CERTIFICATES = "click_certificates"
    const val CLICK_CERTIFICATES_ENABLE = "click_certificates_enable"
    const val CLICK_CHATS = "click_chats"
    const val CLICK_CHATS_ADD_GROUP = "click_chats_add_group"
    const val CLICK_CHATS_ADD_PERSONAL = "click_chats_add_personal"
    const val CLICK_CHATS_ADD_SUPPORT = "click_chats_add_support"
    const val CLICK_CLIENTS = "click_clients"
    const val CLICK_CLIENTS_ADD = "click_clients_add"
    const val CLICK_CLIENTS_GROUP = "click_clients_group"
    const val CLICK_CLIENTS_RETURN = "click_clients_return"
    const val CLICK_CONTROL = "click_control"
    const val CLICK_DB_WEB = "click_db_web"
    const val CLICK_EMPLOYEES = "click_employees"
    const val CLICK_EMPLOYEES_ADD = "click_employees_add"
    const val CLICK_EMPLOYEES_SETTINGS = "click_employees_settings"
    const val CLICK_ENTRIES = "click_entries"
    const val CLICK_ENTRIES_ADD = "click_entries_add"
    const val CLICK_ENTRIES_CHANGE_SCHEDULE = "click_entries_change_schedule"
    const val CLICK_FEEDBACK = "click_feedback"
    const val CLICK_FINANCES = "click_finances"
    const val CLICK_FINANCES_ENABLE = "click_finances_enable"
    const val CLICK_HELP = "click_help"
    const val CLICK_INTEGRATION = "click_integration"
    const val CLICK_NOTIFICATIONS_ENABLE = "click_notifications_enable"
    const val CLICK_NOTIFICATIONS_TEMPLATES = "click_notifications_templates"
    const val CLICK_NOTIFICATIONS_SUPPORT = "click_notifications_support"
    const val CLICK_NOTIFICATIONS_AUTO = "click_notifications_auto"
    const val CLICK_NOTIFICATIONS_INSTRUCTION = "click_notifications_instruction"
    const val CLICK_NOTIFICATIONS_SETUP = "click_notifications_setup"
    const val CLICK_NOTIFICATIONS_BANNER = "click_notifications_banner"
    const val CLICK_NOTIFICATIONS = "click_notifications"
    const val CLICK_ONLINE_ENTRY = "click_online_entry"
    const val CLICK_ONLINE_ENTRY_FUTURE_ENTRIES = "click_online_entry_future_entries"
    const val CLICK_ONLINE_ENTRY_PROFILE = "click_online_entry_profile"
    const val CLICK_ONLINE_ENTRY_SERVICES = "click_online_entry_services"
    const val CLICK_ONLINE_ENTRY_SCHEDULE = "click_online_entry_schedule"
    const val CLICK_PREMIUM = "click_premium"
    const val CLICK_PROFILE = "click_profile"
    const val CLICK_PROFILE_DELETE = "click_profile_delete"
    const val CLICK_PROFILE_OCCUPANCY = "click_profile_occupancy"
    const val CLICK_PROJECT_ACCESS = "click_poject_access"
    const val CLICK_PROJECT_ACCESS_ADD = "click_project_access_add"
    const val CLICK_PROMOTION = "click_promotion"
    const val CLICK_RESOURCES = "click_resources"
    const val CLICK_RESOURCES_ADD = "click_resources_add"
    const val CLICK_RESOURCES_DETAILS = "click_resources_details"
    const val CLICK_SALARY = "click_salary"
    const val CLICK_SALES = "click_sales"
    const val CLICK_SALES_ENABLE = "click_sales_enable"
    const val CLICK_SCHEDULE = "click_schedule"
    const val CLICK_SCHEDULE_TIME = "click_schedule_time"
    const val CLICK_SERVICES = "click_services"
    const val CLICK_SERVICES_ADD = "click_services_add"
    const val CLICK_SETTINGS = "click_settings"
    const val CLICK_SUPPORT_MESSAGE = "click_support_message"
    const val CLICK_TARIFF = "click_tariff"
    const val CLICK_TARIFF_COMPARE = "click_tariff_compare"
    const val CLICK_TARIFF_DETAILS = "click_tariff_details"
    const val CLICK_TARIFF_TRIAL = "click_tariff_trial"
    const val CLICK_TARIFF_ENABLE = "click_tariff_enable"
    const val CLICK_TARIFF_PROMOTION_ENABLE = "click_tariff_promotion_enable"
    const val CLICK_TARIFF_INTEGRATION_ENABLE = "click_tariff_integration_enable"
    const val CLICK_TARIFF_NOTIFICATIONS_ENABLE = "click_tariff_notifications_enable"
    /**
     * CLICK_TARIFF_WTF1 and CLICK_TARIFF_WTF2 are used as they stand; their values keep uppercase
     * letters, unlike the others, and Kotlin string equality is case-sensitive, so any comparison
     * must match that case exactly.
     */
    const val CLICK_TARIFF_WTF1 = "click_tariff_WTF"
    const val CLICK_TARIFF_WTF2 = "click_tariff_WTF2"
    const val CLICK_TIPS = "click_tips"
    const val CLICK_YA_BUSINESS = "click_ya_business"
    const val CLICK_YA_DIRECT = "click_ya_business"
    /**
     * Online-entry events without the click_ prefix, kept separate from the CLICK_ONLINE_ENTRY
     * group above.
     */
    const val ONLINE_ENTRY = "online_entry"
    const val ONLINE_ENTRY_CLICK = "online_entry_click"
    const val ONLINE_ENTRY_ENABLE = "online_entry_enable"

}
