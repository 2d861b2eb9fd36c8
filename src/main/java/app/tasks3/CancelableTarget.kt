package app.tasks3

/** Something a click can cancel (mode 0 of [ClickActionListener]): a pending timeout or request. */
interface CancelableTarget {
    fun cancel()
}
