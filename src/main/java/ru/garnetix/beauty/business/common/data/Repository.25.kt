package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.ManualRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiCancelRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDelayRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterItemsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.LangResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingTypeInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.filter.FilterItemsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.filter.FiltersListResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences

// Suspending network calls forwarded to the main service, each returning a Result.
class Repository(
        private var mainService: MainService,
) : AuthService,
    LegacyService,
    MainService,
    ChatService,
    Preferences,
    DatabaseQueryInterface
	{

    // The Result from mainService is returned unchanged, so a failure reaches the caller without
    // being caught, retried or mapped here.
    override suspend fun getLangs(): Result<LangResponse> =
        mainService.getLangs()

    // Two overloads share this name: this one sends a full request object, while the Int overload
    // below takes only an id.
    override suspend fun apiLoadManualQueue(request: ManualRequest): Result<ManualNotificationsResponse> =
        mainService.apiLoadManualQueue(request)

    override suspend fun apiLoadManualQueue(id: Int): Result<ManualNotificationsResponse> =
        mainService.apiLoadManualQueue(id)

    // Both arguments are Int, so swapping messageId and channelId would still compile. Keep them
    // in the service's order.
    override suspend fun apiConfirmManualNotification(messageId: Int, channelId: Int): Result<ErrorResponse> =
        mainService.apiConfirmManualNotification(messageId, channelId)

    override suspend fun apiMultiCancelNotifications(request: MultiCancelRequest): Result<ErrorResponse> =
        mainService.apiMultiCancelNotifications(request)

    override suspend fun apiDelayCancelNotifications(request: MultiDelayRequest): Result<ErrorResponse> =
        mainService.apiDelayCancelNotifications(request)

    override suspend fun apiCancelHint(channelId: Int): Result<ErrorResponse> =
        mainService.apiCancelHint(channelId)

    override suspend fun getFiltersByPlace(request: FilterRequest): Result<FiltersListResponse> =
        mainService.getFiltersByPlace(request)

    override suspend fun getMailingInfo(id: Int): Result<MailingInfoResponse> =
        mainService.getMailingInfo(id)

    // type is passed through unchecked, so rejecting an empty or unknown value is left to the
    // service.
    override suspend fun getMailingTypeSettings(type: String): Result<MailingTypeInfoResponse> =
        mainService.getMailingTypeSettings(type)

    override suspend fun getFilterItems(request: FilterItemsRequest): Result<FilterItemsResponse> =
        mainService.getFilterItems(request)
}
