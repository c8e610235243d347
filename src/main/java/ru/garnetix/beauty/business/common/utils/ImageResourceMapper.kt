/*
 * Turns an image name plus the app's current locale and theme into a full image URL by looking it
 * up in a fixed table held in the companion object. Callers pass one of the string constants below
 * to getImageFromKey. That method reads the locale from the Preferences singleton and the
 * dark-theme flag from isDarkAppThemeOn, joins them into a bracketed key and fetches the URL from
 * imageMap. When the exact locale has no entry, the lookup is retried with en_US and the same
 * theme; if that also fails, the result is null. The class keeps no instance state, so callers use
 * the companion directly without creating an object.
 */
package ru.garnetix.beauty.business.common.utils

import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GlobalScope.isDarkAppThemeOn

/**
 * Позволяет точно получить URL картинки для любого состояния, поддерживаемого продуктом.
 * (для этого понадобится название картинки, тема и язык)
 */

class ImageResourceMapper {
    /**
     * Everything lives in the companion, so the table is built once, when the companion is first
     * initialised, and every URL in it is Api.images joined to a path at that moment. The
     * constants are the only names the table knows, and any other string passed to getImageFromKey
     * finds neither its own key nor the en_US key and gives null. Three names share the timetable
     * folder and differ only by file: SCHEDULE_COMPANY takes 01.png, TIME_COMPANY 02.png and
     * TIME_FREELANCER 03.png. A new name needs at least en_US entries for both day and night,
     * because the fallback keeps the theme and swaps only the locale.
     */
    companion object {

        // Time company
        const val TIME_COMPANY = "time"

        // Time freelancer
        const val TIME_FREELANCER = "time_2"

        // Create online entry
        const val CREATE_ONLINE_ENTRY = "create_online_entry"

        // Add project
        const val ADD_PROJECT = "add_project"

        // Create schedule
        const val SCHEDULE_COMPANY = "schedule"

        // Work online swipe
        const val GARNETIX_ONLINE = "garnetix_online"
        /**
         * Swipe 1 resolves to the same or_online/<lang>/<light|dark>/01.png files as
         * GARNETIX_ONLINE, so either name gives the same URL for a given locale and theme.
         */
        const val GARNETIX_ONLINE_SWIPE_1 = "garnetix_online_swipe_1"
        /**
         * Second card of the three-card online swipe, resolving to
         * or_online/<lang>/<light|dark>/02.png. The folder language is the two-letter prefix of
         * the locale, so pt_BR and pt_PT both land on the pt folder. Traced: with appLocale pt_PT
         * and the light theme, getImageFromKey returns Api.images followed by
         * or_online/pt/light/02.png. With pt_BR it returns exactly the same string, because the
         * two Portuguese locales have separate keys but equal values. The table's keys are written
         * with string templates over this constant, so changing its value moves those keys along
         * with it.
         */
        const val GARNETIX_ONLINE_SWIPE_2 = "garnetix_online_swipe_2"
        /**
         * Third and last online swipe card, resolving to or_online/<lang>/<light|dark>/03.png. The
         * three online swipe names differ only in that file number, and the table has no entry for
         * a fourth one, so any unlisted name gives null. The order of entries inside the table
         * does not affect lookup, since mapOf builds a map keyed by the whole string. If two
         * entries ever had the same key, mapOf would keep the later value and silently drop the
         * earlier one.
         */
        const val GARNETIX_ONLINE_SWIPE_3 = "garnetix_online_swipe_3"

        // Brand swipe
        const val BRAND_SWIPE_1 = "brand_swipe_1"
        /**
         * Second of the four brand swipe cards, stored under or_brand/<lang>/<light|dark>/02.png.
         * Spanish has two keys per theme, es and es_ES, and both point to the same es folder, so a
         * device reporting either string gets the Spanish image. A locale such as es_MX matches
         * neither key and falls back to the English file. The locale string must match exactly,
         * including case and the underscore, because each key is compared as one whole string.
         */
        const val BRAND_SWIPE_2 = "brand_swipe_2"
        /**
         * Third brand swipe card, or_brand/<lang>/<light|dark>/03.png. Russian and Ukrainian each
         * appear under a single locale string, ru_RU and uk_UA. A bare ru or uk, or ru_UA, has no
         * key and resolves to the en folder instead. Traced for uk_UA with the dark theme on: the
         * key [brand_swipe_3][uk_UA][night] is present, so the result is Api.images plus
         * or_brand/uk/dark/03.png.
         */
        const val BRAND_SWIPE_3 = "brand_swipe_3"
        /**
         * Fourth and last brand swipe card, or_brand/<lang>/<light|dark>/04.png. The table folders
         * light and dark follow the key suffixes day and night, so the file chosen depends only on
         * isDarkAppThemeOn at the moment of the call. The returned URL is a plain string with no
         * link back to the theme. A screen already showing the image keeps the old file after a
         * theme change until it calls getImageFromKey again.
         */
        const val BRAND_SWIPE_4 = "brand_swipe_4"

        // Direct link swipe
        const val DIRECT_LINK_SWIPE_1 = "direct_link_swipe_1"
        /**
         * Second of three direct link cards, or_directlink/<lang>/<light|dark>/02.png. Like every
         * name here, it is matched by its plain string value, so passing the literal
         * direct_link_swipe_2 works the same as passing this constant. A mistyped name such as
         * direct_link_swipe2 yields null rather than throwing, and code that loads the URL has to
         * handle that null.
         */
        const val DIRECT_LINK_SWIPE_2 = "direct_link_swipe_2"
        /**
         * Third direct link card, or_directlink/<lang>/<light|dark>/03.png. Because the keys embed
         * the constant through a string template, changing this value would move its keys with it,
         * and lookups through the constant would keep working. A caller that passes the old
         * literal string would then find no entry and get null.
         */
        const val DIRECT_LINK_SWIPE_3 = "direct_link_swipe_3"

        // Brand advantages
        const val BRAND_ADVANTAGES_1 = "brand_advantages_1"
        /**
         * Second of four brand advantage cards. Despite the shared brand prefix, these names use
         * the or_brand_circle folder, not or_brand. So BRAND_ADVANTAGES_2 and BRAND_SWIPE_2 give
         * different URLs for the same locale and theme: for en_US in the day theme,
         * or_brand_circle/en/light/02.png versus or_brand/en/light/02.png.
         */
        const val BRAND_ADVANTAGES_2 = "brand_advantages_2"
        /**
         * Third brand advantage card, or_brand_circle/<lang>/<light|dark>/03.png. Traced with an
         * unlisted locale such as de_DE and the dark theme: the key
         * [brand_advantages_3][de_DE][night] is absent, so the lookup switches to
         * [brand_advantages_3][en_US][night]. It returns Api.images plus
         * or_brand_circle/en/dark/03.png.
         */
        const val BRAND_ADVANTAGES_3 = "brand_advantages_3"
        /**
         * Fourth and last brand advantage card, or_brand_circle/<lang>/<light|dark>/04.png. In
         * every numbered card family in this table, the digit at the end of the constant matches
         * the file number it resolves to, so card n of a family reads file 0n.png. A new card
         * needs both a constant and its own table entries, since nothing derives the file from the
         * number.
         */
        const val BRAND_ADVANTAGES_4 = "brand_advantages_4"

        // Web site
        const val WEB_SITE = "web_site"

        // Keys have the form "[name][locale][day|night]"
        private val imageMap = mapOf(
            // [ТАЙМ ИНДИКАТОР]

            // For freelancer [time_2]
            "[$TIME_FREELANCER][en_US][day]" to "${Api.images}timetable/en/light/03.png",
            "[$TIME_FREELANCER][en_US][night]" to "${Api.images}timetable/en/dark/03.png",

            // brazilian
            "[$TIME_FREELANCER][pt_BR][day]" to "${Api.images}timetable/pt/light/03.png",
            "[$TIME_FREELANCER][pt_BR][night]" to "${Api.images}timetable/pt/dark/03.png",
            "[$TIME_FREELANCER][pt_PT][day]" to "${Api.images}timetable/pt/light/03.png",
            "[$TIME_FREELANCER][pt_PT][night]" to "${Api.images}timetable/pt/dark/03.png",

            // spanish
            "[$TIME_FREELANCER][es][day]" to "${Api.images}timetable/es/light/03.png",
            "[$TIME_FREELANCER][es][night]" to "${Api.images}timetable/es/dark/03.png",
            "[$TIME_FREELANCER][es_ES][day]" to "${Api.images}timetable/es/light/03.png",
            "[$TIME_FREELANCER][es_ES][night]" to "${Api.images}timetable/es/dark/03.png",

            // RU
            "[$TIME_FREELANCER][ru_RU][day]" to "${Api.images}timetable/ru/light/03.png",
            "[$TIME_FREELANCER][ru_RU][night]" to "${Api.images}timetable/ru/dark/03.png",

            // ukraine
            "[$TIME_FREELANCER][uk_UA][day]" to "${Api.images}timetable/uk/light/03.png",
            "[$TIME_FREELANCER][uk_UA][night]" to "${Api.images}timetable/uk/dark/03.png",

            // For company [time]

            // English
            "[$TIME_COMPANY][en_US][day]" to "${Api.images}timetable/en/light/02.png",
            "[$TIME_COMPANY][en_US][night]" to "${Api.images}timetable/en/dark/02.png",

            // Brazilian
            "[$TIME_COMPANY][pt_BR][day]" to "${Api.images}timetable/pt/light/02.png",
            "[$TIME_COMPANY][pt_BR][night]" to "${Api.images}timetable/pt/dark/02.png",
            "[$TIME_COMPANY][pt_PT][day]" to "${Api.images}timetable/pt/light/02.png",
            "[$TIME_COMPANY][pt_PT][night]" to "${Api.images}timetable/pt/dark/02.png",

            // Spanish
            "[$TIME_COMPANY][es][day]" to "${Api.images}timetable/es/light/02.png",
            "[$TIME_COMPANY][es][night]" to "${Api.images}timetable/es/dark/02.png",
            "[$TIME_COMPANY][es_ES][day]" to "${Api.images}timetable/es/light/02.png",
            "[$TIME_COMPANY][es_ES][night]" to "${Api.images}timetable/es/dark/02.png",

            // RU
            "[$TIME_COMPANY][ru_RU][day]" to "${Api.images}timetable/ru/light/02.png",
            "[$TIME_COMPANY][ru_RU][night]" to "${Api.images}timetable/ru/dark/02.png",

            // ukraine
            "[$TIME_COMPANY][uk_UA][day]" to "${Api.images}timetable/uk/light/02.png",
            "[$TIME_COMPANY][uk_UA][night]" to "${Api.images}timetable/uk/dark/02.png",

            // For company [create_online_entry]

            // English
            "[$CREATE_ONLINE_ENTRY][en_US][day]" to "${Api.images}or_disabled/en/light/01.png",
            "[$CREATE_ONLINE_ENTRY][en_US][night]" to "${Api.images}or_disabled/en/light/01.png",

            // Brazilian
            "[$CREATE_ONLINE_ENTRY][pt_BR][day]" to "${Api.images}or_disabled/pt/light/01.png",
            "[$CREATE_ONLINE_ENTRY][pt_BR][night]" to "${Api.images}or_disabled/pt/light/01.png",
            "[$CREATE_ONLINE_ENTRY][pt_PT][day]" to "${Api.images}or_disabled/pt/light/01.png",
            "[$CREATE_ONLINE_ENTRY][pt_PT][night]" to "${Api.images}or_disabled/pt/light/01.png",

            // Spanish
            "[$CREATE_ONLINE_ENTRY][es][day]" to "${Api.images}or_disabled/es/light/01.png",
            "[$CREATE_ONLINE_ENTRY][es][night]" to "${Api.images}or_disabled/es/light/01.png",
            "[$CREATE_ONLINE_ENTRY][es_ES][day]" to "${Api.images}or_disabled/es/light/01.png",
            "[$CREATE_ONLINE_ENTRY][es_ES][night]" to "${Api.images}or_disabled/es/light/01.png",

            // RU
            "[$CREATE_ONLINE_ENTRY][ru_RU][day]" to "${Api.images}or_disabled/ru/light/01.png",
            "[$CREATE_ONLINE_ENTRY][ru_RU][night]" to "${Api.images}or_disabled/ru/light/01.png",

            // ukraine
            "[$CREATE_ONLINE_ENTRY][uk_UA][day]" to "${Api.images}or_disabled/uk/light/01.png",
            "[$CREATE_ONLINE_ENTRY][uk_UA][night]" to "${Api.images}or_disabled/uk/dark/01.png",

            // For [add_project]

            // English
            "[$ADD_PROJECT][en_US][day]" to "${Api.images}new_project/en/light/01.png",
            "[$ADD_PROJECT][en_US][night]" to "${Api.images}new_project/en/dark/01.png",

            // Brazilian
            "[$ADD_PROJECT][pt_BR][day]" to "${Api.images}new_project/pt/light/01.png",
            "[$ADD_PROJECT][pt_PT][day]" to "${Api.images}new_project/pt/light/01.png",
            "[$ADD_PROJECT][pt_BR][night]" to "${Api.images}new_project/pt/dark/01.png",
            "[$ADD_PROJECT][pt_PT][night]" to "${Api.images}new_project/pt/dark/01.png",

            // Spanish
            "[$ADD_PROJECT][es][day]" to "${Api.images}new_project/es/light/01.png",
            "[$ADD_PROJECT][es_ES][day]" to "${Api.images}new_project/es/light/01.png",
            "[$ADD_PROJECT][es][night]" to "${Api.images}new_project/es/dark/01.png",
            "[$ADD_PROJECT][es_ES][night]" to "${Api.images}new_project/es/dark/01.png",

            // RU
            "[$ADD_PROJECT][ru_RU][day]" to "${Api.images}new_project/ru/light/01.png",
            "[$ADD_PROJECT][ru_RU][night]" to "${Api.images}new_project/ru/dark/01.png",

            // ukraine
            "[$ADD_PROJECT][uk_UA][day]" to "${Api.images}new_project/uk/light/01.png",
            "[$ADD_PROJECT][uk_UA][night]" to "${Api.images}new_project/uk/dark/01.png",

            // For [schedule]

            // English
            "[$SCHEDULE_COMPANY][en_US][day]" to "${Api.images}timetable/en/light/01.png",
            "[$SCHEDULE_COMPANY][en_US][night]" to "${Api.images}timetable/en/dark/01.png",

            // Brazilian
            "[$SCHEDULE_COMPANY][pt_BR][day]" to "${Api.images}timetable/pt/light/01.png",
            "[$SCHEDULE_COMPANY][pt_PT][day]" to "${Api.images}timetable/pt/light/01.png",
            "[$SCHEDULE_COMPANY][pt_BR][night]" to "${Api.images}timetable/pt/dark/01.png",
            "[$SCHEDULE_COMPANY][pt_PT][night]" to "${Api.images}timetable/pt/dark/01.png",

            // Spanish
            "[$SCHEDULE_COMPANY][es][day]" to "${Api.images}timetable/es/light/01.png",
            "[$SCHEDULE_COMPANY][es_ES][day]" to "${Api.images}timetable/es/light/01.png",
            "[$SCHEDULE_COMPANY][es][night]" to "${Api.images}timetable/es/dark/01.png",
            "[$SCHEDULE_COMPANY][es_ES][night]" to "${Api.images}timetable/es/dark/01.png",

            // RU
            "[$SCHEDULE_COMPANY][ru_RU][day]" to "${Api.images}timetable/ru/light/01.png",
            "[$SCHEDULE_COMPANY][ru_RU][night]" to "${Api.images}timetable/ru/dark/01.png",

            // ukraine
            "[$SCHEDULE_COMPANY][uk_UA][night]" to "${Api.images}timetable/uk/dark/01.png",
            "[$SCHEDULE_COMPANY][uk_UA][day]" to "${Api.images}timetable/uk/light/01.png",

            // [РАБОТА ОНЛАЙН]

            // For [garnetix_online]

            // English
            "[$GARNETIX_ONLINE][en_US][day]" to "${Api.images}or_online/en/light/01.png",
            "[$GARNETIX_ONLINE][en_US][night]" to "${Api.images}or_online/en/dark/01.png",

            // Brazilian
            "[$GARNETIX_ONLINE][pt_BR][day]" to "${Api.images}or_online/pt/light/01.png",
            "[$GARNETIX_ONLINE][pt_PT][day]" to "${Api.images}or_online/pt/light/01.png",
            "[$GARNETIX_ONLINE][pt_BR][night]" to "${Api.images}or_online/pt/dark/01.png",
            "[$GARNETIX_ONLINE][pt_PT][night]" to "${Api.images}or_online/pt/dark/01.png",

            // Spanish
            "[$GARNETIX_ONLINE][es][day]" to "${Api.images}or_online/es/light/01.png",
            "[$GARNETIX_ONLINE][es_ES][day]" to "${Api.images}or_online/es/light/01.png",
            "[$GARNETIX_ONLINE][es][night]" to "${Api.images}or_online/es/dark/01.png",
            "[$GARNETIX_ONLINE][es_ES][night]" to "${Api.images}or_online/es/dark/01.png",

            // RU
            "[$GARNETIX_ONLINE][ru_RU][day]" to "${Api.images}or_online/ru/light/01.png",
            "[$GARNETIX_ONLINE][ru_RU][night]" to "${Api.images}or_online/ru/dark/01.png",

            // ukraine
            "[$GARNETIX_ONLINE][uk_UA][day]" to "${Api.images}or_online/uk/light/01.png",
            "[$GARNETIX_ONLINE][uk_UA][night]" to "${Api.images}or_online/uk/dark/01.png",

            // [БРЕНДИРОВАНИЕ]

            // For 4 cards [brand_swipe_1]

            // English
            "[$BRAND_SWIPE_1][en_US][day]" to "${Api.images}or_brand/en/light/01.png",
            "[$BRAND_SWIPE_1][en_US][night]" to "${Api.images}or_brand/en/dark/01.png",

            // Brazilian
            "[$BRAND_SWIPE_1][pt_BR][day]" to "${Api.images}or_brand/pt/light/01.png",
            "[$BRAND_SWIPE_1][pt_PT][day]" to "${Api.images}or_brand/pt/light/01.png",
            "[$BRAND_SWIPE_1][pt_BR][night]" to "${Api.images}or_brand/pt/dark/01.png",
            "[$BRAND_SWIPE_1][pt_PT][night]" to "${Api.images}or_brand/pt/dark/01.png",

            // Spanish
            "[$BRAND_SWIPE_1][es][day]" to "${Api.images}or_brand/es/light/01.png",
            "[$BRAND_SWIPE_1][es_ES][day]" to "${Api.images}or_brand/es/light/01.png",
            "[$BRAND_SWIPE_1][es][night]" to "${Api.images}or_brand/es/dark/01.png",
            "[$BRAND_SWIPE_1][es_ES][night]" to "${Api.images}or_brand/es/dark/01.png",

            // RU
            "[$BRAND_SWIPE_1][ru_RU][day]" to "${Api.images}or_brand/ru/light/01.png",
            "[$BRAND_SWIPE_1][ru_RU][night]" to "${Api.images}or_brand/ru/dark/01.png",

            // ukraine
            "[$BRAND_SWIPE_1][uk_UA][day]" to "${Api.images}or_brand/uk/light/01.png",
            "[$BRAND_SWIPE_1][uk_UA][night]" to "${Api.images}or_brand/uk/dark/01.png",

            // For 4 cards [brand_swipe_2]

            // English
            "[$BRAND_SWIPE_2][en_US][day]" to "${Api.images}or_brand/en/light/02.png",
            "[$BRAND_SWIPE_2][en_US][night]" to "${Api.images}or_brand/en/dark/02.png",

            // Brazilian
            "[$BRAND_SWIPE_2][pt_BR][day]" to "${Api.images}or_brand/pt/light/02.png",
            "[$BRAND_SWIPE_2][pt_PT][day]" to "${Api.images}or_brand/pt/light/02.png",
            "[$BRAND_SWIPE_2][pt_BR][night]" to "${Api.images}or_brand/pt/dark/02.png",
            "[$BRAND_SWIPE_2][pt_PT][night]" to "${Api.images}or_brand/pt/dark/02.png",

            // Spanish
            "[$BRAND_SWIPE_2][es][day]" to "${Api.images}or_brand/es/light/02.png",
            "[$BRAND_SWIPE_2][es_ES][day]" to "${Api.images}or_brand/es/light/02.png",
            "[$BRAND_SWIPE_2][es][night]" to "${Api.images}or_brand/es/dark/02.png",
            "[$BRAND_SWIPE_2][es_ES][night]" to "${Api.images}or_brand/es/dark/02.png",

            // RU
            "[$BRAND_SWIPE_2][ru_RU][day]" to "${Api.images}or_brand/ru/light/02.png",
            "[$BRAND_SWIPE_2][ru_RU][night]" to "${Api.images}or_brand/ru/dark/02.png",

            // ukraine
            "[$BRAND_SWIPE_2][uk_UA][day]" to "${Api.images}or_brand/uk/light/02.png",
            "[$BRAND_SWIPE_2][uk_UA][night]" to "${Api.images}or_brand/uk/dark/02.png",

            // For 4 cards [brand_swipe_3]

            // English
            "[$BRAND_SWIPE_3][en_US][day]" to "${Api.images}or_brand/en/light/03.png",
            "[$BRAND_SWIPE_3][en_US][night]" to "${Api.images}or_brand/en/dark/03.png",

            // Brazilian
            "[$BRAND_SWIPE_3][pt_BR][day]" to "${Api.images}or_brand/pt/light/03.png",
            "[$BRAND_SWIPE_3][pt_PT][day]" to "${Api.images}or_brand/pt/light/03.png",
            "[$BRAND_SWIPE_3][pt_BR][night]" to "${Api.images}or_brand/pt/dark/03.png",
            "[$BRAND_SWIPE_3][pt_PT][night]" to "${Api.images}or_brand/pt/dark/03.png",

            // Spanish
            "[$BRAND_SWIPE_3][es][day]" to "${Api.images}or_brand/es/light/03.png",
            "[$BRAND_SWIPE_3][es_ES][day]" to "${Api.images}or_brand/es/light/03.png",
            "[$BRAND_SWIPE_3][es][night]" to "${Api.images}or_brand/es/dark/03.png",
            "[$BRAND_SWIPE_3][es_ES][night]" to "${Api.images}or_brand/es/dark/03.png",

            // RU
            "[$BRAND_SWIPE_3][ru_RU][day]" to "${Api.images}or_brand/ru/light/03.png",
            "[$BRAND_SWIPE_3][ru_RU][night]" to "${Api.images}or_brand/ru/dark/03.png",

            // ukraine
            "[$BRAND_SWIPE_3][uk_UA][day]" to "${Api.images}or_brand/uk/light/03.png",
            "[$BRAND_SWIPE_3][uk_UA][night]" to "${Api.images}or_brand/uk/dark/03.png",

            // For 4 cards [brand_swipe_4]

            // English
            "[$BRAND_SWIPE_4][en_US][day]" to "${Api.images}or_brand/en/light/04.png",
            "[$BRAND_SWIPE_4][en_US][night]" to "${Api.images}or_brand/en/dark/04.png",

            // Brazilian
            "[$BRAND_SWIPE_4][pt_BR][day]" to "${Api.images}or_brand/pt/light/04.png",
            "[$BRAND_SWIPE_4][pt_PT][day]" to "${Api.images}or_brand/pt/light/04.png",
            "[$BRAND_SWIPE_4][pt_BR][night]" to "${Api.images}or_brand/pt/dark/04.png",
            "[$BRAND_SWIPE_4][pt_PT][night]" to "${Api.images}or_brand/pt/dark/04.png",

            // Spanish
            "[$BRAND_SWIPE_4][es][day]" to "${Api.images}or_brand/es/light/04.png",
            "[$BRAND_SWIPE_4][es_ES][day]" to "${Api.images}or_brand/es/light/04.png",
            "[$BRAND_SWIPE_4][es][night]" to "${Api.images}or_brand/es/dark/04.png",
            "[$BRAND_SWIPE_4][es_ES][night]" to "${Api.images}or_brand/es/dark/04.png",

            // RU
            "[$BRAND_SWIPE_4][ru_RU][day]" to "${Api.images}or_brand/ru/light/04.png",
            "[$BRAND_SWIPE_4][ru_RU][night]" to "${Api.images}or_brand/ru/dark/04.png",

            // ukraine
            "[$BRAND_SWIPE_4][uk_UA][day]" to "${Api.images}or_brand/uk/light/04.png",
            "[$BRAND_SWIPE_4][uk_UA][night]" to "${Api.images}or_brand/uk/dark/04.png",

            // For 3 cards [direct_link_swipe_1]

            // English
            "[$DIRECT_LINK_SWIPE_1][en_US][day]" to "${Api.images}or_directlink/en/light/01.png",
            "[$DIRECT_LINK_SWIPE_1][en_US][night]" to "${Api.images}or_directlink/en/dark/01.png",

            // Brazilian
            "[$DIRECT_LINK_SWIPE_1][pt_BR][day]" to "${Api.images}or_directlink/pt/light/01.png",
            "[$DIRECT_LINK_SWIPE_1][pt_PT][day]" to "${Api.images}or_directlink/pt/light/01.png",
            "[$DIRECT_LINK_SWIPE_1][pt_BR][night]" to "${Api.images}or_directlink/pt/dark/01.png",
            "[$DIRECT_LINK_SWIPE_1][pt_PT][night]" to "${Api.images}or_directlink/pt/dark/01.png",

            // Spanish
            "[$DIRECT_LINK_SWIPE_1][es][day]" to "${Api.images}or_directlink/es/light/01.png",
            "[$DIRECT_LINK_SWIPE_1][es_ES][day]" to "${Api.images}or_directlink/es/light/01.png",
            "[$DIRECT_LINK_SWIPE_1][es][night]" to "${Api.images}or_directlink/es/dark/01.png",
            "[$DIRECT_LINK_SWIPE_1][es_ES][night]" to "${Api.images}or_directlink/es/dark/01.png",

            // RU
            "[$DIRECT_LINK_SWIPE_1][ru_RU][day]" to "${Api.images}or_directlink/ru/light/01.png",
            "[$DIRECT_LINK_SWIPE_1][ru_RU][night]" to "${Api.images}or_directlink/ru/dark/01.png",

            // ukraine
            "[$DIRECT_LINK_SWIPE_1][uk_UA][day]" to "${Api.images}or_directlink/uk/light/01.png",
            "[$DIRECT_LINK_SWIPE_1][uk_UA][night]" to "${Api.images}or_directlink/uk/dark/01.png",

            // For 3 cards [direct_link_swipe_2]

            // English
            "[$DIRECT_LINK_SWIPE_2][en_US][day]" to "${Api.images}or_directlink/en/light/02.png",
            "[$DIRECT_LINK_SWIPE_2][en_US][night]" to "${Api.images}or_directlink/en/dark/02.png",

            // Brazilian
            "[$DIRECT_LINK_SWIPE_2][pt_BR][day]" to "${Api.images}or_directlink/pt/light/02.png",
            "[$DIRECT_LINK_SWIPE_2][pt_PT][day]" to "${Api.images}or_directlink/pt/light/02.png",
            "[$DIRECT_LINK_SWIPE_2][pt_BR][night]" to "${Api.images}or_directlink/pt/dark/02.png",
            "[$DIRECT_LINK_SWIPE_2][pt_PT][night]" to "${Api.images}or_directlink/pt/dark/02.png",

            // Spanish
            "[$DIRECT_LINK_SWIPE_2][es][day]" to "${Api.images}or_directlink/es/light/02.png",
            "[$DIRECT_LINK_SWIPE_2][es_ES][day]" to "${Api.images}or_directlink/es/light/02.png",
            "[$DIRECT_LINK_SWIPE_2][es][night]" to "${Api.images}or_directlink/es/dark/02.png",
            "[$DIRECT_LINK_SWIPE_2][es_ES][night]" to "${Api.images}or_directlink/es/dark/02.png",

            // RU
            "[$DIRECT_LINK_SWIPE_2][ru_RU][day]" to "${Api.images}or_directlink/ru/light/02.png",
            "[$DIRECT_LINK_SWIPE_2][ru_RU][night]" to "${Api.images}or_directlink/ru/dark/02.png",

            // ukraine
            "[$DIRECT_LINK_SWIPE_2][uk_UA][day]" to "${Api.images}or_directlink/uk/light/02.png",
            "[$DIRECT_LINK_SWIPE_2][uk_UA][night]" to "${Api.images}or_directlink/uk/dark/02.png",

            // For 3 cards [direct_link_swipe_3]

            // English
            "[$DIRECT_LINK_SWIPE_3][en_US][day]" to "${Api.images}or_directlink/en/light/03.png",
            "[$DIRECT_LINK_SWIPE_3][en_US][night]" to "${Api.images}or_directlink/en/dark/03.png",

            // Brazilian
            "[$DIRECT_LINK_SWIPE_3][pt_BR][day]" to "${Api.images}or_directlink/pt/light/03.png",
            "[$DIRECT_LINK_SWIPE_3][pt_PT][day]" to "${Api.images}or_directlink/pt/light/03.png",
            "[$DIRECT_LINK_SWIPE_3][pt_BR][night]" to "${Api.images}or_directlink/pt/dark/03.png",
            "[$DIRECT_LINK_SWIPE_3][pt_PT][night]" to "${Api.images}or_directlink/pt/dark/03.png",

            // Spanish
            "[$DIRECT_LINK_SWIPE_3][es][day]" to "${Api.images}or_directlink/es/light/03.png",
            "[$DIRECT_LINK_SWIPE_3][es_ES][day]" to "${Api.images}or_directlink/es/light/03.png",
            "[$DIRECT_LINK_SWIPE_3][es][night]" to "${Api.images}or_directlink/es/dark/03.png",
            "[$DIRECT_LINK_SWIPE_3][es_ES][night]" to "${Api.images}or_directlink/es/dark/03.png",

            // RU
            "[$DIRECT_LINK_SWIPE_3][ru_RU][day]" to "${Api.images}or_directlink/ru/light/03.png",
            "[$DIRECT_LINK_SWIPE_3][ru_RU][night]" to "${Api.images}or_directlink/ru/dark/03.png",

            // ukraine
            "[$DIRECT_LINK_SWIPE_3][uk_UA][day]" to "${Api.images}or_directlink/uk/light/03.png",
            "[$DIRECT_LINK_SWIPE_3][uk_UA][night]" to "${Api.images}or_directlink/uk/dark/03.png",

            // For 4 cards [brand_advantages_1]

            // English
            "[$BRAND_ADVANTAGES_1][en_US][day]" to "${Api.images}or_brand_circle/en/light/01.png",
            "[$BRAND_ADVANTAGES_1][en_US][night]" to "${Api.images}or_brand_circle/en/dark/01.png",

            // Brazilian
            "[$BRAND_ADVANTAGES_1][pt_BR][day]" to "${Api.images}or_brand_circle/pt/light/01.png",
            "[$BRAND_ADVANTAGES_1][pt_PT][day]" to "${Api.images}or_brand_circle/pt/light/01.png",
            "[$BRAND_ADVANTAGES_1][pt_BR][night]" to "${Api.images}or_brand_circle/pt/dark/01.png",
            "[$BRAND_ADVANTAGES_1][pt_PT][night]" to "${Api.images}or_brand_circle/pt/dark/01.png",

            // Spanish
            "[$BRAND_ADVANTAGES_1][es][day]" to "${Api.images}or_brand_circle/es/light/01.png",
            "[$BRAND_ADVANTAGES_1][es_ES][day]" to "${Api.images}or_brand_circle/es/light/01.png",
            "[$BRAND_ADVANTAGES_1][es][night]" to "${Api.images}or_brand_circle/es/dark/01.png",
            "[$BRAND_ADVANTAGES_1][es_ES][night]" to "${Api.images}or_brand_circle/es/dark/01.png",

            // RU
            "[$BRAND_ADVANTAGES_1][ru_RU][day]" to "${Api.images}or_brand_circle/ru/light/01.png",
            "[$BRAND_ADVANTAGES_1][ru_RU][night]" to "${Api.images}or_brand_circle/ru/dark/01.png",

            // ukraine
            "[$BRAND_ADVANTAGES_1][uk_UA][day]" to "${Api.images}or_brand_circle/uk/light/01.png",
            "[$BRAND_ADVANTAGES_1][uk_UA][night]" to "${Api.images}or_brand_circle/uk/dark/01.png",

            // For 4 cards [brand_advantages_2]

            // English
            "[$BRAND_ADVANTAGES_2][en_US][day]" to "${Api.images}or_brand_circle/en/light/02.png",
            "[$BRAND_ADVANTAGES_2][en_US][night]" to "${Api.images}or_brand_circle/en/dark/02.png",

            // Brazilian
            "[$BRAND_ADVANTAGES_2][pt_BR][day]" to "${Api.images}or_brand_circle/pt/light/02.png",
            "[$BRAND_ADVANTAGES_2][pt_PT][day]" to "${Api.images}or_brand_circle/pt/light/02.png",
            "[$BRAND_ADVANTAGES_2][pt_BR][night]" to "${Api.images}or_brand_circle/pt/dark/02.png",
            "[$BRAND_ADVANTAGES_2][pt_PT][night]" to "${Api.images}or_brand_circle/pt/dark/02.png",

            // Spanish
            "[$BRAND_ADVANTAGES_2][es][day]" to "${Api.images}or_brand_circle/es/light/02.png",
            "[$BRAND_ADVANTAGES_2][es_ES][day]" to "${Api.images}or_brand_circle/es/light/02.png",
            "[$BRAND_ADVANTAGES_2][es][night]" to "${Api.images}or_brand_circle/es/dark/02.png",
            "[$BRAND_ADVANTAGES_2][es_ES][night]" to "${Api.images}or_brand_circle/es/dark/02.png",

            // RU
            "[$BRAND_ADVANTAGES_2][ru_RU][day]" to "${Api.images}or_brand_circle/ru/light/02.png",
            "[$BRAND_ADVANTAGES_2][ru_RU][night]" to "${Api.images}or_brand_circle/ru/dark/02.png",

            // ukraine
            "[$BRAND_ADVANTAGES_2][uk_UA][day]" to "${Api.images}or_brand_circle/uk/light/02.png",
            "[$BRAND_ADVANTAGES_2][uk_UA][night]" to "${Api.images}or_brand_circle/uk/dark/02.png",

            // For 4 cards [brand_advantages_3]

            // English
            "[$BRAND_ADVANTAGES_3][en_US][day]" to "${Api.images}or_brand_circle/en/light/03.png",
            "[$BRAND_ADVANTAGES_3][en_US][night]" to "${Api.images}or_brand_circle/en/dark/03.png",

            // Brazilian
            "[$BRAND_ADVANTAGES_3][pt_BR][day]" to "${Api.images}or_brand_circle/pt/light/03.png",
            "[$BRAND_ADVANTAGES_3][pt_PT][day]" to "${Api.images}or_brand_circle/pt/light/03.png",
            "[$BRAND_ADVANTAGES_3][pt_BR][night]" to "${Api.images}or_brand_circle/pt/dark/03.png",
            "[$BRAND_ADVANTAGES_3][pt_PT][night]" to "${Api.images}or_brand_circle/pt/dark/03.png",

            // Spanish
            "[$BRAND_ADVANTAGES_3][es][day]" to "${Api.images}or_brand_circle/es/light/03.png",
            "[$BRAND_ADVANTAGES_3][es_ES][day]" to "${Api.images}or_brand_circle/es/light/03.png",
            "[$BRAND_ADVANTAGES_3][es][night]" to "${Api.images}or_brand_circle/es/dark/03.png",
            "[$BRAND_ADVANTAGES_3][es_ES][night]" to "${Api.images}or_brand_circle/es/dark/03.png",

            // RU
            "[$BRAND_ADVANTAGES_3][ru_RU][day]" to "${Api.images}or_brand_circle/ru/light/03.png",
            "[$BRAND_ADVANTAGES_3][ru_RU][night]" to "${Api.images}or_brand_circle/ru/dark/03.png",

            // ukraine
            "[$BRAND_ADVANTAGES_3][uk_UA][day]" to "${Api.images}or_brand_circle/uk/light/03.png",
            "[$BRAND_ADVANTAGES_3][uk_UA][night]" to "${Api.images}or_brand_circle/uk/dark/03.png",

            // For 4 cards [brand_advantages_4]

            // English
            "[$BRAND_ADVANTAGES_4][en_US][day]" to "${Api.images}or_brand_circle/en/light/04.png",
            "[$BRAND_ADVANTAGES_4][en_US][night]" to "${Api.images}or_brand_circle/en/dark/04.png",

            // Brazilian
            "[$BRAND_ADVANTAGES_4][pt_BR][day]" to "${Api.images}or_brand_circle/pt/light/04.png",
            "[$BRAND_ADVANTAGES_4][pt_PT][day]" to "${Api.images}or_brand_circle/pt/light/04.png",
            "[$BRAND_ADVANTAGES_4][pt_BR][night]" to "${Api.images}or_brand_circle/pt/dark/04.png",
            "[$BRAND_ADVANTAGES_4][pt_PT][night]" to "${Api.images}or_brand_circle/pt/dark/04.png",

            // Spanish
            "[$BRAND_ADVANTAGES_4][es][day]" to "${Api.images}or_brand_circle/es/light/04.png",
            "[$BRAND_ADVANTAGES_4][es_ES][day]" to "${Api.images}or_brand_circle/es/light/04.png",
            "[$BRAND_ADVANTAGES_4][es][night]" to "${Api.images}or_brand_circle/es/dark/04.png",
            "[$BRAND_ADVANTAGES_4][es_ES][night]" to "${Api.images}or_brand_circle/es/dark/04.png",

            // RU
            "[$BRAND_ADVANTAGES_4][ru_RU][day]" to "${Api.images}or_brand_circle/ru/light/04.png",
            "[$BRAND_ADVANTAGES_4][ru_RU][night]" to "${Api.images}or_brand_circle/ru/dark/04.png",

            // ukraine
            "[$BRAND_ADVANTAGES_4][uk_UA][day]" to "${Api.images}or_brand_circle/uk/light/04.png",
            "[$BRAND_ADVANTAGES_4][uk_UA][night]" to "${Api.images}or_brand_circle/uk/dark/04.png",

            // For [web_site]

            // English
            "[$WEB_SITE][en_US][day]" to "${Api.images}or_yoursite/en/light/01.png",
            "[$WEB_SITE][en_US][night]" to "${Api.images}or_yoursite/en/dark/01.png",

            // Brazilian
            "[$WEB_SITE][pt_BR][day]" to "${Api.images}or_yoursite/pt/light/01.png",
            "[$WEB_SITE][pt_PT][day]" to "${Api.images}or_yoursite/pt/light/01.png",
            "[$WEB_SITE][pt_BR][night]" to "${Api.images}or_yoursite/pt/dark/01.png",
            "[$WEB_SITE][pt_PT][night]" to "${Api.images}or_yoursite/pt/dark/01.png",

            // Spanish
            "[$WEB_SITE][es][day]" to "${Api.images}or_yoursite/es/light/01.png",
            "[$WEB_SITE][es_ES][day]" to "${Api.images}or_yoursite/es/light/01.png",
            "[$WEB_SITE][es][night]" to "${Api.images}or_yoursite/es/dark/01.png",
            "[$WEB_SITE][es_ES][night]" to "${Api.images}or_yoursite/es/dark/01.png",

            // RU
            "[$WEB_SITE][ru_RU][day]" to "${Api.images}or_yoursite/ru/light/01.png",
            "[$WEB_SITE][ru_RU][night]" to "${Api.images}or_yoursite/ru/dark/01.png",

            // ukraine
            "[$WEB_SITE][uk_UA][day]" to "${Api.images}or_yoursite/uk/light/01.png",
            "[$WEB_SITE][uk_UA][night]" to "${Api.images}or_yoursite/uk/dark/01.png",

            // For 3 cards [garnetix_online_swipe_1]

            // English
            "[$GARNETIX_ONLINE_SWIPE_1][en_US][day]" to "${Api.images}or_online/en/light/01.png",
            "[$GARNETIX_ONLINE_SWIPE_1][en_US][night]" to "${Api.images}or_online/en/dark/01.png",

            // Brazilian
            "[$GARNETIX_ONLINE_SWIPE_1][pt_BR][day]" to "${Api.images}or_online/pt/light/01.png",
            "[$GARNETIX_ONLINE_SWIPE_1][pt_PT][day]" to "${Api.images}or_online/pt/light/01.png",
            "[$GARNETIX_ONLINE_SWIPE_1][pt_BR][night]" to "${Api.images}or_online/pt/dark/01.png",
            "[$GARNETIX_ONLINE_SWIPE_1][pt_PT][night]" to "${Api.images}or_online/pt/dark/01.png",

            // Spanish
            "[$GARNETIX_ONLINE_SWIPE_1][es][day]" to "${Api.images}or_online/es/light/01.png",
            "[$GARNETIX_ONLINE_SWIPE_1][es_ES][day]" to "${Api.images}or_online/es/light/01.png",
            "[$GARNETIX_ONLINE_SWIPE_1][es][night]" to "${Api.images}or_online/es/dark/01.png",
            "[$GARNETIX_ONLINE_SWIPE_1][es_ES][night]" to "${Api.images}or_online/es/dark/01.png",

            // RU
            "[$GARNETIX_ONLINE_SWIPE_1][ru_RU][day]" to "${Api.images}or_online/ru/light/01.png",
            "[$GARNETIX_ONLINE_SWIPE_1][ru_RU][night]" to "${Api.images}or_online/ru/dark/01.png",

            // ukraine
            "[$GARNETIX_ONLINE_SWIPE_1][uk_UA][day]" to "${Api.images}or_online/uk/light/01.png",
            "[$GARNETIX_ONLINE_SWIPE_1][uk_UA][night]" to "${Api.images}or_online/uk/dark/01.png",

            // For 3 cards [garnetix_online_swipe_2]

            // English
            "[$GARNETIX_ONLINE_SWIPE_2][en_US][day]" to "${Api.images}or_online/en/light/02.png",
            "[$GARNETIX_ONLINE_SWIPE_2][en_US][night]" to "${Api.images}or_online/en/dark/02.png",

            // Brazilian
            "[$GARNETIX_ONLINE_SWIPE_2][pt_BR][day]" to "${Api.images}or_online/pt/light/02.png",
            "[$GARNETIX_ONLINE_SWIPE_2][pt_PT][day]" to "${Api.images}or_online/pt/light/02.png",
            "[$GARNETIX_ONLINE_SWIPE_2][pt_BR][night]" to "${Api.images}or_online/pt/dark/02.png",
            "[$GARNETIX_ONLINE_SWIPE_2][pt_PT][night]" to "${Api.images}or_online/pt/dark/02.png",

            // Spanish
            "[$GARNETIX_ONLINE_SWIPE_2][es][day]" to "${Api.images}or_online/es/light/02.png",
            "[$GARNETIX_ONLINE_SWIPE_2][es_ES][day]" to "${Api.images}or_online/es/light/02.png",
            "[$GARNETIX_ONLINE_SWIPE_2][es][night]" to "${Api.images}or_online/es/dark/02.png",
            "[$GARNETIX_ONLINE_SWIPE_2][es_ES][night]" to "${Api.images}or_online/es/dark/02.png",

            // RU
            "[$GARNETIX_ONLINE_SWIPE_2][ru_RU][day]" to "${Api.images}or_online/ru/light/02.png",
            "[$GARNETIX_ONLINE_SWIPE_2][ru_RU][night]" to "${Api.images}or_online/ru/dark/02.png",

            // ukraine
            "[$GARNETIX_ONLINE_SWIPE_2][uk_UA][day]" to "${Api.images}or_online/uk/light/02.png",
            "[$GARNETIX_ONLINE_SWIPE_2][uk_UA][night]" to "${Api.images}or_online/uk/dark/02.png",

            // For 3 cards [garnetix_online_swipe_3]

            // English
            "[$GARNETIX_ONLINE_SWIPE_3][en_US][day]" to "${Api.images}or_online/en/light/03.png",
            "[$GARNETIX_ONLINE_SWIPE_3][en_US][night]" to "${Api.images}or_online/en/dark/03.png",

            // Brazilian
            "[$GARNETIX_ONLINE_SWIPE_3][pt_BR][day]" to "${Api.images}or_online/pt/light/03.png",
            "[$GARNETIX_ONLINE_SWIPE_3][pt_PT][day]" to "${Api.images}or_online/pt/light/03.png",
            "[$GARNETIX_ONLINE_SWIPE_3][pt_BR][night]" to "${Api.images}or_online/pt/dark/03.png",
            "[$GARNETIX_ONLINE_SWIPE_3][pt_PT][night]" to "${Api.images}or_online/pt/dark/03.png",

            // Spanish
            "[$GARNETIX_ONLINE_SWIPE_3][es][day]" to "${Api.images}or_online/es/light/03.png",
            "[$GARNETIX_ONLINE_SWIPE_3][es_ES][day]" to "${Api.images}or_online/es/light/03.png",
            "[$GARNETIX_ONLINE_SWIPE_3][es][night]" to "${Api.images}or_online/es/dark/03.png",
            "[$GARNETIX_ONLINE_SWIPE_3][es_ES][night]" to "${Api.images}or_online/es/dark/03.png",

            // RU
            "[$GARNETIX_ONLINE_SWIPE_3][ru_RU][day]" to "${Api.images}or_online/ru/light/03.png",
            "[$GARNETIX_ONLINE_SWIPE_3][ru_RU][night]" to "${Api.images}or_online/ru/dark/03.png",

            // ukraine
            "[$GARNETIX_ONLINE_SWIPE_3][uk_UA][day]" to "${Api.images}or_online/uk/light/03.png",
            "[$GARNETIX_ONLINE_SWIPE_3][uk_UA][night]" to "${Api.images}or_online/uk/dark/03.png"
        )

        // Falls back to en_US when there is no image for the app locale
        fun getImageFromKey(name: String): String? {
            // appLocale comes from the Preferences singleton and goes into the key through a
            // string template. Its string form must therefore equal one of the seven locale
            // strings the table uses: en_US, pt_BR, pt_PT, es, es_ES, ru_RU or uk_UA. Matching is
            // exact and case-sensitive, so pt, en_GB or ru all count as missing and lead to the
            // en_US fallback below.
            val currentLocale = Preferences.getInstance().appLocale
            // Maps the dark-theme flag onto the day or night suffix that ends every key; true
            // gives night. The flag is read at call time, so the same name can return a light URL
            // on one call and a dark one on the next if the app theme changed in between.
            val currentTheme = if (isDarkAppThemeOn()) "night" else "day"

            // Builds the exact key to probe for. With name schedule, locale ru_RU and the dark
            // theme, the key is [schedule][ru_RU][night], which the table maps to Api.images plus
            // timetable/ru/dark/01.png. The brackets keep the three parts apart inside one string,
            // so a single flat map covers every combination.
            val key = "[$name][$currentLocale][$currentTheme]"

            // The key built above is used only to test whether the app locale has an entry. The
            // lookup string is rebuilt here: it reads appLocale from Preferences again if the test
            // passed, uses en_US otherwise, and calls isDarkAppThemeOn again for the theme. Only
            // the locale part can fall back; the name and theme are never substituted. The result
            // is null when the name is not in the table, or when neither the app locale nor en_US
            // has an entry for the current theme, so callers get a nullable String and must handle
            // that case.
            return imageMap[
                    "[$name][${
                        if (imageMap.containsKey(key)) Preferences.getInstance().appLocale else "en_US"
                    }][${if (!isDarkAppThemeOn()) "day" else "night"}]"
            ]
        }
    }
}
