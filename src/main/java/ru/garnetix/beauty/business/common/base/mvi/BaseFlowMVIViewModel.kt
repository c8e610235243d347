/*
 * Runs a view model's intents through a single actor coroutine, so processIntents handles them one
 * at a time while callers never block. State sits in a state flow that outside code can only read,
 * and every change goes through updateState under a mutex. A counter tracks intents that have been
 * queued but not yet finished. Failures from processing and from launched sends go to
 * onIntentProcessingError, and onCleared closes the actor and cancels the supervisor.
 */
package ru.garnetix.beauty.business.common.base.mvi

import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel

abstract class BaseFlowMVIViewModel<S, I> : BaseViewModel<BaseView>() {

    companion object {
        private const val INTENT_BUFFER_CAPACITY = 64
    }

    abstract val initialState: S

    /**
     * Lazy because initialState is an abstract property that a subclass sets only after this base
     * constructor has run.
     */
    private val _state: MutableStateFlow<S> by lazy { MutableStateFlow(initialState) }
    val state: StateFlow<S> get() = _state

    private val stateUpdateMutex = Mutex()
    /**
     * Goes up when an intent is queued and down in the actor's finally block, so it counts intents
     * that are buffered or being processed.
     */
    private val pendingIntents = AtomicInteger(0)

    private val supervisor = SupervisorJob()
    private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onIntentProcessingError(exception)
        }
    }
    /**
     * Adding supervisor replaces viewModelScope's own Job, so this scope is not cancelled along
     * with viewModelScope, which is why onCleared cancels it explicitly.
     */
    private val intentScope: CoroutineScope = CoroutineScope(viewModelScope.coroutineContext + supervisor + handler)

    @OptIn(ObsoleteCoroutinesApi::class)
    private val intentActor: SendChannel<I> = intentScope.actor(
        capacity = INTENT_BUFFER_CAPACITY
    ) {
        for (intent in channel) {
            // Catching here keeps the for loop, and so the actor, alive after one intent fails.
            try {
                processIntents(intent)
            } catch (e: Throwable) {
                onIntentProcessingError(e)
            } finally {
                pendingIntents.decrementAndGet()
            }
        }
    }

    protected abstract suspend fun processIntents(intent: I)

    protected open fun onIntentProcessingError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    fun sendIntent(intent: I) {
        if (intentActor.trySend(intent).isSuccess) {
            pendingIntents.incrementAndGet()
        } else {
            // Buffer is full: wait for free space in a coroutine instead of dropping the intent
            intentScope.launch {
                // Counted inside the coroutine, so until it starts, this intent is missing from
                // getPendingIntentsCount.
                pendingIntents.incrementAndGet()
                intentActor.send(intent)
            }
        }
    }

    /** Set once [sendInitialIntent] has sent its intent. */
    private var initialIntentSent = false

    /**
     * Sends [intent] only the first time it is called on this view model, so a fragment recreated
     * around a retained view model doesn't hand it its arguments again. A new view model, after
     * process death, gets them.
     */
    fun sendInitialIntent(intent: I) {
        if (initialIntentSent) return
        initialIntentSent = true
        sendIntent(intent)
    }

    fun sendIntents(vararg intents: I) {
        // One coroutine sends them in order, suspending while the buffer is full.
        intentScope.launch {
            intents.forEach { intent ->
                pendingIntents.incrementAndGet()
                intentActor.send(intent)
            }
        }
    }

    suspend fun updateState(handler: suspend S.(S) -> S) {
        // The mutex makes the read-modify-write atomic, so two concurrent updates can't both read
        // the same state and lose one result.
        stateUpdateMutex.withLock {
            // The handler gets the current state both as receiver and as argument.
            val newState = (_state.value ?: initialState).let { handler(it, it) }
            _state.update { newState }
        }
    }

    suspend fun updateStateAndExecuteIntent(handler: suspend S.(S) -> S, intent: I) {
        // The state is updated before the intent is queued, so processIntents sees the new state.
        updateState(handler)
        intentScope.launch {
            pendingIntents.incrementAndGet()
            intentActor.send(intent)
        }
    }

    protected suspend fun updateStateAndExecuteIntents(handler: suspend S.(S) -> S, intents: Array<out I>) {
        updateState(handler)
        sendIntents(*intents)
    }

    fun getPendingIntentsCount(): Int = pendingIntents.get()

    override fun onCleared() {
        super.onCleared()
        intentActor.close()
        supervisor.cancel()
    }
}
