/*
 * Declares the Retrofit endpoints for messaging: dialog lists; loading, creating and leaving
 * dialogs; favorite and notify calls; typing signals; loading, sending, reading, fetching and
 * removing messages; feedback update and deletion; and the unread badge. Several calls fix an API
 * version through a defaulted v parameter that callers may override. Each method suspends and
 * returns its parsed reply wrapped in Result.
 */
package ru.garnetix.beauty.business.common.data.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import ru.garnetix.beauty.business.common.data.network.entity.request.DialogCreateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.FeedbackRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MessagesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ReadMessagesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SendMessageRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogCreateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogNotifyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FavoriteResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FeedbackUpdateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesBadgeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesResponse

interface ChatService {

    /**
     * Omitting v sends v=3; the DialogsRequest entries and v all go into the query string.
     */
    @GET("dialogs/")
    suspend fun apiLoadDialogs(@QueryMap dialogsRequest: DialogsRequest, @Query("v") v: Int = 3): Result<DialogsResponse>

    @GET("dialog/exit")
    suspend fun apiExitDialog(@Query("dialog") dialog: Int): Result<ErrorResponse>

    @GET("dialog/favorite")
    suspend fun apiFavorite(@Query("dialog") id: Int): Result<FavoriteResponse>

    @GET("dialog/get")
    suspend fun apiDialogLoad(@QueryMap request: DialogRequest): Result<DialogCreateResponse>

    @GET("dialog/notify")
    suspend fun apiSetupDialogNotification(@Query("dialog") dialog: Int): Result<DialogNotifyResponse>

    @GET("dialog/writing")
    suspend fun apiChatWriting(@Query("dialog") dialog: Int): Result<ErrorResponse>

    @GET("dialog/messages")
    suspend fun apiLoadMessages(@QueryMap request: MessagesRequest): Result<MessagesResponse>

    /**
     * Read receipts go as form fields taken from the ReadMessagesRequest map.
     */
    @FormUrlEncoded
    @POST("dialog/read")
    suspend fun apiReadMessages(@FieldMap request: ReadMessagesRequest): Result<ErrorResponse>

    /**
     * Deletion is a GET with the feedback uuid placed in the path, not in a query or body.
     */
    @GET("feedback/delete/{feedback_uuid}")
    suspend fun apiRemoveFeedback(@Path("feedback_uuid") id: String): Result<ErrorResponse>

    /**
     * Defaults to v=2, unlike the v=3 used for dialog listing and creation.
     */
    @GET("message/remove")
    suspend fun apiRemoveMessage(@Query("id") id: Int, @Query("v") v: Int = 2): Result<MessageResponse>

    @GET("message/get")
    suspend fun apiGetMessage(@Query("id") id: Int): Result<MessageResponse>

    /**
     * The uuid fills the path segment, while the FeedbackRequest entries go in the form body.
     */
    @FormUrlEncoded
    @POST("feedback/update/{feedback_uuid}")
    suspend fun apiSendFeedback(@Path("feedback_uuid") id: String, @FieldMap request: FeedbackRequest): Result<FeedbackUpdateResponse>

    /**
     * Mixes a form body from the request map with v in the query string, where v defaults to 3.
     */
    @FormUrlEncoded
    @POST("dialog/create")
    suspend fun apiDialogCreate(@FieldMap request: DialogCreateRequest, @Query("v") v: Int = 3): Result<DialogCreateResponse>

    @FormUrlEncoded
    @POST("dialog/message")
    suspend fun apiSendMessage(@FieldMap request: SendMessageRequest): Result<MessageResponse>

    /**
     * A POST without a body: interface and company travel as query parameters.
     */
    @POST("dialogs/unreaded/")
    suspend fun apiLoadChatBadge(@Query("interface") app: String, @Query("company") company: Int): Result<MessagesBadgeResponse>
}
