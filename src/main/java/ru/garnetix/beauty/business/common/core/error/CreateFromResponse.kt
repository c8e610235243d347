package ru.garnetix.beauty.business.common.core.error

import com.google.gson.Gson
import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * Reads the server's {"error": {...}} from the body of a failed HTTP response. A body without one
 * gives the HTTP status as the code. httpCode always holds the status.
 */
fun HttpException.createFromResponse(): ApiError {
    val error = try {
        // peek leaves the buffered body unread, so the error can be created more than once.
        val body = response()?.errorBody()?.source()?.peek()?.readUtf8()
        val json = JsonParser.parseString(body).asJsonObject.get("error")
        Gson().fromJson(json, ApiError::class.java)
    } catch (e: Exception) {
        null
    } ?: ApiError(code().toString(), message())
    error.httpCode = code()
    return error
}

@JvmName("createFromHttpException")
fun createFromResponse(exception: HttpException): ApiError = exception.createFromResponse()
