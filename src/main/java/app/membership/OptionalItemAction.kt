/*
 * Binds a plan to an optional selection callback, so invoking it reports that plan, or does
 * nothing when there is no callback.
 */
package app.membership

import app.subscription2.Category

class OptionalItemAction(
    private val onPlanSelected: ((Category) -> Unit)?,
    private val plan: Category
) : () -> Unit {
    override fun invoke() {
        onPlanSelected?.invoke(plan)
    }
}
