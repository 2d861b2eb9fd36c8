/*
 * Calls target.selectIndex with the incoming value, which must be a Number, converted with toInt
 * (2.7 becomes 2).
 */
package ui.components

import runtime.IndexSelector

class SelectIndexAction(
    private val target: IndexSelector
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        target.selectIndex((value as Number).toInt())
    }
}
