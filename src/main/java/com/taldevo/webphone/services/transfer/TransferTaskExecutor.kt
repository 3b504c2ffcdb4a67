/*
 * Runs transfer tasks on a Handler after a delay and tracks the ones still waiting by task id, so
 * they can be withdrawn. schedule stores the runnable before posting it, and the runnable removes
 * its own entry once the task has run. setPriority withdraws one waiting entry together with its
 * posted callback, and start does the same for every waiting entry.
 */
package com.taldevo.webphone.services.transfer

import android.os.Handler
import com.taldevo.log.Logger
import java.util.concurrent.ConcurrentHashMap

internal class TransferTaskExecutor(private val handler: Handler) : TransferScheduler {
    companion object {
        private const val TAG = "TransferTaskExecutor"
    }

    private val pendingTasks = ConcurrentHashMap<Int, Runnable>()

    override fun start() {
        Logger.debug(TAG, "cancelAll")
        // Withdraws every waiting task, as the log line says; removing entries during this loop is
        // allowed by ConcurrentHashMap's weakly consistent iterator.
        for (task in pendingTasks) {
            setPriority(task.key)
        }
    }

    override fun schedule(task: TransferTask, delayMillis: Long) {
        Logger.debug(TAG, "execute ${task.getTaskId()}")

        fun runAndRemove(transferTask: TransferTask, executor: TransferTaskExecutor) {
            transferTask.execute()
            executor.pendingTasks.remove(transferTask.getTaskId())
        }

        val runnable = Runnable { runAndRemove(task, this) }
        // Scheduling a second time under the same id overwrites this entry, so only the newer
        // runnable can be withdrawn by id.
        pendingTasks[task.getTaskId()] = runnable
        handler.postDelayed(runnable, delayMillis)
    }

    override fun setPriority(id: Int) {
        Logger.debug(TAG, "cancel $id")
        // An unknown id, or one whose task has already run and removed itself, does nothing.
        pendingTasks[id]?.let {
            handler.removeCallbacks(it)
            pendingTasks.remove(id)
        }
    }
}
