package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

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
