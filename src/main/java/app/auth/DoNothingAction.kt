/*
 * Zero-argument callback that ignores its call, for slots needing no action.
 */
package app.auth

object DoNothingAction : () -> Unit {
    override fun invoke() {}
}
