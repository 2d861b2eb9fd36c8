package app.dashboard

/**
 * What the home screen's notification badge shows: the count of unread notifications and alerts.
 */
sealed class AnimationState {

    data class Points(val count: Int) : AnimationState()
}
