/*
 * Builds the editable deal model for the deal edit screen and converts network data into it. A
 * deal from the deal response and each service paired with the services response are turned into
 * UI models. Missing values become zero, empty or false. Period strings keep only the text before
 * the first space. When the server gives no bounds, the period defaults to a window from tomorrow
 * to fourteen days from now.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.data.network.entity.response.DealResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The default period is computed anew each time a DealUi is built without one, so two defaults
 * made on different days differ.
 */
@Parcelize
data class DealUi(
    val categories: List<DealCategory> = listOf(),
    val companyId: Long = 0L,
    val countElements: Int = 0,
    val discountBefore: Boolean = false,
    val discount: DealDiscount = DealDiscount(),
    val icon: String = "",
    val iconId: Long = 0L,
    val id: Long = 0L,
    val isCatalog: Boolean = false,
    val isPaid: Boolean = false,
    val name: String = "",
    val paymentId: Int = 0,
    val publicationStatus: DealPublishStatus = DealPublishStatus.NOT_PUBLIC,
    val lifecycleStatus: DealLifecycleStatus = DealLifecycleStatus.UNKNOWN,
    val periodType: DealPeriod = DealPeriod.APPOINTMENT,
    val period: CustomPeriod = CustomPeriod(createDefaultStart(), createDefaultEnd()),
    val publicationStart: String = "",
    val publicationStop: String = "",
    val viewCount: Int = 0,
    val description: String = "",
    val direction: String = "",

    val gallery: List<DealImageUi> = listOf(),
    val moderationInfo: ModerationInfo = ModerationInfo(),
    val serviceList: List<DealService> = listOf()
) : Parcelable

/**
 * The default period start is tomorrow's date in the device's default time zone.
 */
fun createDefaultStart(): String {
    Calendar.getInstance()
        .also {
            it.add(Calendar.DATE, 1)
        }
        .also {
            // The return inside the inline also exits createDefaultStart itself, so the second
            // block always ends the function; only the text before the first space of the
            // formatted date-time is kept.
            return DateUtil.createFullUnixDateTime(it.timeInMillis).substringBefore(" ")
        }
}

fun createDefaultEnd(): String {
    Calendar.getInstance()
        .also {
            // Adding 14 calendar days makes the default end two weeks after now, i.e. thirteen
            // days after the default start.
            it.add(Calendar.DATE, 14)
        }
        .also {
            return DateUtil.createFullUnixDateTime(it.timeInMillis).substringBefore(" ")
        }
}

/**
 * Each period bound falls back on its own, so a deal with only timeStart gets that start and the
 * default end.
 */
fun DealResponse.DealNM.toDealUi(): DealUi {
    // A moderator comment with two newlines becomes three list entries; no comment gives an empty
    // list.
    return DealUi(
        id = id ?: 0,
        iconId = iconId ?: 0,
        name = name ?: "",
        periodType = DealPeriod.from(time ?: ""),
        categories = categories?.map { DealCategory(it?.id ?: 0, it?.name ?: "") } ?: listOf(),
        period = CustomPeriod(
            start = timeStart?.substringBefore(" ") ?: createDefaultStart(),
            end = timeStop?.substringBefore(" ") ?: createDefaultEnd()
        ),
        discountBefore = discountBefore ?: false,
        discount = DealDiscount(value = discountValue ?: 0),
        viewCount = view ?: 0,
        isPaid = isPaid ?: false,
        lifecycleStatus = DealLifecycleStatus.from(status ?: ""),
        countElements = countElements ?: 0,
        publicationStatus = DealPublishStatus.from(public),
        companyId = companyId ?: 0,
        icon = icon ?: "",
        isCatalog = isCatalog ?: false,
        paymentId = paymentId ?: 0,
        description = description ?: "",
        direction = direction ?: "",
        gallery = gallery?.entries?.mapNotNull {
            // Gallery entries whose key is not a whole number are dropped, so key "12" becomes id
            // 12 while a key like "a" is skipped.
            DealImageUi(
                id = it.key.toLongOrNull() ?: return@mapNotNull null,
                link = it.value,
            )
        } ?: listOf(),
        publicationStart = publicStart ?: "",
        publicationStop = publicStop ?: "",
        moderationInfo = ModerationInfo(
            commentList = moderatorComment?.split("\n") ?: listOf(),
            time = extra?.moderation?.time?.toString() ?: "",
            link = extra?.moderation?.linkToComment ?: "",
        )
    )
}

/**
 * employeesCount is masters minus the excluded workers for this service id. For example, 5 masters
 * with 2 excluded gives 3. With no deal or no entry, nothing is subtracted.
 */
fun Service.toDealService(servicesResponse: ServicesResponse): DealService {
    // Both employee fields read the excluded-workers entry under this service's id. The old price
    // is empty when the service has no cost. A missing duration is formatted from 0.
    return DealService(
        id = id.toLong(),
        name = title ?: "",
        discount = discount,
        price = DealPriceUi(
            newPrice = this.discountCost.toString(),
            oldPrice = cost?.value?.toString() ?: "",
            isFloating = cost?.isFloating ?: false,
        ),
        time = DealTimeUi(
            timeValue = DateUtil.getUiTime(time?.value ?: 0, true),
            isFloating = time?.isFloating ?: false,
        ),
        employeesCount = masters - (servicesResponse.data.deal?.excludedWorkers?.get(this.id)?.map { it.toLong() }?.size ?: 0),
        category = DealServiceCategory(
            id = category?.id ?: 0,
            title = category?.value ?: "",
        ),
        excludedEmployeesIdList = servicesResponse.data.deal?.excludedWorkers?.get(this.id)?.map { it.toLong() } ?: listOf(),
    )
}
