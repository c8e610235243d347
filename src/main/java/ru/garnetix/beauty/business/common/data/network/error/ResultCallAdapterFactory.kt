package ru.garnetix.beauty.business.common.data.network.error

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service methods declared as suspend fun ...(): Result<T> return the outcome instead of
 * throwing. A 2xx body is Result.success; a non-2xx status is Result.failure(HttpException),
 * from which RestErrorFactory and createFromResponse read the server's error; a network or
 * parsing failure is Result.failure with that exception. Other return types are left to Retrofit.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != Result::class.java || callType !is ParameterizedType) return null
        return ResultCallAdapter<Any>(getParameterUpperBound(0, callType))
    }

    private class ResultCallAdapter<T>(private val successType: Type) : CallAdapter<T, Call<Result<T>>> {
        override fun responseType(): Type = successType

        override fun adapt(call: Call<T>): Call<Result<T>> = ResultCall(call, successType)
    }

    private class ResultCall<T>(
        private val delegate: Call<T>,
        private val successType: Type
    ) : Call<Result<T>> {

        override fun enqueue(callback: Callback<Result<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(Result.failure(t)))
                }
            })
        }

        override fun execute(): Response<Result<T>> = try {
            Response.success(toResult(delegate.execute()))
        } catch (e: Exception) {
            Response.success(Result.failure(e))
        }

        @Suppress("UNCHECKED_CAST")
        private fun toResult(response: Response<T>): Result<T> {
            if (!response.isSuccessful) return Result.failure(HttpException(response))
            val body = response.body()
            return when {
                body != null -> Result.success(body)
                // An empty 2xx answer to a call that expects nothing back
                successType == Unit::class.java -> Result.success(Unit as T)
                else -> Result.failure(HttpException(response))
            }
        }

        override fun clone(): Call<Result<T>> = ResultCall(delegate.clone(), successType)

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}

private val unboxResult = Result::class.java.getMethod("unbox-impl")

/**
 * Creates the service as Retrofit.create does, for suspend methods that return Result: a Kotlin
 * caller takes such a result boxed only when the call suspended, and unboxed when it returns at
 * once, but Retrofit's await returns it boxed either way (a call that completes before the
 * coroutine suspends would reach the caller as a Result inside a Result). The direct answer is
 * unboxed here.
 */
fun <T> Retrofit.createResultService(service: Class<T>): T {
    val delegate = create(service)
    return service.cast(Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
        val result = try {
            method.invoke(delegate, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        if (result is Result<*> && args?.lastOrNull() is Continuation<*>) unboxResult.invoke(result) else result
    })
}
