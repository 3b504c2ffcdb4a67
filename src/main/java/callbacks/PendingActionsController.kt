package callbacks

import functions.VoidCallback

/**
 * Keeps one cancel action per id until it is run or dropped.
 */
interface PendingActionsController {
    fun register(id: String, callback: VoidCallback<Unit>)

    fun cancel(id: String)

    fun clearAll()
}
