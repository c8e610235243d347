package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.CheckKeyRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.LoginRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecoveryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RegistrationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckKeyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ResendEmailResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences

// The authentication calls are forwarded one by one to the auth service field.
class Repository(
    private val authService: AuthService,
) : AuthService, LegacyService, MainService, ChatService, Preferences, DatabaseQueryInterface {

    /**
     * The Result from authService is returned unchanged, so failures are neither caught, mapped
     * nor retried here and callers must check it themselves.
     */
    override suspend fun apiLoginAlpha(url: String): Result<UserResponse> {
        return authService.apiLoginAlpha(url)
    }

    /**
     * All three arguments are Strings, so swapping any two would still compile. The order must
     * match the one AuthService declares.
     */
    override suspend fun apiUserActivation(phoneNumber: String, key: String, code: String): Result<UserResponse> {
        return authService.apiUserActivation(phoneNumber, key, code)
    }

    /**
     * The success payload is typed Any, so callers can rely only on success or failure, not on its
     * contents.
     */
    override suspend fun apiLogout(token: String): Result<Any> {
        return authService.apiLogout(token)
    }

    override suspend fun apiCheckRegistration(number: String): Result<CheckRegistrationResponse>
    {
        return authService.apiCheckRegistration(number)
    }

    override suspend fun apiRegistration(request: RegistrationRequest): Result<UserResponse> {
        return authService.apiRegistration(request)
    }

    override suspend fun apiLogin(request: LoginRequest): Result<UserResponse> {
        return authService.apiLogin(request)
    }

    override suspend fun apiRecovery(request: RecoveryRequest): Result<UserResponse> {
        return authService.apiRecovery(request)
    }

    override suspend fun apiUserSave(request: SaveUserRequest): Result<UserResponse> {
        return authService.apiUserSave(request)
    }

    override suspend fun apiCheckKey(request: CheckKeyRequest): Result<CheckKeyResponse> {
        return authService.apiCheckKey(request)
    }

    /**
     * No token or user is passed here, so identifying the account is left to authService.
     */
    override suspend fun apiDeactivation(): Result<ErrorResponse> {
        return authService.apiDeactivation()
    }

    /**
     * The token is not checked for blank values here, so an empty token still reaches the service.
     */
    override suspend fun apiCheckToken(token: String): Result<UserResponse> {
        return authService.apiCheckToken(token)
    }

    override suspend fun apiResendEmail(): Result<ResendEmailResponse> {
        return authService.apiResendEmail()
    }
}
