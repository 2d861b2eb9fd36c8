/*
 * Pointer callback that selects on the holder, using only the position's packed value.
 */
package app.ui.widgets

import app.geometry.PointOffset
import app.input.PointerChange

class ItemSelectedLambda(private val owner: ItemStateHolder) : (PointerChange, PointOffset) -> Unit {
    override fun invoke(change: PointerChange, position: PointOffset) { owner.select(position.packedValue) }
}
