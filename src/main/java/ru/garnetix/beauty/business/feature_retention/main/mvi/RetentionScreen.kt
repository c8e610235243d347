/*
 * Converts the retention response into screen models and supplies small helpers for the retention
 * screen. toRetentionDataUi reads the company visit and return counts, treating each missing value
 * as 0. It derives lost counts and percentages through percent and maps each employee row with
 * toUi. It then packs the result with both periods and the banner links into RetentionData.
 * getDefaultPeriod builds a custom period from a 30-day period based on the current time, and
 * getShortName builds initials from an employee name.
 */
package ru.garnetix.beauty.business.feature_retention.main.mvi

import java.util.Calendar

import ru.garnetix.beauty.business.common.data.network.entity.response.retention.RetentionResponse
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * Integer share truncated toward zero and clamped to 0..100; a non-positive part or total gives 0,
 * so 2 of 3 gives 66 and 5 of 4 gives 100.
 */
fun percent(part: Int, total: Int): Int =
    if (total <= 0 || part <= 0) 0 else ((part * 100.0) / total).toInt().coerceIn(0, 100)

/**
 * Floors a difference at 0 so lost counts stay non-negative when returns exceed visits.
 */
private fun nonNeg(value: Int): Int = value.coerceAtLeast(0)

fun RetentionResponse.Data.toRetentionDataUi(visitPeriod: Period, returnPeriod: Period): RetentionData {
    val visitAll = companyRetention?.visitStats?.all ?: 0
    val visitNew = companyRetention?.visitStats?.new ?: 0

    val returnAll = companyRetention?.returnStat?.all ?: 0
    // Without company-level return stats, returned new clients are summed over employees
    val returnNew = companyRetention?.returnStat?.new
        ?: list?.sumOf { it.returnStat?.new ?: 0 }
        ?: 0

    // A not-returned share is 100 minus the returned share, so each pair sums to 100 (1 of 3 gives
    // 33 and 67); with no visits both shares are 0. The counts are floored at 0 when returns exceed visits.
    val all = CompanyRetentionData(
        totalCount = visitAll,
        newCount = visitNew,
        newPercent = percent(visitNew, visitAll),

        totalRetentionCount = returnAll,
        totalRetentionPercent = percent(returnAll, visitAll),
        totalLostCount = (visitAll - returnAll).coerceAtLeast(0),
        totalLostPercent = if (visitAll <= 0) 0 else 100 - percent(returnAll, visitAll),

        newReturnedCount = returnNew,
        newReturnedPercent = percent(returnNew, visitNew),
        newLostCount = (visitNew - returnNew).coerceAtLeast(0),
        newLostPercent = if (visitNew <= 0) 0 else 100 - percent(returnNew, visitNew),
    )

    // The employee section always starts CLOSED; a missing employee list becomes an empty list and
    // missing banner fields become empty strings.
    return RetentionData(
        companyData = all,
        employeesData = list?.map { it.toUi() }.orEmpty(),
        visitPeriod = visitPeriod,
        comparisonPeriod = returnPeriod,
        employeeMode = EmployeeMode.CLOSED,
        banner = RetentionBannerUi(
            link = links?.banner?.bannerLink.orEmpty(),
            imageUrl = links?.banner?.bannerImage.orEmpty(),
            supportUrl = links?.supportLink.orEmpty()
        )
    )
}

/**
 * Per-employee lost counts are visits minus returns floored at 0; unlike the company block no
 * percentages are computed here, and a missing id becomes 0.
 */
fun RetentionResponse.EmployeeRetention.toUi(): EmployeeRetentionUi {
    val visitAll = visitStats?.all ?: 0
    val visitNew = visitStats?.new ?: 0
    val returnAll = returnStat?.all ?: 0
    val returnNew = returnStat?.new ?: 0

    return EmployeeRetentionUi(
        id = id ?: 0,
        image = image.orEmpty(),
        imageId = imageId.orEmpty(),
        post = post.orEmpty(),
        username = username.orEmpty(),
        visitStats = VisitStatUi(visitAll, visitNew),
        returnStat = ReturnStatUi(returnAll, returnNew),
        lostStat = LostStatUi(nonNeg(visitAll - returnAll), nonNeg(visitNew - returnNew)),
    )
}

private fun RetentionResponse.ReturnStatNM?.toReturnUi() =
    ReturnStatUi(all = this?.all ?: 0, new = this?.new ?: 0)

private fun RetentionResponse.VisitStatNM?.toVisitUi() =
    VisitStatUi(all = this?.all ?: 0, new = this?.new ?: 0)

fun getDefaultPeriod(): CustomPeriod {
    val last30DaysPeriod = Last30DaysPeriod(
        Calendar.getInstance()
    ).apply {
        // Set before start and end are read; only those two bounds are copied into the returned
        // CustomPeriod.
        selectedComparedPeriod = 0
    }
    return CustomPeriod(last30DaysPeriod.start, last30DaysPeriod.end)
}

/**
 * Whitespace runs collapse to single spaces and the ends are trimmed, so "  anna   maria  lee"
 * gives "AM", while a blank name gives an empty string.
 */
fun EmployeeRetentionUi.getShortName(): String {
    val fullName = username
        .replace("\\s+".toRegex(), " ")
        .trim()
    var resultName = ""

    if (fullName == "") return resultName

    val fullNameArray = fullName.split(" ")
    // Only the first two words contribute a letter.
    val itemsInName = if (fullNameArray.size > 2) 2 else fullNameArray.size

    if (itemsInName == 0) return resultName

    for (i in 0 until itemsInName) {
        // Uppercases the whole word in the app locale, then takes its first character.
        resultName += fullNameArray[i].uppercase(Preferences.getInstance().appLocale)[0]
    }
    return resultName
}
