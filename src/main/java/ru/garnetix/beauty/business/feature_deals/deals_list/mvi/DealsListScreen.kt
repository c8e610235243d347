/*
 * Turns network deal items into UI models with fallbacks for missing fields, formats deal dates
 * for the list and edit screens, and works out which menu actions and publishing a deal allows
 * from its publish and lifecycle statuses. buildDealMenu relies on canRepeat for its repeat entry.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list.mvi

import ru.garnetix.beauty.business.common.entity.retrofit.response.DealsListResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealCategory
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealLifecycleStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPublishStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.createDefaultEnd
import ru.garnetix.beauty.business.feature_deals.edit.mvi.createDefaultStart

/**
 * Missing ids, counts and discount become 0, and missing texts become empty. Start and stop keep
 * only the text before the first space, and fall back to the default start and end when absent.
 * discountBefore is true only when the field equals 1, so null or any other value gives false.
 */
fun DealsListResponse.DealItemNM.toDealItemUi() = DealItemUi(
    id = this.id ?: 0,
    name = this.name ?: "",
    periodType = DealPeriod.from(this.time.orEmpty()),
    categories = this.categories?.map {
        // Category ids are widened to Long for the shared category model.
        DealCategory(
            id = it.id.toLong(),
            name = it.name.orEmpty()
        )
    } ?: listOf(),
    timeStart = this.timeStart?.substringBefore(" ") ?: createDefaultStart(),
    timeStop = this.timeStop?.substringBefore(" ") ?: createDefaultEnd(),
    viewCount = this.view ?: 0,
    lifecycleStatus = DealLifecycleStatus.from(this.status.orEmpty()),
    usedCount = this.usedCount ?: 0,
    publicationStatus = DealPublishStatus.from(this.`public`),
    icon = this.icon ?: "",
    discountValue = this.discountValue ?: 0,
    discountBefore = this.discountBefore == 1
)

/**
 * The start and end strings are parsed with their time part into millis, then shown as a short
 * day-month label in the list.
 */
fun getStartForList(start: String): String =
    DateUtil.UI.shortDayMonth(DateUtil.createDate(DateUtil.getMillisWithTime(start)))

fun getEndForList(end: String): String =
    DateUtil.UI.shortDayMonth(DateUtil.createDate(DateUtil.getMillisWithTime(end)))

/**
 * The edit screen gets the same millis rendered as a dotted date instead.
 */
fun getStartForEdit(start: String): String =
    DateUtil.createDottedDate(DateUtil.getMillisWithTime(start))

fun getEndForEdit(end: String): String =
    DateUtil.createDottedDate(DateUtil.getMillisWithTime(end))

/**
 * Order is fixed: start or stop first, then repeat, then exactly one of remove or archive. For
 * example, an archived deal gets REPEAT and REMOVE, and an active blocked deal gets no STOP.
 */
fun buildDealMenu(
    publish: DealPublishStatus,
    lifecycle: DealLifecycleStatus
): List<DealMenuItem> = buildList {
    when (lifecycle) {
        DealLifecycleStatus.STOPPED -> add(DealMenuItem.START)
        DealLifecycleStatus.ACTIVE -> if (publish != DealPublishStatus.BLOCKED) add(DealMenuItem.STOP)
        else -> Unit
    }
    if (canRepeat(publish, lifecycle)) {
        add(DealMenuItem.REPEAT)
    }
    if (lifecycle == DealLifecycleStatus.ARCHIVE) {
        add(DealMenuItem.REMOVE)
    } else {
        add(DealMenuItem.ARCHIVE)
    }
}

/**
 * Repeating is offered once publication has completed or the deal sits in the archive.
 */
fun canRepeat(publish: DealPublishStatus, lifecycle: DealLifecycleStatus) =
    publish == DealPublishStatus.COMPLETED || lifecycle == DealLifecycleStatus.ARCHIVE

/**
 * Publishing needs an active or newly created deal that is not already published, in moderation or
 * waiting.
 */
fun canPublish(publish: DealPublishStatus, lifecycle: DealLifecycleStatus) =
    (lifecycle == DealLifecycleStatus.ACTIVE || lifecycle == DealLifecycleStatus.CREATED)
            && (publish != DealPublishStatus.PUBLISHED && publish != DealPublishStatus.MODERATION && publish != DealPublishStatus.WAITING)
