/*
 * Models the navigation session as no session, free drive or active guidance, each of which
 * exposes a session id.
 */
package listeners

sealed class SessionState {

    abstract val sessionId: String

    object NoSession : SessionState() {
        override val sessionId = ""
    }

    data class FreeDrive(override val sessionId: String) : SessionState()

    data class ActiveGuidance(override val sessionId: String) : SessionState()
}
