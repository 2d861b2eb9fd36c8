/*
 * Adapts a nullable callback into a function that does nothing on null.
 */
package app.membership

internal class NullableClickAction(
    val onClick: (() -> Unit)?,
) : (() -> Unit) {
    override fun invoke() = onClick?.invoke() ?: Unit
}
