/*
 * Gathers shared constants: intent and bundle keys, signal names, request codes, time spans,
 * account type strings, and two URLs built from the API base and the current preferences.
 */
package ru.garnetix.beauty.business.common.utils

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.preferences.Preferences

object AppConstants {
    const val DNS = "DNS"
    const val NAVIG_RC_OPEN_SCHEDULE = 8738
    const val NAVIG_RC_OPEN_CONTROL = 8739
    const val NAVIG_RC_OPEN_BOOK = 8181
    const val NAVIG_RC_OPEN_CHAT = 8989
    const val NAVIG_RC_OPEN_SETTINGS = 8383
    const val WINDOW_ITEM = "window_item"
    const val NAVIGATION_ITEM = "navigation_item"
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    const val DAY_IN_MILLIS: Long = 86400000
    const val OPEN_MANUAL = "open_manual"
    const val POSITION = "POSITION"
    const val NAVIG_RELOAD_FRAGMENT = 1237
    const val APP_METRICA = "<APP_METRICA_API_KEY>"

    const val PUSH_DATA = "PUSH_DATA"
    const val PROMOCODE = "PROMOCODE"
    const val PROMOCODE_SIGNAL = "PROMOCODE_SIGNAL"

    const val DATA = "data"

    const val CLIENT_FILTER_ID = 21355121

    const val TYPE_FREELANCER = "master"
    const val TYPE_COMPANY = "salon"

    const val ARGUMENT_SLIDE = "slide"
    const val MAPVIEW = "MAPVIEW"
}

/**
 * 60 × 60 × 1000 = 3,600,000 milliseconds, typed as Int, unlike the Long DAY_IN_MILLIS.
 */
const val ONE_HOUR = 3_600_000

const val GALLERY_CROP = "GALLERY_CROP"
const val CREATE_PASSWORD = "CREATE_PASSWORD"
const val VISIT_PERIOD = "VISIT_PERIOD"
const val RETURN_PERIOD = "RETURN_PERIOD"
const val LEGACY_RESULT_PERIOD = "LEGACY_RESULT_PERIOD"
const val RC_PAY = 444
const val TARIFF_RESULT = 666
const val UPDATE_CERTIFICATE_INFO = 192

const val TOGGLE_SIGNAL = "TOGGLE_SIGNAL"

const val OPEN_MAIN = "OPEN_MAIN"
const val SUCCESS_PAY_SIGNAL = "SUCCESS_PAY_SIGNAL"
const val FAILURE_PAY_SIGNAL = "FAILURE_PAY_SIGNAL"

const val DASHBOARD_MAIN_SIGNAL = "DASHBOARD_MAIN_SIGNAL"
const val DASHBOARD_COMPARED_SIGNAL = "DASHBOARD_COMPARED_SIGNAL"

/**
 * Top-level val with a getter: the project, token and language are read on every access, so
 * later preference changes are reflected.
 */
val acquiringUrl: String get() = Api.main + "owner/view/acquiring/settings?company=${Preferences.getInstance().checkedProjectID}&token=${Preferences.getInstance().token}&lang=${Preferences.getInstance().appLang}"
/**
 * Unlike acquiringUrl, this is evaluated once, when the file's top-level class is first
 * initialised, so later changes to token, project, language or theme are not reflected. dark_mode
 * is "1" when night-mode resources are on and empty otherwise.
 */
val paymentUrl = "${Api.main}/owner/view/payment/index?token=${Preferences.getInstance().token}&company=${Preferences.getInstance().checkedProjectID}&lang=${Preferences.getInstance().appLang}&dark_mode=${if (App.isNightModeResourcesOn) "1" else ""}"
