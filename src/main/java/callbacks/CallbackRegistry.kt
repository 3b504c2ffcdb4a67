/*
 * Stores one callback per id: cancel runs that id's callback and then drops it, and an unknown id
 * does nothing.
 */
package callbacks

import functions.VoidCallback

class CallbackRegistry : PendingActionsController {

    private var callbacks = mutableMapOf<String, VoidCallback<Unit>>()

    override fun cancel(id: String) {
        callbacks[id]?.let {
            it.invoke()
        }

        callbacks.remove(id)
    }

    override fun register(id: String, callback: VoidCallback<Unit>) {
        callbacks[id] = callback
    }

    /**
     * Drops every callback without running any of them.
     */
    override fun clearAll() {
        callbacks.clear()
    }
}
