/*
 * Declares the Retrofit endpoints for account work: sign-up, login, recovery, checks, profile
 * saving, social and Telegram sign-in, activation, token exchange, logout, deactivation and device
 * registration. Paths resolve against the Retrofit base URL, except in apiLoginAlpha. Form calls
 * pass request objects through FieldMap, which Retrofit accepts only for Map types. Each method
 * suspends and returns its parsed reply wrapped in Result.
 */
package ru.garnetix.beauty.business.common.data.network

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import ru.garnetix.beauty.business.common.data.network.entity.request.CheckKeyRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.LoginRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecoveryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RegistrationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckKeyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ResendEmailResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TgSessionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TgUserResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TokenResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.entity.DeviceRequest
import ru.garnetix.beauty.business.common.entity.VkRequest

interface AuthService {

    /**
     * Each entry of the RegistrationRequest map becomes one form field in the POST body.
     */
    @FormUrlEncoded
    @POST("user/create/")
    suspend fun apiRegistration(@FieldMap request: RegistrationRequest): Result<UserResponse>

    @FormUrlEncoded
    @POST("user/login/")
    suspend fun apiLogin(@FieldMap request: LoginRequest): Result<UserResponse>

    @GET
    suspend fun apiLoginAlpha(@Url url: String): Result<UserResponse>

    @FormUrlEncoded
    @POST("user/recovery/")
    suspend fun apiRecovery(@FieldMap request: RecoveryRequest): Result<UserResponse>

    @FormUrlEncoded
    @POST("check/key/")
    suspend fun apiCheckKey(@FieldMap request: CheckKeyRequest): Result<CheckKeyResponse>

    @GET("user/resend_confirm_email/")
    suspend fun apiResendEmail(): Result<ResendEmailResponse>

    @FormUrlEncoded
    @POST("user/save/")
    suspend fun apiUserSave(@FieldMap request: SaveUserRequest): Result<UserResponse>

    @FormUrlEncoded
    @POST("check/registration/")
    suspend fun apiCheckRegistration(@Field("number") number: String): Result<CheckRegistrationResponse>

    /**
     * Both overloads call social/{social_name}/; this one sends just access_token and device as
     * query parameters.
     */
    @GET("social/{social_name}/")
    suspend fun addSocialTokenApiCall(@Path("social_name") socialName: String, @Query("access_token") token: String, @Query("device") device: String): Result<UserResponse>

    /**
     * In this map variant, every VkRequest entry becomes a query parameter, for calls that need
     * more than a token and device.
     */
    @GET("social/{social_name}/")
    suspend fun addSocialTokenApiCall(@Path("social_name") socialName: String, @QueryMap request: VkRequest): Result<UserResponse>

    @GET("user/session/")
    suspend fun apiCheckToken(@Query("token") token: String): Result<UserResponse>

    @GET("social/telegram")
    suspend fun apiGetTgLink(): Result<TgSessionResponse>

    /**
     * A POST with no body: the session id travels in the query string.
     */
    @POST("social/telegram_auth/")
    suspend fun apiAuthTelegram(@Query("sessionId") id: String): Result<UserResponse>

    /**
     * Takes the same sessionId query as apiAuthTelegram but replies with TgUserResponse instead of
     * UserResponse.
     */
    @POST("social/telegram_check/")
    suspend fun apiCheckTelegram(@Query("sessionId") id: String): Result<TgUserResponse>

    /**
     * Sends three named form fields rather than a map; the names number, key_token and code are
     * what the server receives.
     */
    @FormUrlEncoded
    @POST("social/activation/")
    suspend fun apiUserActivation(@Field("number") phoneNumber: String, @Field("key_token") key: String, @Field("code") code: String): Result<UserResponse>

    @FormUrlEncoded
    @POST("user/exchange_token/")
    suspend fun apiExchangeToken(@Field("token") token: String, @Field("id") id: Int): Result<TokenResponse>

    /**
     * The reply type is Any, so no structured body is expected; callers can rely only on the
     * success or failure of the Result.
     */
    @FormUrlEncoded
    @POST("user/logout")
    suspend fun apiLogout(@Field("token") token: String): Result<Any>

    @GET("user/deactivate")
    suspend fun apiDeactivation(): Result<ErrorResponse>

    @FormUrlEncoded
    @POST("user/device/")
    suspend fun apiSendDeviceTokenApiCall(@FieldMap request: DeviceRequest): Result<Any>
}
