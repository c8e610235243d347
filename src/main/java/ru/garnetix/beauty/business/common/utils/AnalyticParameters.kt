/*
 * Holds the snake_case key names for analytics parameters in one place so every caller sends the
 * same spelling; the object has only compile-time constants and no behaviour.
 */
package ru.garnetix.beauty.business.common.utils

/**
 * Содержит параметры для аналитики
 */
object AnalyticParameters {
   const val OS = "os"
   const val APPSFLYER_USER_ID = "appsflyer_user_id"
   const val ADV_ID = "adv_id"
   const val FIRST_SESSION_TIME = "first_session_time"
   const val GEO = "geo"
   const val FIRST_RUN = "first_run"
   const val SOURCE = "source"
   const val PROJECT_AREA = "project_area"
   const val PROJECT_SUB_AREA = "project_sub_area"
   const val GARNETIX_USER_ID = "garnetix_user_id"
   const val ACCESS = "access"
   const val FILIALS = "filials"
   const val EMPLOYEES = "employees"
}
