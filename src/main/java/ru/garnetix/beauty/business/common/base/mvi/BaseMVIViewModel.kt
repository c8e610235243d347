package ru.garnetix.beauty.business.common.base.mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel

abstract class BaseMVIViewModel<S, I> : BaseViewModel<BaseView>() {
	
	private val _state = MutableLiveData<S>()
	val state: LiveData<S> = _state
	
	private val stateUpdateMutex = Mutex()
	
	protected var intentScope: CoroutineScope? = CoroutineScope(Dispatchers.Main)
	
	protected var channel: Channel<I>? = Channel<I>()
	
	init {
		observeIntents()
		getInitialState()
	}
	
	private fun observeIntents() {
		intentScope?.launch {
			channel?.consumeAsFlow()?.collect {
				processIntents(it)
			}
		}
	}
	
	abstract fun getInitialState(): S
	
	abstract fun processIntents(intent: I)
	
	/** The last state posted: postValue applies on the main thread later, and an update starts from it. */
	@Volatile
	private var posted: S? = null
	
	/** One update at a time: intents run on IO threads side by side, and an update that read [posted] before another wrote it lost that one. */
	private val updateMutex = Mutex()
	
	/** Marks the coroutine that holds [updateMutex]: an update that a handler makes itself (a reload) runs at once. */
	private class Updating(val owner: Any) : AbstractCoroutineContextElement(Updating) {
		companion object Key : CoroutineContext.Key<Updating>
	}
	
	/** One intent handler at a time, for the view models that hand their intents to [launchInOrder]. */
	private val intentMutex = Mutex()
	
	/** Runs an intent's handler on IO once the handlers of the intents sent before it are done, in the order they arrive. */
	protected fun launchInOrder(handler: suspend () -> Unit) {
		viewModelScope.launch(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { intentMutex.withLock { handler() } }
	}
	
	suspend fun updateState(handler: suspend S.(S) -> S) {
		if (coroutineContext[Updating]?.owner === this) return update(handler)
		updateMutex.withLock { withContext(Updating(this)) { update(handler) } }
	}
	
	private suspend fun update(handler: suspend S.(S) -> S) {
		// With no state posted yet, getInitialState() is the base.
		val value = (posted ?: getInitialState()).let { it.handler(it) }
		posted = value
		_state.postValue(value)
	}
	
	suspend fun updateStateAndExecuteIntent(
		handler: suspend S.(S) -> S,
		intent: I?,
	) {
		updateState(handler)
		if (intent != null) sendIntent(intent)
	}
	
	protected suspend fun updateStateAndExecuteIntents(
		handler: suspend S.(S) -> S,
		intents: Array<I>,
		firstTime: Boolean = true,
	) {
		if (intents.isEmpty()) {
			updateState(handler)
			return
		}
		
		val firstIntent = intents.first()
		if (firstTime) {
			updateState(handler)
		}
		sendIntent(firstIntent)
		if (intents.size > 1) {
			// The rest of the intents go out without updating the state again
			intentScope?.launch {
				val remainingIntents = intents.sliceArray(1 until intents.size)
				// firstTime = false keeps the state from being updated again; each remaining
				// intent is sent from its own coroutine.
				updateStateAndExecuteIntents(handler, remainingIntents, false)
			}
		}
	}
	
	/**
	 * The same with the intents listed one by one.
	 */
	@Suppress("UNCHECKED_CAST")
	protected suspend fun updateStateAndExecuteIntents(
		handler: suspend S.(S) -> S,
		vararg intents: I,
	) = updateStateAndExecuteIntents(handler, intents as Array<I>)
	
	fun sendIntent(intent: I) {
		// After onCleared() nulls the scope, the next intent rebuilds the channel and scope and
		// restarts collection.
		if (intentScope == null) {
			channel = Channel()
			intentScope = CoroutineScope(Dispatchers.Main)
			observeIntents()
		}
		intentScope?.launch {
			// The channel has no buffer, so each send waits for the collector; the mutex lets one
			// pending send through at a time.
			stateUpdateMutex.withLock {
				channel?.send(intent)
			}
		}
	}
	
	override fun onCleared() {
		super.onCleared()
		intentScope?.cancel()
		intentScope = null
	}
}
