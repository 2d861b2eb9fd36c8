/*
 * Returns the same integer it was built with on every call.
 */
package textanimation

internal class ConstantIntProvider(private val value: Int) : Function0<Int> {

    override fun invoke(): Int {
        return value
    }
}
