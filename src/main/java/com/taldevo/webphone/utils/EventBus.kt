/*
 * Broadcasts values of type T to subscribers over a shared flow. produce starts a GlobalScope
 * coroutine that emits, and subscribe starts a GlobalScope collector running the handler for each
 * value. The flow has no replay, so a subscriber sees only values emitted after it starts
 * collecting.
 */
package com.taldevo.webphone.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class EventBus<T>(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * With no replay and no buffer, emit suspends until every active collector takes the value,
     * and a value emitted while there are no collectors is dropped.
     */
    private val events = MutableSharedFlow<T>()
    fun produce(value: T) {
        // UNDISPATCHED runs the emit on the caller's thread up to its first suspension, and only
        // then moves to the dispatcher.
        GlobalScope.launch(defaultDispatcher, CoroutineStart.UNDISPATCHED) {
            events.emit(value)
        }
    }

    fun subscribe(
        dispatcher: CoroutineDispatcher = this.defaultDispatcher,
        eventHandler: (T) -> Unit
    ): Job {
        // The collector runs until the returned Job is cancelled; subscribers must cancel it to
        // stop receiving.
        return GlobalScope.launch(dispatcher) {
            events.asSharedFlow().collect {
                eventHandler(it)
            }
        }
    }
}
