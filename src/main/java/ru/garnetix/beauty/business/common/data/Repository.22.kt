package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.RetentionRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveBonusRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveFixedTimeRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusOperationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusProgramResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BookingPropertiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BrandPriceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FixedTimeSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PremiumResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.retention.RetentionResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.bonus.BonusOperationsRequest

// Forwards booking settings, retention, bonus and premium requests to the main service.
class Repository(
    private val mainService: MainService,
) : AuthService,
    LegacyService, MainService,
    ChatService, Preferences,
    DatabaseQueryInterface
{

    // The month string is forwarded without parsing or validation, so its format must match what
    // the main service expects.
    override suspend fun apiGetFixTimeSettings(workerId: Int, month: String): Result<FixedTimeSettingsResponse> {
        return mainService.apiGetFixTimeSettings(workerId, month)
    }

    // Nothing is cached here, so after a save the caller must call apiGetFixTimeSettings again to
    // see the stored settings.
    override suspend fun apiSaveFixTimeSettings(request: SaveFixedTimeRequest): Result<ErrorResponse> {
        return mainService.apiSaveFixTimeSettings(request)
    }

    override suspend fun apiCheckProperties(): Result<BookingPropertiesResponse> {
        return mainService.apiCheckProperties()
    }

    override suspend fun apiLoadBrandPrice(): Result<BrandPriceResponse> {
        return mainService.apiLoadBrandPrice()
    }

    override suspend fun apiLoadRetention(request: RetentionRequest): Result<RetentionResponse> {
        return mainService.apiLoadRetention(request)
    }

    // The id is not checked locally, and zero or an unknown id is sent unchanged.
    override suspend fun apiDeleteBonusOperation(id: Int): Result<SuccessResponse> {
        return mainService.apiDeleteBonusOperation(id)
    }

    override suspend fun apiBonusesMultiSave(request: SaveBonusRequest): Result<ErrorResponse> {
        return mainService.apiBonusesMultiSave(request)
    }

    // Single save targets one existing record by id, while multi save sends the same request type
    // with no id, so pick the method by whether a record id is known.
    override suspend fun apiBonusesSingleSave(id: Int, request: SaveBonusRequest): Result<ErrorResponse> {
        return mainService.apiBonusesSingleSave(id, request)
    }

    // The name is forwarded as given, including an empty string.
    override suspend fun apiLoadPremiumStatus(name: String): Result<PremiumResponse> {
        return mainService.apiLoadPremiumStatus(name)
    }

    override suspend fun apiLoadBonusOperations(request: BonusOperationsRequest): Result<BonusOperationResponse> {
        return mainService.apiLoadBonusOperations(request)
    }

    override suspend fun apiLoadBonusProgram(id: Int): Result<BonusProgramResponse> {
        return mainService.apiLoadBonusProgram(id)
    }
}
