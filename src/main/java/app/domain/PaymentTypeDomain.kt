/*
 * Payment type with an optional provider. Name and description are Int in both classes.
 */
package app.domain

data class PaymentTypeDomain(val id: Int, val name: Int, val description: Int, val provider: PaymentTypeDomain.Provider?)
{
    data class Provider(val id: Int, val name: Int, val description: Int)
    {
    }
}
