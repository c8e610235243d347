package ru.garnetix.beauty.business.common.utils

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
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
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

    /**
     * The stored values are "master" and "salon", so compare against these strings, not the
     * constant names.
     */
    const val TYPE_FREELANCER = "master"
    const val TYPE_COMPANY = "salon"

    const val ARGUMENT_SLIDE = "slide"
    const val MAPVIEW = "MAPVIEW"
}
