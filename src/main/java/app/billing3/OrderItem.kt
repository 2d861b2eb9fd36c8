/*
 * A single named amount tagged as plan, charge or discount.
 */
package app.billing3

data class OrderItem(
        val type: ItemType,
        val name: String,
        val amount: Double
) {

    enum class ItemType {
        PLAN, CHARGE, DISCOUNT
    }

}
