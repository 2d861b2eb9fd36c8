package app.auth

import y5.j_2

/**
 * Wraps controller.n() so it can be passed wherever an action is expected.
 */
class NavigateUpReference(private val controller: j_2) : () -> Unit {
    override fun invoke() {
        controller.n()
    }
}
