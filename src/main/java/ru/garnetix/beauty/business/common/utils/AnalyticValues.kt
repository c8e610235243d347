/*
 * Holds snake_case strings sent as analytics values; all members are compile-time constants, so
 * each use is inlined into the caller and nothing runs at load.
 */
package ru.garnetix.beauty.business.common.utils

/**
 * Содержит значения для аналитики
 */
object AnalyticValues {
   const val SUPPORT_CENTER = "support_center"
   const val SUPPORT_CHAT = "support_chat"
   const val FUTURE_ENTRIES = "future_entries"
   const val PROFILE = "profile"
   const val MODERATION = "moderation"
   const val CREATOR = "creator"
   const val BANNER = "banner"
   const val SERVICES = "services"
   const val GRAPH = "graph"
   const val EMPLOYEE = "employee"
   const val MENU = "menu"
}
