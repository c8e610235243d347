package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.CheckContactsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.CreateProjectRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsArrayResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CurrencyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineBookingResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.StringResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.client.AddEditClientRequest
import ru.garnetix.beauty.business.core_network.contacts.AddContactsRequest

// Network calls for e-mail links, online booking, contacts, clients, reviews,
// currencies and projects, each forwarded to the legacy service as a suspending function.
class Repository(
    private val legacyService: LegacyService
) :
    AuthService, LegacyService, MainService, ChatService, Preferences, DatabaseQueryInterface {

    /**
     * The address is not validated or trimmed here, so an empty or malformed email reaches the
     * service as given.
     */
    override suspend fun apiSendLinkToEmail(email: String): Result<SuccessResponse> =
        legacyService.apiSendLinkToEmail(email)

    override suspend fun apiLoadOnlineBookingStatus(): Result<OnlineBookingResponse> =
        legacyService.apiLoadOnlineBookingStatus()

    /**
     * The result is passed back unchanged, and its payload type is ErrorResponse rather than
     * SuccessResponse, so callers read the check's outcome from that type.
     */
    override suspend fun apiCheckOnlineBooking(): Result<ErrorResponse> =
        legacyService.apiCheckOnlineBooking()

    /**
     * The request is forwarded without filtering or deduplication, so an empty request still makes
     * a network call.
     */
    override suspend fun apiCheckClients(request: CheckContactsRequest): Result<StringResponse> =
        legacyService.apiCheckClients(request)

    /**
     * The added clients come back as one array response for the whole request.
     */
    override suspend fun apiAddContacts(request: AddContactsRequest): Result<ClientsArrayResponse> =
        legacyService.apiAddContacts(request)

    // The legacy service's default version is used here
    override suspend fun apiAddClient(request: AddEditClientRequest, v: Int): Result<ClientInfoResponse> =
        legacyService.apiAddClient(request)

    // The legacy service's default version is used here
    override suspend fun apiEditClient(request: AddEditClientRequest, id: Int, v: Int): Result<ClientInfoResponse> =
        legacyService.apiEditClient(request, id)

    /**
     * The reply text is not checked, so an empty string is sent as is.
     */
    override suspend fun apiReviewReply(id: Int, text: String): Result<SuccessResponse> =
        legacyService.apiReviewReply(id, text)

    override suspend fun apiReviewRemoveReply(id: Int): Result<SuccessResponse> =
        legacyService.apiReviewRemoveReply(id)

    /**
     * Nothing is cached here, so every call goes to the network.
     */
    override suspend fun apiGetCurrencies(): Result<CurrencyResponse> =
        legacyService.apiGetCurrencies()

    // Always sends v = 3
    override suspend fun apiCreateProject(request: CreateProjectRequest, v: Int, version: Int): Result<ProjectResponse> =
        legacyService.apiCreateProject(request, 3, version)
}
