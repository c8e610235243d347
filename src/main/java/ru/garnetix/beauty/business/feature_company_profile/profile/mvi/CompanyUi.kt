/*
 * CompanyUi holds a company profile as immutable data, with a default for every field. Its one
 * method turns the optional weekly schedule into display text. Each item's hours become one range
 * string, days sharing a range are gathered under it, and each group becomes one output line.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile.mvi

import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressUi
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.ProfileLinkUi

data class CompanyUi(
    val id: Int = 0,
    val isFreelancer: Boolean = false,
    val companyName: String = "",
    val description: String = "",
    val categories: List<CategoryUi> = emptyList(),
    val address: AddressUi = AddressUi(),
    val phonesList: List<String> = emptyList(),
    val currency: Currency? = null,
    val links: List<ProfileLinkUi> = emptyList(),
    val interiorImages: List<ImageUi> = emptyList(),
    val exampleImages: List<ImageUi> = emptyList(),
    val profileIcon: ImageUi? = null,
    val profileBackground: ImageUi? = null,
    val schedule: List<ScheduleItem>? = null,
    val clientNotificationLang: Lang? = null,
    val employeeNotificationLang: Lang? = null,
    val agreementAd: Boolean = false
) {

    // Groups days sharing the same working hours: "day, day: from - to" per line
    fun getScheduleString(): String {
        // Keys are formatted hour ranges and values are day names in input order. HashMap
        // iteration means the output lines follow no day or input order.
        val formattedSchedule = HashMap<String, ArrayList<String>>()
        schedule?.let { items ->
            items.forEach { item ->
                val firstTime: String = DateUtil.createUnixTime(item.from.hour, item.from.minute)
                val secondTime: String = DateUtil.createUnixTime(item.to.hour, item.to.minute)
                if (items.isNotEmpty()) {
                    // The global 24-hour setting picks the format: DateUtil.cutSeconds for 24-hour
                    // mode, AmPmUtils otherwise.
                    val workTime = if (GlobalScope.is24HourFormat()) {
                        DateUtil.cutSeconds(firstTime) + " - " + DateUtil
                            .cutSeconds(secondTime)
                    } else {
                        AmPmUtils.convertFromString(firstTime) + " - " +
                                AmPmUtils.convertFromString(secondTime)
                    }
                    if (!formattedSchedule.containsKey(workTime)) {
                        formattedSchedule[workTime] = ArrayList()
                    }
                    formattedSchedule[workTime]?.add(DateUtil.getDay(item.dayId))
                }
            }
        }
        // A null or empty schedule yields "". This also keeps the final substring from getting an
        // end index of -1.
        if (formattedSchedule.isEmpty()) return ""
        val schedule = StringBuilder()
        for (key in formattedSchedule.keys) {
            var keys = formattedSchedule[key].toString()
            // List toString gives "[d1, d2]", and dropping the first and last characters leaves
            // "d1, d2".
            keys = keys.substring(1, keys.length - 1)
            schedule.append(keys).append(": ").append(key).append("\n")
        }

        // Drops the trailing newline after the last group. At least one group exists here, so the
        // length is at least one.
        return schedule.substring(0, schedule.length - 1)
    }
}
