/*
 * An empty no-argument callback, usable wherever a function is required.
 */
package app.auth

object NoOpActionE : () -> Unit { override fun invoke() {} }
