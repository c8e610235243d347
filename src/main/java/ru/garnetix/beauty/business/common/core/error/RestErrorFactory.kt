package ru.garnetix.beauty.business.common.core.error

import java.net.UnknownHostException
import retrofit2.HttpException
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * Turns the failure of a call into the error the screens show: the server's own error for an HTTP
 * failure, BAD_DNS when the host can't be resolved (the error view then probes the hosts again),
 * and the exception's message otherwise.
 */
object RestErrorFactory {

    const val BAD_DNS = "BAD_DNS"

    @JvmStatic
    fun createError(throwable: Throwable, isGlobal: Boolean): RestError {
        val error = when (throwable) {
            is HttpException -> throwable.createFromResponse()
            is UnknownHostException -> return createDnsError(isGlobal)
            else -> ApiError(throwable.javaClass.simpleName, throwable.localizedMessage ?: App.getStr(R.string.error_loading))
        }
        error.isGlobal = isGlobal
        return error
    }

    @JvmStatic
    fun createDnsError(isGlobal: Boolean): RestError {
        val error = ApiError(BAD_DNS, App.getStr(R.string.error_loading))
        error.isGlobal = isGlobal
        return error
    }
}
