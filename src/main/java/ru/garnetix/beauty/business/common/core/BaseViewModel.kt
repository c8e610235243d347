/*
 * Serves as the base for screen view models. It holds a root and a view, runs suspend calls that
 * return a Result in one coroutine scope created on first use, and routes each failure to the
 * screen. safeApiCall and smartSafeApiCall share that scope, whose handler logs an analytics event
 * and calls onError. onCleared cancels the scope and drops it. Errors pass from onError,
 * onGlobalError or onPagingError through handleApiError, which picks a root action or a view
 * message from the error's code, HTTP status and global flag.
 */
package ru.garnetix.beauty.business.common.core

import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.core.error.RestError
import ru.garnetix.beauty.business.common.core.error.RestErrorFactory
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper

abstract class BaseViewModel<V: BaseView> : ViewModel() {

    /**
     * Both are assigned from outside, and every use here is null-safe, so calls made before
     * assignment do nothing.
     */
    var root: Root? = null
    var view: V? = null

    // The same root and view in the getter/setter form that many callers use.
    @JvmName("getRootValue") fun getRoot(): Root? = root
    @JvmName("setRootValue") fun setRoot(root: Root?) { this.root = root }
    @JvmName("getViewValue") fun getView(): V? = view
    @JvmName("setViewValue") fun setView(view: V?) { this.view = view }

    /**
     * Stays null until the first API call and is reset to null in onCleared, so a later call
     * builds a fresh scope.
     */
    protected var scope: CoroutineScope? = null

    /**
     * Receives what escapes the launched coroutines' try blocks, for example a Throwable that is
     * not an Exception or an exception thrown from an onError callback. SupervisorJob keeps such a
     * failure from cancelling sibling calls.
     */
    private val loadingCoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AnalyticsHelper.logEvent("network_error", hashMapOf("message" to (exception.message ?: "NO MESSAGE" )))
            onError(exception)
        }

    }

    val repository: Repository = Repository.getInstance()

    open fun init() {}


    open fun onSaveState(savedInstance: Bundle?) {}
    open fun restore(savedInstance: Bundle?) {}

    open fun onStart() {
        root?.hideErrorView()
    }

    open fun onStop() {
        root?.hideProgressBar()
    }

    override fun onCleared() {
        super.onCleared()
        scope?.cancel()
        scope = null
    }

    /**
     * Runs the action on the main dispatcher in a scope of its own, so onCleared does not cancel
     * it. A null action does nothing.
     */
    fun runOnUi(action: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            action?.invoke()
        }
    }

    fun showProgressBar() {
        view?.hideErrorView()
        view?.showProgressBar()
    }

    fun showProgressDialog() {
        view?.hideErrorView()
        view?.showProgressDialog()
    }

    fun hideProgressDialog() {
        view?.hideProgressDialog()
        view?.hideErrorView()
    }

    fun hideProgressBar() {
        view?.hideProgressBar()
        view?.hideErrorView()
    }

    /**
     * Both a failed Result and a thrown exception go to onError, and they are dropped when onError
     * is null. CancellationException is rethrown so that cancelling the scope still stops the
     * coroutine.
     */
    fun <T> safeApiCall(
        call: suspend () -> Result<T>,
        onSuccess: (T) -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ) {
        // Whichever helper runs first fixes the dispatcher: Main here, Main.immediate in
        // smartSafeApiCall.
        if (null == scope) {
            scope = CoroutineScope(
                SupervisorJob() +
                        loadingCoroutineExceptionHandler +
                        Dispatchers.Main
            )
        }

        scope?.launch {
            try {
                val result = call()
                result.onSuccess(onSuccess)
                result.onFailure {
                    onError?.invoke(it)
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                onError?.invoke(e)
            }

        }
    }

    /**
     * With the defaults, the loader appears only if the call is still running after 50 ms, and it
     * then stays visible for at least 700 ms.
     */
    data class ProgressTimings(
        val gracePeriodMs: Long = 50L,
        val minLoaderMs: Long = 700L,
    )

    /**
     * With useLoader false, the call runs on the scope's dispatcher with no loader. Otherwise the
     * call runs on IO while a child timer decides whether to show the progress bar.
     */
    fun <T> smartSafeApiCall(
        timings: ProgressTimings = ProgressTimings(),
        useLoader: Boolean = true,
        call: suspend () -> Result<T>,
        onSuccess: (T) -> Unit,
        onError: ((Throwable) -> Unit)? = null,
    ) {
        if (scope == null) {
            scope = CoroutineScope(
                SupervisorJob() +
                        loadingCoroutineExceptionHandler +
                        Dispatchers.Main.immediate
            )
        }
        scope?.launch {
            if (!useLoader) {
                try {
                    val result = call()
                    result.onSuccess { onSuccess(it) }
                    result.onFailure { e -> onError?.invoke(e) }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    onError?.invoke(e)
                }
                return@launch
            }

            // момент появления лоадера (после “грейса”)
            var shownAt: Long? = null

            // корутина-таймер “грейса”
            val graceJob = launch(Dispatchers.Main.immediate) {
                delay(timings.gracePeriodMs)
                // показываем лоадер только если ещё не завершились
                view?.showProgressBar()
                // This is set only after the bar is shown. Its null or non-null value tells
                // hideRespectingMin whether there is anything to hide.
                shownAt = SystemClock.elapsedRealtime()
            }

            try {
                // The call runs on IO so the main thread stays free for the timer. A call that
                // finishes within 50 ms cancels graceJob while it is still in delay, so the bar
                // never shows.
                val result = withContext(Dispatchers.IO) { call() }

                // дождаться остановки таймера, чтобы исключить гонки
                graceJob.cancelAndJoin()

                // если лоадер успели показать — подержим его минимум minLoaderMs
                hideRespectingMin(shownAt, timings)

                // The callbacks run only after any minimum loader time has passed and the bar is
                // hidden.
                result.onSuccess { onSuccess(it) }
                result.onFailure { e -> onError?.invoke(e) }
            } catch (e: CancellationException) {
                // The timer is stopped and the bar hidden before the cancellation is rethrown.
                graceJob.cancelAndJoin()
                hideRespectingMin(shownAt, timings)
                throw e
            } catch (e: Exception) {
                graceJob.cancelAndJoin()
                hideRespectingMin(shownAt, timings)
                onError?.invoke(e)
            }
        }
    }

    private suspend fun hideRespectingMin(
        shownAt: Long?,
        timings: ProgressTimings
    ) {
        if (shownAt == null) return // лоадер не произошёл (грейс не прошёл)
        // For example, if the bar is shown at 1000 and the result arrives at 1300, elapsed is 300
        // and remaining is 400, so the bar stays 700 ms in total. If the result arrives at 2000,
        // remaining is -300 and the bar is hidden at once.
        val elapsed = SystemClock.elapsedRealtime() - shownAt
        val remaining = timings.minLoaderMs - elapsed
        if (remaining > 0) delay(remaining)

        withContext(Dispatchers.Main) {
            view?.hideProgressBar()
        }
    }

    /**
     * A failure on the first page gets the full-screen error, while a failure on a later page gets
     * only a simple error message.
     */
    open fun onPagingError(throwable: Throwable, firstPack: Boolean) {
        if (firstPack) {
            onGlobalError(throwable)
        } else {
            onError(throwable)
        }
    }

    open fun onPagingError(apiError: ApiError?, firstPack: Boolean) {
        if (firstPack) {
            onGlobalError(apiError)
        } else {
            onError(apiError)
        }
    }

    /**
     * The error is marked global and both indicators are hidden before the error view is shown.
     */
    open fun onGlobalError(throwable: Throwable) {
        processGlobalError(throwable)
        hideProgressBar()
        hideProgressDialog()
        view?.showErrorView()
    }

    open fun onGlobalError(apiError: ApiError?) {
        processGlobalError(apiError)
        hideProgressBar()
        hideProgressDialog()
        view?.showErrorView()
    }


    open fun onError(throwable: Throwable) {
        view?.hideProgressDialog()
        view?.hideProgressBar()
        processSimpleError(throwable)
    }

    /**
     * Returns true only for a non-null error whose isError is set. Otherwise it just hides the
     * indicators and returns false.
     */
    open fun onError(apiError: ApiError?): Boolean {
        view?.hideProgressDialog()
        view?.hideProgressBar()
        if (apiError != null && apiError.isError) {
            processSimpleError(apiError)
        }
        return apiError != null && apiError.isError
    }

    fun getApiError(throwable: Throwable): ApiError {
        // The cast throws if the factory returns a RestError that is not an ApiError.
        return RestErrorFactory.createError(throwable, false) as ApiError
    }

    protected fun processSimpleError(apiError: ApiError?) {
        handleApiError(apiError)
    }

    protected fun processSimpleError(throwable: Throwable) {
        handleApiError(RestErrorFactory.createError(throwable, false))
    }

    protected fun processGlobalError(throwable: Throwable) {
        handleApiError(RestErrorFactory.createError(throwable, true))
    }

    protected fun processGlobalError(apiError: ApiError?) {
        // A null error stays null and still reaches handleApiError.
        apiError?.isGlobal = true
        handleApiError(apiError)
    }


    protected fun handleApiError(apiError: RestError?) {
        showErrorMessage(apiError)
    }

    private fun showErrorMessage(apiError: RestError?) {
        // The checks run in order, so a code match wins over the global flag. A global error with
        // code 666 logs out instead of showing a message. With a null error, every equals call
        // here compares null and returns false, so the method ends in view.showError(null).
        if (apiError?.code.equals("CF_CHECKING")) {
            root?.showCfView()
            return
        }

        // Either this code or an HTTP 401 status logs the user out through root.
        if (apiError?.code.equals("666") ||
            apiError?.httpCode == 401) {
            root?.logout()
            return
        }

        if (apiError?.code.equals("BAD_DNS")) {
            view?.showGlobalError(apiError)
            return
        }

        if (apiError?.isGlobal == true) {
            view?.showGlobalError(apiError)
        } else {
            view?.showError(apiError)
        }
    }
}
