/*
 * No-argument action that resets the given item state holder.
 */
package app.ui.widgets

class ResetAction(private val owner: ItemStateHolder) : () -> Unit {
    override fun invoke() { owner.reset() }
}
