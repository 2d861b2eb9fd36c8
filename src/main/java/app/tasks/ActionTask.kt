/*
 * Runnable that dispatches on kind; kind 0 treats owner as a WorkItem and calls its execute
 * method.
 */
package app.tasks

import database.TrackerHost

class ActionTask(val owner: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (owner as WorkItem).execute()
            else -> {
                val host = owner as TrackerHost
                throw NullPointerException()
            }
        }
    }
}
