/*
 * A payment type and its optional provider, each with an Int id, name and description.
 */
package app.billing3

data class PaymentType(
        val id: Int,
        val name: Int,
        val description: Int,
        val provider: Provider?
) {

    data class Provider(
            val id: Int,
            val name: Int,
            val description: Int
    )

}
