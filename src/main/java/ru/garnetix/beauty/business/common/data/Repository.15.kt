package ru.garnetix.beauty.business.common.data

import kotlin.Result
import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.BookingSettingResponse
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse
import ru.garnetix.beauty.business.common.data.network.entity.request.BookingSettingRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.OperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveOperationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveRefundPaymentRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceDataResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RefundDocumentResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.finance.FinanceRequest

// Delegates the client, finance, booking settings, operations and refund calls
// to the main network service.
class Repository(
    private val authService: AuthService,
    private val legacyService: LegacyService,
    private val mainService: MainService,
    private val chatService: ChatService,
    private val preferences: Preferences,
    private val databaseQuery: DatabaseQueryInterface
) : AuthService by authService,
    LegacyService by legacyService,
    MainService by mainService,
    ChatService by chatService,
    Preferences by preferences,
    DatabaseQueryInterface by databaseQuery {

    /**
     * Each override below forwards straight to mainService, so the call goes there even if another
     * delegated interface declares the same member. Kotlin rejects a class that inherits one
     * member from two delegates unless it overrides it. Failures stay inside the returned Result
     * and are passed on without retry or unwrapping.
     */
    override suspend fun apiGetClients(query: String, limit: Int, offset: Int): Result<ClientsResponse> =
        mainService.apiGetClients(query, limit, offset)

    override suspend fun apiGetFinance(request: FinanceRequest): Result<FinanceResponse> =
        mainService.apiGetFinance(request)

    override suspend fun apiLoadBookingSettings(): Result<BookingSettingResponse> =
        mainService.apiLoadBookingSettings()

    override suspend fun apiSaveBookingSettings(request: BookingSettingRequest): Result<ErrorResponse> =
        mainService.apiSaveBookingSettings(request)

    override suspend fun apiGetOperations(request: OperationsRequest): Result<OperationsResponse> =
        mainService.apiGetOperations(request)

    override suspend fun apiRemoveOperation(id: Int): Result<ErrorResponse> =
        mainService.apiRemoveOperation(id)

    override suspend fun apiLoadFinanceData(): Result<FinanceDataResponse> =
        mainService.apiLoadFinanceData()

    /**
     * A null status is forwarded as is. No default is substituted here.
     */
    override suspend fun apiLoadCashBoxes(status: Int?): Result<CashboxListResponse> =
        mainService.apiLoadCashBoxes(status)

    override suspend fun apiSaveOperation(request: SaveOperationRequest): Result<ErrorResponse> =
        mainService.apiSaveOperation(request)

    /**
     * Takes the same request type as apiSaveOperation but returns a refund document instead of an
     * error response.
     */
    override suspend fun apiSaveRefundOperation(request: SaveOperationRequest): Result<RefundDocumentResponse> =
        mainService.apiSaveRefundOperation(request)

    /**
     * This step takes its own request type, separate from the SaveOperationRequest used by
     * apiSaveRefundOperation.
     */
    override suspend fun apiSaveRefundPaymentOperation(request: SaveRefundPaymentRequest): Result<ErrorResponse> =
        mainService.apiSaveRefundPaymentOperation(request)
}
